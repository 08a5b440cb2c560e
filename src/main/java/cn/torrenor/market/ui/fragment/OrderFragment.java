/*
 * Shows the user's orders in a list with swipe-to-refresh, and loads more as the list nears its
 * end. Each request goes through MyOrderLogic using the shared FindOrdersForm, whose page number
 * is raised by scrolling, reset to 1 by a refresh and lowered again when a request fails. Results
 * come back through httpRequestListener, which stores them in mResult and hands the list to the
 * adapter. setFindOrdersForm must be called before the view is created, because onCreateView sends
 * the first request with that form. Tapping a row opens the order at the same position in mResult.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.MyOrderAdapter;
import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.http.HttpRequestListener;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.logic.MyOrderLogic;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.navigation.Navigator;

import java.util.List;

/**
 * 我的订单,支持分页加载更多
 */
public class OrderFragment extends BaseFragment {
    private Activity activity;
    private MyOrderAdapter myOrderAdapter;
    private String status;
    private MyOrderLogic myOrderLogic;
    private Result mResult = new Result();
    /**
     * Shared paging form that all requests reuse; its page number is changed in place by scroll,
     * refresh and failure handling.
     */
    private FindOrdersForm findOrdersForm;
    private View emptyView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private View fragmentView;
    private ListView mListView;

    public OrderFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the status when the arguments are set, so it is already available by the time the
        // lifecycle callbacks run.
        this.status = args.getString("status");
    }

    public void setFindOrdersForm(FindOrdersForm findOrdersForm) {
        this.findOrdersForm = findOrdersForm;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with the empty result's data list; later lists arrive through
        // setOrders in loadSuccess.
        myOrderAdapter = new MyOrderAdapter(activity, mResult.getDataList());
        myOrderLogic = new MyOrderLogic();
        // Sends every request callback of this logic object into this fragment's listener, so it
        // must be set before the first refresh in onCreateView.
        myOrderLogic.setHttpRequestListener(httpRequestListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.my_order_fragment, null);
        emptyView = fragmentView.findViewById(R.id.empty_layout);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
        refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setColorSchemeResources(R.color.main);
        mListView = (ListView) fragmentView.findViewById(R.id.order_list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when fewer than 3 rows remain below the visible window: with
                // 20 rows, first visible 15 and 4 visible, 20 - 19 = 1 < 3, so the page goes up by
                // one.
                if (myOrderLogic.canLoadMore()) {
                    if (!myOrderLogic.isLoading() && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 3) {
                        // The page is raised before the request is sent, and onFailed lowers it
                        // again if the request fails.
                        findOrdersForm.setPageNo(findOrdersForm.getPageNo() + 1);
                        refresh();
                    }
                }
            }
        });
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setAdapter(myOrderAdapter);
        refresh();
        return fragmentView;
    }

    /**
     * Hides the spinner, shows the empty layout for a null or empty list, and gives the adapter
     * the whole current list.
     */
    private void loadSuccess() {
        progressBar.setVisibility(View.GONE);
        List<OrderModel> list = mResult.getDataList();
        emptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        myOrderAdapter.setOrders(list);
    }

    private void setRefreshing(boolean refreshing) {
        // Only stops the swipe spinner when it is showing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!myOrderLogic.isLoading()) {
                // A pull to refresh always restarts from page 1, but only when no request is in
                // flight.
                findOrdersForm.setPageNo(1);
                refresh();
            }

        }
    };

    HttpRequestListener<Result> httpRequestListener = new HttpRequestListener<Result>() {
        @Override
        public void isLoading() {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Result result) {
            // mResult is replaced, so item clicks index into the newest list, which is the same
            // one passed to the adapter.
            mResult = result;
            setRefreshing(false);
            loadSuccess();
        }

        @Override
        public void onFailed(String message) {
            // Rolls the page back so the next scroll retries the failed page: if page 3 fails the
            // form returns to 2. Page 1 is never lowered.
            if (findOrdersForm.getPageNo() > 1) {
                findOrdersForm.setPageNo(findOrdersForm.getPageNo() - 1);
            }
            setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            showSnackBar(message, fragmentView);
        }
    };

    public void refresh() {
        // Skips the call while a request is running, so overlapping scroll events send at most one
        // request at a time.
        if (!myOrderLogic.isLoading()) {
            myOrderLogic.getOrderList(findOrdersForm);
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Navigator.navigateToOrderDetail(OrderFragment.this, (OrderModel) mResult.getDataList().get(position));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's reference watcher so it is reported if
        // it stays reachable.
        TorrenorApplication.getRefWatcher().watch(this);
    }
}
