/*
 * Lists orders filtered by a state string from newInstance, with pull-to-refresh, paging on scroll
 * and an empty placeholder. OrderListPresenter is built in onCreate from that state and is told
 * about resume and destroy. Refresh swipes, pay taps and the near-end scroll check all call into
 * it, while setRefreshing, renderOrderList and showMessage are the OrderListView callbacks that
 * update the screen. Tapping a row opens its detail screen.
 */
package cn.torrenor.market.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.adapter.OrderAdapter;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.OrderListPresenter;
import cn.torrenor.market.ui.OrderListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

public class OrderListFragment extends BaseFragment implements OrderListView {
    @SuppressWarnings("unused")
    private static final String TAG = "OrderListFragment";

    private static final String PARAM_ORDER_STATE = "param_order_state";

    public static OrderListFragment newInstance(String orderState) {
        Bundle args = new Bundle();
        args.putString(PARAM_ORDER_STATE, orderState);
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(args);
        return orderListFragment;
    }

    private OrderListPresenter presenter;
    private View fragmentView;

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.order_list)
    ListView orderLv;
    @ViewInject(R.id.tv_empty_hint)
    TextView emptyHintTv;
    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    private OrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the state argument is missing, it falls back to the order_all_payed string
        // resource.
        presenter = new OrderListPresenter(this,
                getArguments().getString(PARAM_ORDER_STATE,
                        getString(R.string.order_all_payed)));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating, injecting and setting up the listeners happen once per instance; later calls
        // return the cached view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_order_list,
                    container, false);
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initializeFragment(View root) {
        ViewUtils.inject(this, root);

        emptyHintTv.setText("您当前没有订单");
        emptyLayout.setVisibility(View.GONE);

        // Swipe gestures call presenter.refresh, and pay taps in any row go to presenter.pay.
        refreshLayout.setOnRefreshListener(presenter::refresh);
        refreshLayout.setColorSchemeResources(R.color.main);

        adapter = new OrderAdapter(getActivity());
        adapter.setOnClickOrderPayListener(presenter::pay);
        orderLv.setAdapter(adapter);
        orderLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // load the next page when fewer than 3 items remain below the visible ones
                if (totalItemCount
                        - (firstVisibleItem + visibleItemCount) < 3) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Changes the spinner only when the wanted state differs from the current one.
        if (isRefreshing != refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void renderOrderList(List<OrderModel> orderList) {
        // The adapter receives the list even when it is null; both null and empty show the empty
        // layout.
        adapter.setItems(orderList);

        if (orderList == null || orderList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.order_list)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's adapter item is cast to OrderModel and passed to the detail screen.
        Navigator.navigateToOrderDetail(this, (OrderModel) parent.getAdapter().getItem(position));
    }

}
