package cn.torrenor.market.service;

import android.os.Handler;

import cn.torrenor.market.form.FindOrdersForm;
import cn.torrenor.market.form.SaveOrderForm;
import cn.torrenor.market.form.ViewOrderForm;

/**
 * 订单接口; replies come to the handler as http.Result.
 */
public interface GoodsApi {

    /**
     * dataList: SimpleOrder
     */
    void saveOrder(Handler handler, int what, SaveOrderForm form);

    /**
     * dataList: Order
     */
    void viewOrder(Handler handler, int what, ViewOrderForm form);

    void deleteOrder(Handler handler, int what, ViewOrderForm form);

    /**
     * dataList: Order (one page)
     */
    void findOrders(Handler handler, int what, FindOrdersForm form);
}
