/*
 * Implements GoodsApi with one HandlerPost call per operation. Each call posts its form to its own
 * order endpoint, and the reply reaches the handler under the caller's what code. The class
 * argument names the type that the reply's data list is parsed into.
 */
package cn.torrenor.market.service.impl;

import android.os.Handler;

import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.form.SaveOrderForm;
import cn.torrenor.market.form.ViewOrderForm;
import cn.torrenor.market.http.HandlerPost;
import cn.torrenor.market.model.Order;
import cn.torrenor.market.model.SimpleOrder;
import cn.torrenor.market.service.GoodsApi;

public class GoodsApiImpl implements GoodsApi {

    @Override
    public void saveOrder(Handler handler, int what, SaveOrderForm form) {
        HandlerPost.post("http://api.shop.example/orderApi/order/save", form, handler, what, SimpleOrder.class);
    }

    @Override
    public void viewOrder(Handler handler, int what, ViewOrderForm form) {
        HandlerPost.post("http://api.shop.example/orderApi/order/view", form, handler, what, Order.class);
    }

    @Override
    public void deleteOrder(Handler handler, int what, ViewOrderForm form) {
        // Passes null as the reply type, unlike the other three order calls, so no entry type is
        // requested for a delete.
        HandlerPost.post("http://api.shop.example/orderApi/order/delete", form, handler, what, null);
    }

    @Override
    public void findOrders(Handler handler, int what, FindOrdersForm form) {
        // Uses the same Order entry type as viewOrder.
        HandlerPost.post("http://api.shop.example/orderApi/order/page/order", form, handler, what, Order.class);
    }
}
