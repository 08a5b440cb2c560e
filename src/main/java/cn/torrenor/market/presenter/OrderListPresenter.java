/*
 * Loads one tab of the signed-in user's orders and pushes them to a list view, picking the request
 * by comparing orderState with three string resources. onResume and refresh reload from scratch,
 * while loadMore appends further pages only in the all-paid state, the one state fetched with page
 * numbers. The onLoading, loadAll and pageNo fields are shared by the request callbacks. Together
 * they keep a page request from starting while another runs or after the last page. Every request
 * is tagged with TAG so onDestroy can cancel them.
 */
package cn.torrenor.market.presenter;

import android.support.v4.app.Fragment;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.ui.OrderListView;
import cn.torrenor.market.utils.CookieUtil;

import java.util.List;

public class OrderListPresenter implements Presenter<OrderListView> {
    private static final String TAG = "OrderListPresenter";
    private OrderListView view;
    /**
     * Compared with view.getString results, so it must hold the exact text of one of the order
     * state string resources.
     */
    private String orderState;
    private UserModel user;
    private List<OrderModel> orderList;
    /**
     * True from the start of any request until its onCompleted; loadMore refuses to start while it
     * is set.
     */
    private boolean onLoading = false;
    /**
     * Starts true, so loadMore does nothing until a first all-paid page has loaded and reset it to
     * false.
     */
    private boolean loadAll = true;
    /**
     * Counts from 1; getOrderAllPayed resets it and getOrderAllPayedMore advances it before each
     * request.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private static final int REQUEST_CODE_PAY = 0xff01;

    public OrderListPresenter(OrderListView view, String orderState) {
        this.view = view;
        this.orderState = orderState;
        // Read once here; every request uses this user's id, so a logged-in user is required
        // before onResume runs.
        this.user = CookieUtil.getLoginUser();
    }

    @Override
    public void onResume() {
        getOrderList();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests sent with this TAG before the view reference is dropped.
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }

    public void pay(long orderId, double totalPrice) {
        // The view must be a Fragment; the payment screen replies with REQUEST_CODE_PAY.
        Navigator.navigateToPaymentForResult((Fragment) view, orderId, totalPrice, REQUEST_CODE_PAY);
    }

    public void refresh() {
        getOrderList();
    }

    public void loadMore() {
        // All three must hold: a first page exists, no request is running, and the last page has
        // not been reached.
        if (orderList != null && !onLoading && !loadAll) {
            if (view.getString(R.string.order_all_payed).equals(orderState)) {
                getOrderAllPayedMore();
            }
        }
    }

    /**
     * Any orderState that is neither the wait-pay nor the wait-receive text falls through to the
     * first all-paid page.
     */
    private void getOrderList() {
        if (view.getString(R.string.order_wait_pay).equals(orderState)) {
            getOrderWaitePay();
        } else if (view.getString(R.string.order_wait_receiver).equals(orderState)) {
            getOrderWaiteReceive();
        } else {
            getOrderAllPayed();
        }
    }

    private void getOrderWaitePay() {
        onLoading = true;
        view.showLoading();
        OrderLogic.getOrderWaitPay(TAG, user.getId(), new Subscriber<List<OrderModel>>() {
            @Override
            public void onNext(List<OrderModel> orderModels) {
                // The whole unpaged reply replaces orderList.
                orderList = orderModels;
                view.renderOrderList(orderList);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                onLoading = false;
                view.hideLoading();
                view.setRefreshing(false);
            }
        });
    }

    private void getOrderWaiteReceive() {
        onLoading = true;
        view.showLoading();
        OrderLogic.getOrderWaitReceive(TAG, user.getId(), new Subscriber<List<OrderModel>>() {
            @Override
            public void onNext(List<OrderModel> orderModels) {
                orderList = orderModels;
                view.renderOrderList(orderList);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                onLoading = false;
                view.hideLoading();
                view.setRefreshing(false);
            }
        });
    }

    private void getOrderAllPayed() {
        onLoading = true;
        view.showLoading();
        // A reload starts again from page 1 and clears loadAll, so loadMore becomes possible
        // again.
        pageNo = 1;
        loadAll = false;
        OrderLogic.getOrderAllPayed(TAG, user.getId(), pageNo, pageSize, new Subscriber<List<OrderModel>>() {
            @Override
            public void onNext(List<OrderModel> orderModels) {
                orderList = orderModels;
                view.renderOrderList(orderList);
                // A short page means nothing follows: with pageSize 20, a reply of 12 orders sets
                // loadAll, while exactly 20 leaves it false, so one more request may return an
                // empty page.
                if (orderList.size() < pageSize) {
                    loadAll = true;
                }
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }

            @Override
            public void onCompleted() {
                onLoading = false;
                view.hideLoading();
                view.setRefreshing(false);
            }
        });
    }

    private void getOrderAllPayedMore() {
        onLoading = true;
        view.showLoading();
        // Advanced before the request, e.g. from 1 to 2, so the reply belongs to the new page
        // number.
        pageNo++;
        OrderLogic.getOrderAllPayed(TAG, user.getId(), pageNo, pageSize, new Subscriber<List<OrderModel>>() {
            @Override
            public void onNext(List<OrderModel> orderModels) {
                // New orders are appended to the list already shown, then the whole list is
                // rendered again.
                for (OrderModel order : orderModels) {
                    orderList.add(order);
                }
                view.renderOrderList(orderList);
                if (orderModels.size() < pageSize) {
                    loadAll = true;
                }
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
                // Steps pageNo back so the next loadMore asks for the same page again.
                pageNo--;
            }

            @Override
            public void onCompleted() {
                onLoading = false;
                view.hideLoading();
                view.setRefreshing(false);
            }
        });
    }
}
