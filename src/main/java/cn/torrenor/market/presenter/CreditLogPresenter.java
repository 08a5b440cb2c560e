/*
 * Presenter for a paged credit log screen: initialize reads the logged-in user and starts the
 * first load, and loadMore asks canLoadMore before starting another. The onGetData flag and the
 * loaded count compared with totalCount gate each further load. onDestroy drops the view and
 * cancels queued HTTP requests tagged with TAG.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.model.CreditLogModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.CreditLogView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class CreditLogPresenter implements Presenter<CreditLogView> {
	private static final String TAG = "CreditLogPresenter";
	private CreditLogView view;
	private UserModel user;
	private long totalCount = 0;
	private int pageSize = 15, pageNo = 1;
	private List<CreditLogModel> creditList;
	private boolean onGetData = false;
	
	public CreditLogPresenter(CreditLogView view) {
		this.view = view;
	}
	
	public void initialize() {
		user = CookieUtil.getLoginUser();
		assert user != null;
		getCreditLog();
	}
	
	/**
	 * True only while no request is in flight and fewer items are held than totalCount; with a
	 * null list the held size counts as 0, and with totalCount still 0 this returns false.
	 */
	public boolean canLoadMore() {
		int size = creditList == null ? 0 : creditList.size();
		return !onGetData && totalCount > size;
	}
	
	public void loadMore() {
		if (canLoadMore()) {
			getCreditLog();
		}
	}
	
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onDestroy() {
		view = null;
		TorrenorApplication.httpQueue.cancelAll(TAG);
	}
	
	/**
	 * Shows loading and marks a request as in flight, which makes canLoadMore return false.
	 */
	private void getCreditLog() {
		view.showLoading();
		onGetData = true;
	}
}
