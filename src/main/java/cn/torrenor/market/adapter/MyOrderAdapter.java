package cn.torrenor.market.adapter;

import android.app.Activity;

import cn.torrenor.market.model.OrderModel;

import java.util.List;

/**
 * Order list of OrderFragment: the rows of OrderAdapter, filled from the list it is given (the
 * same list object is kept, as OrderFragment's item clicks index it).
 */
public class MyOrderAdapter extends OrderAdapter {

    public MyOrderAdapter(Activity activity, List<OrderModel> orders) {
        super(activity);
        setItems(orders);
    }

    public void setOrders(List<OrderModel> orders) {
        setItems(orders);
    }
}
