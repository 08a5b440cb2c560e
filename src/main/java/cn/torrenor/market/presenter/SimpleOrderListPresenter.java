package cn.torrenor.market.presenter;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.CookieUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one page-based list of orders, filtered to status 1 and to the logged-in user.
 * Requests are tagged with TAG so that onDestroy can cancel them.
 */
public class SimpleOrderListPresenter implements Presenter<SimpleOrderListView>{
    private static final String TAG = "SimpleOrderListPresenter";
    private SimpleOrderListView view;
    private FindOrdersForm form;
    private List<OrderModel> orderList = new ArrayList<OrderModel>();
    private boolean isLoading = false, loadAll = false;
    private UserModel user;

    public SimpleOrderListPresenter(SimpleOrderListView view){
        this.view = view;
    }

    public void initialize(){
        user = CookieUtil.getLoginUser();
        form = new FindOrdersForm();
        form.setStatus(1);
        if(user != null){
            form.setUserId(user.getId());
        }
        view.renderLoginState(user != null);
    }

    public boolean canLoadMore(){
        // More can be loaded only when a user is logged in, the end has not been reached, nothing
        // is loading, and every page asked for came back full. For example, page 2 of size 20
        // gives 40, so a list of at least 40 orders allows another page.
        return user != null && !loadAll && !isLoading && form.getPageNo() * form.getPageSize() <= orderList.size();
    }

    public void refresh(){
        // Clear the end flag before going back to page 1, so a list that reached its end can page
        // again.
        loadAll = false;
        form.setPageNo(1);
        getOrder(form);
    }

    public void loadMore(){
        // The page number goes up before the request is made, so callers should check canLoadMore
        // first.
        form.setPageNo(form.getPageNo() + 1);
        getOrder(form);
    }

    private void getOrder(FindOrdersForm form){
    }

    @Override
    public void onDestroy() {
        view = null;
        TorrenorApplication.httpQueue.cancelAll(TAG);
    }

    @Override
    public void onResume() {
        // Login is read again on every resume because it may have changed while this screen was
        // paused.
        user = CookieUtil.getLoginUser();
        view.renderLoginState(user != null);
        if(user == null){
            form.setUserId(null);
            // On logout, render the emptied list so the previous user's orders are no longer
            // shown.
            orderList.clear();
            view.renderOrderList(orderList);
        }else{
            form.setUserId(user.getId());
            // Fetch page 1 only when nothing is held yet; a list that is already loaded is kept.
            if(orderList.isEmpty()){
                form.setPageNo(1);
                getOrder(form);
            }
        }
    }

    @Override
    public void onPause() {

    }
}
