/*
 * Starts payments for an order. alipay builds a quoted key-value order string from the order,
 * passes it to PayLogic and forwards the raw result string to the caller's handler. createPreOrder
 * posts the prepay form and leaves parsing and delivery of the reply to HandlerPost.
 */
package cn.torrenor.market.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.PrePayOrderForm;
import cn.torrenor.market.http.HandlerPost;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.logic.PayLogic;
import cn.torrenor.market.model.Order;
import cn.torrenor.market.model.PrePayOrder;

/**
 * 支付: Alipay through logic.PayLogic, WeChat prepay order through the old API.
 */
public class PaymentService {

    /**
     * The raw Alipay result string comes to the handler as the Result's returnData.
     */
    public static void alipay(Activity activity, final Handler handler, final int what, Order order) {
        // Each value is wrapped in double quotes and the pairs are joined by &. The order id goes
        // in as out_trade_no, the total price as total_fee and orderType as body.
        String payInfo = "out_trade_no=\"" + order.getId() + "\"&total_fee=\"" + order.getTotalPrice()
                + "\"&body=\"" + order.orderType + "\"&notify_url=\"http://api.shop.example/payForAlipayApi/ali/orderPaySuccess\"";
        PayLogic.alipay(activity, payInfo, new Subscriber<String>() {
            @Override
            public void onNext(String raw) {
                // A new Result carries only the raw string. The message uses the caller's what
                // code, so the handler can match this reply to the request.
                Result result = new Result();
                result.setReturnData(raw);
                handler.sendMessage(Message.obtain(handler, what, result));
            }
        });
    }

    /**
     * dataList: PrePayOrder
     */
    public static void createPreOrder(Handler handler, int what, PrePayOrderForm form) {
        // Reply entries are parsed as PrePayOrder.
        HandlerPost.post("http://api.shop.example/payForWeixinApi/app/createPrePayOrderForApp", form, handler, what,
                PrePayOrder.class);
    }
}
