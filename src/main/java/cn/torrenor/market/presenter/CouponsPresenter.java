/*
 * Loads and grants coupons for the logged-in user and shows the resulting list in a CouponsView.
 * Both entry points first read the login user from CookieUtil and, if there is none, show the
 * need_login message without making any request. Requests go through CouponsLogic tagged with TAG,
 * so onDestroy can cancel them all at once. Each result updates the shared couponsList, and the
 * whole list is then rendered again. setView must be called before either entry point, because
 * both use view at once.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.logic.CouponsLogic;
import cn.torrenor.market.model.CouponsModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.ui.CouponsView;
import cn.torrenor.market.utils.CookieUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponsPresenter implements Presenter<CouponsView> {

    /**
     * Request tag passed to every CouponsLogic call and matched by cancelAll in onDestroy.
     */
    private static final String TAG = "CouponsPresenter";

    private CouponsView view;
    /**
     * List last rendered: getCoupons replaces it with the server's list, and grantCoupons appends
     * one coupon to it.
     */
    private List<CouponsModel> couponsList = new ArrayList<CouponsModel>();


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Cancels every queued request tagged TAG, then drops the view reference.
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;

    }

    public void setView(CouponsView view) {
        this.view = view;
    }

    public void getCoupons() {
        UserModel user = CookieUtil.getLoginUser();
        if (user == null) {
            view.showMessage(view.getContext().getString(R.string.need_login));
        } else {
            CouponsLogic.findUserCoupons(TAG, user.getId(), null, new Subscriber<List<CouponsModel>>() {

                @Override
                public void onNext(List<CouponsModel> laravelCouponsModels) {
                    // The fetched list replaces couponsList wholesale, so a granted coupon
                    // appended earlier is kept only if the server returns it.
                    couponsList = laravelCouponsModels;
                    view.renderCoupons(couponsList);
                }

                @Override
                public void onError(String message) {
                    view.showMessage(message);
                }

                @Override
                public void onCompleted() {

                }

            });
        }
    }

    public void grantCoupons(String code) {
        UserModel user = CookieUtil.getLoginUser();
        if (user == null) {
            view.showMessage(view.getContext().getString(R.string.need_login));
        } else {
            GrantCouponsForm form = new GrantCouponsForm();
            form.setGrantCode(code);
            form.setUserId(user.getId());
            CouponsLogic.grantCoupons(TAG, form, new Subscriber<CouponsModel>() {

                @Override
                public void onNext(CouponsModel laravelCouponsModel) {
                    // couponsList is null if getCoupons stored a null result. A new list is
                    // created so the granted coupon still shows, giving a one-item list in that
                    // case.
                    if (couponsList == null) {
                        couponsList = new ArrayList<CouponsModel>();
                    }
                    couponsList.add(laravelCouponsModel);
                    view.renderCoupons(couponsList);
                }

                @Override
                public void onError(String message) {
                    view.showMessage(message);
                }

                @Override
                public void onCompleted() {

                }

            });
            // The analytics event is sent right after the grant call returns, whatever the grant's
            // outcome.
            MobclickAgent.onEvent(view.getContext(), "action_coupon_grant");
        }
    }
}
