/*
 * Shows the user's orders in a paged pull-to-refresh list, ten per page. loadOrders, onRefresh and
 * onLoad all send the same FindOrdersForm with message code 10031, and handleMessage uses the
 * form's page number to decide whether to replace the list (page 1) or append to it. Tapping an
 * order stores its index and opens ViewOrderActivity. When this screen resumes, that one order is
 * fetched again (10029) and replaced in place, so changes made on the detail screen show up. Back
 * always starts MainActivity.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.android.widget.OnLoadListener;
import cn.torrenor.android.widget.OnRefreshListener;
import cn.torrenor.android.widget.RefreshListView;
import cn.torrenor.market.R;
import cn.torrenor.market.adapter.OrderListAdapter;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.service.GoodsApi;
import cn.torrenor.market.service.impl.GoodsApiImpl;
import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.form.ViewOrderForm;
import cn.torrenor.market.model.Order;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_order_list)
public class OrderListActivity extends BaseActivity implements Handler.Callback, OnLoadListener, OnRefreshListener {
    @ViewInject(R.id.order_list)
    private RefreshListView listView;
    @ViewInject(R.id.back_txv)
    private TextView backText;
    @ViewInject(R.id.title_txv)
    private TextView titleText;
    /**
     * Created on the main thread, so both response codes are handled on the UI thread.
     */
    private Handler uiHandler = new Handler(this);
    private GoodsApi orderService = new GoodsApiImpl();
    List<Order> orders;
    OrderListAdapter orderAdapter;
    private FindOrdersForm queryForm;
    int selectedIndex = -1;
    
    private void initViews() {
        ViewUtils.inject(this);
        backText.setText("个人中心");
        titleText.setText("我的订单");
        orderAdapter = new OrderListAdapter(this);
        listView.setAdapter(orderAdapter);
        // The page size given here should match how many rows the server returns per page.
        listView.setPageSize(10);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // the position counts the list's pull-to-refresh header
                selectedIndex = position - listView.getHeaderViewsCount();
                final Intent intent = new Intent(OrderListActivity.this, ViewOrderActivity.class);
                intent.putExtra("orderId", orderAdapter.getItem(position).getId());
                startActivity(intent);
            }
            
        });
    }
    
    private void loadOrderDetail(long orderId) {
        orderService.viewOrder(this.uiHandler, 
                10029, 
                new ViewOrderForm(orderId));
    }
    
    private void onOrderDetailLoaded(Result result) {
        if(result.success()) {
            Order order = (Order) result.getDataList().get(0);
            // Replaces only the order the user opened, keeping its position in the list.
            orders.set(selectedIndex, order);
            orderAdapter.setItems(orders);
        }
    }
    
    private void loadOrders() {
        // A new form is created for each initial load, so the query starts from the form's default
        // page with payStatus "all".
        queryForm = new FindOrdersForm();
        queryForm.setPayStatus("all");
        orderService.findOrders(uiHandler, 10031, queryForm);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // selectedIndex stays -1 until an item is tapped, so the first resume after onCreate does
        // not request any detail.
        if(selectedIndex >= 0) {
            // 刷新
            loadOrderDetail(orderAdapter.getItem(selectedIndex).getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadOrders();
    }
    
    @OnClick(R.id.back_txv)
    private void upward(View v) {
        // MainActivity is started without calling finish here.
        startActivity(new Intent(this, MainActivity.class));
    }
    
    @Override
    public void onBackPressed() {
        upward(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch(msg.what) {
            case 10029: {
                onOrderDetailLoaded(result);
                break;
            }
            case 10031: {
                if(result.success()) {
                    List<Order> data = result.getDataList();
                    // A reply to page 1 comes from either a refresh or the initial load; any other
                    // page number comes from onLoad.
                    if(queryForm.getPageNo() == 1) {
                        // 刷新完成
                        listView.onRefreshComplete();
                        // The list returned by the server becomes the list itself, and later pages
                        // are appended into it.
                        orders = data;
                    }
                    else {
                        // 数据加载完成
                        listView.onLoadComplete();
                        for(Order item : data) {
                            orders.add(item);
                        }
                    }
                    orderAdapter.setItems(orders);
                    // Reports how many rows this page returned, so the list can tell whether more
                    // pages may follow.
                    listView.setResultSize(data.size());
                }
                else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // The spinner that was started (refresh or load more) is stopped even on
                    // failure, and a result size of 0 is reported.
                    if(queryForm.getPageNo() == 1) {
                        listView.onRefreshComplete();
                    }
                    else {
                        listView.onLoadComplete();
                    }
                    listView.setResultSize(0);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onLoad() {
        // Example: after page 2 has loaded, this requests page 3. The number is raised before the
        // request is sent, so the page-1 check in handleMessage sees the new value.
        int newPageNo = queryForm.getPageNo() + 1;
        queryForm.setPageNo(newPageNo);
        orderService.findOrders(uiHandler, 10031, queryForm);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply replace the whole list instead of appending to it.
        queryForm.setPageNo(1);
        orderService.findOrders(uiHandler, 10031, queryForm);
    }

}
