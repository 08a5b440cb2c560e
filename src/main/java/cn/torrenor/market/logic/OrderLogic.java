/*
 * Wraps the order-related HTTP requests and turns order records into display data. Each request
 * method packs its arguments into a LumenParam, posts it through a RequestBuilder typed to the
 * expected model, and forwards the result, error and completion to the caller's Subscriber.
 * Single-record calls take the first element of the returned list, list calls pass the whole list,
 * and action calls pass only the server message. The remaining static helpers map an OrderModel to
 * labels, to the farm title, or to a one-item goods list; none of them keep state between calls.
 */
package cn.torrenor.market.logic;

import android.support.annotation.NonNull;

import cn.torrenor.market.constants.LaravelApi;
import cn.torrenor.market.constants.LumenApi;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.CalcPriceForm;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.model.CalcDetailModel;
import cn.torrenor.market.model.LogisticsModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.OrderGoods;
import cn.torrenor.market.model.OrderModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单请求
 */
public class OrderLogic extends BaseLogic {
    private static final String TAG = "OrderLogic";

    /**
     * The caller's map is sent unchanged, and the next callback forwards the first element of the
     * returned list. It assumes the server returns at least one order, since get(0) on an empty
     * list throws.
     */
    public static void createOrder(Object tag, Map<String, Object> params, Subscriber<OrderModel> mSubscriber) {
        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<OrderModel>(tag, LumenApi.ORDER_CREATE, mParam, OrderModel.class)
                .next(result -> mSubscriber.onNext(result.getDataList().get(0)))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    /**
     * 购物车计价 (LaravelApi.CALC_PRICE); the first item of the returned list is the calculation.
     */
    public static void calcPrice(Object tag, CalcPriceForm form, Subscriber<CalcDetailModel> mSubscriber) {
        // The form object itself is wrapped as the request body, so its fields become the
        // parameters; as in createOrder, an empty result list would make get(0) throw.
        LumenParam mParam = new LumenParam<>(form);
        new RequestBuilder<CalcDetailModel>(tag, LaravelApi.CALC_PRICE, mParam, CalcDetailModel.class)
                .next(result -> mSubscriber.onNext(result.getDataList().get(0)))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    /**
     * The response body is decoded as a plain JSONObject but never read; only the message string
     * reaches the subscriber.
     */
    public static void confirmReceived(Object tag, long orderId, Subscriber<String> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<JSONObject>(tag, LumenApi.ORDER_RECEIVED, mParam, JSONObject.class)
                .next(result -> mSubscriber.onNext(result.getMessage()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    /**
     * The whole list is forwarded, so an empty list reaches the subscriber as an empty list rather
     * than as an error.
     */
    public static void getOrderWaitPay(Object tag, long userId, Subscriber<List<OrderModel>> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<OrderModel>(tag, LumenApi.ORDER_WAITE_PAY, mParam, OrderModel.class)
                .next(result -> mSubscriber.onNext(result.getDataList()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    public static void getOrderWaitReceive(Object tag, long userId, Subscriber<List<OrderModel>> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<OrderModel>(tag, LumenApi.ORDER_WAITE_RECEIVE, mParam, OrderModel.class)
                .next(result -> mSubscriber.onNext(result.getDataList()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    /**
     * pageNo and pageSize go to the server exactly as given, with no range check here.
     */
    public static void getOrderAllPayed(Object tag, long userId, int pageNo, int pageSize, Subscriber<List<OrderModel>> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<OrderModel>(tag, LumenApi.ORDER_ALL_PAYED, mParam, OrderModel.class)
                .next(result -> mSubscriber.onNext(result.getDataList()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    /**
     * Same request shape as cancelRealOrder; only the endpoint differs, so the caller must choose
     * the one matching the order kind.
     */
    public static void cancelVisualOrder(Object tag, long orderId, Subscriber<String> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<JSONObject>(tag, LumenApi.ORDER_CANCEL_VISUAL, mParam, JSONObject.class)
                .next(result -> mSubscriber.onNext(result.getMessage()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    public static void cancelRealOrder(Object tag, long orderId, Subscriber<String> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<JSONObject>(tag, LumenApi.ORDER_CANCEL_REAL, mParam, JSONObject.class)
                .next(result -> mSubscriber.onNext(result.getMessage()))
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    public static void orderTransport(Object tag, long orderId, Subscriber<LogisticsModel> mSubscriber) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        LumenParam mParam = new LumenParam<>(params);
        new RequestBuilder<LogisticsModel>(tag, LumenApi.ORDER_DELIVER_INFO, mParam, LogisticsModel.class)
                .next(result -> {
                    // Unlike createOrder, an empty result is handled here: it goes to onError with
                    // the server message instead of throwing.
                    if (result.getDataList().size() > 0) {
                        mSubscriber.onNext(result.getDataList().get(0));
                    } else {
                        mSubscriber.onError(result.getMessage());
                    }
                })
                .error(mSubscriber::onError)
                .completed(mSubscriber::onCompleted)
                .post();
    }

    @NonNull
    public static String getOrderState(OrderModel order) {
        // Cancellation is checked first, so a cancelled order shows as cancelled whatever its
        // status; the flag is compared as the string "1".
        if ("1".equals(order.getIsCanceled())) {
            return "已取消";
        } else {
            // An order with no product shows as awaiting payment, regardless of its status value.
            if (order.getProduct() == null) {
                return "待支付";
            } else if (1 == order.getStatus()) {
                return "已付款";
            } else if (2 == order.getStatus()) {
                return "已打包";
            } else if (3 == order.getStatus()) {
                return "已发货";
            } else if (4 == order.getStatus()) {
                return "已签收";
            } else if (5 == order.getStatus()) {
                return "已评价";
            }
        }
        // Any other status, such as 0 or 6, falls through to an empty string, so the result is
        // never null.
        return "";
    }

    @NonNull
    public static String getPayWayDesc(int type) {
        // 1 means WeChat Pay and 2 means Alipay; every other value, including 0, is shown as
        // unpaid.
        switch (type) {
            case 1:
                return "微信支付";
            case 2:
                return "支付宝支付";
            default:
                return "未支付";
        }
    }

    public static String getFarmTitle(OrderModel order) {
        // The farms field must hold the text of a JSON object; its "title" value is read from it,
        // and that value is null if the key is absent.
        return JSON.parseObject(order.getFarms()).getString("title");
    }

    public static void resolveOrder(OrderModel order) {
        // Orders without a product are left untouched, and their cart goods list keeps whatever it
        // held.
        if (order.getProduct() != null) {
            OrderGoods goods = new OrderGoods();
            LumenGoods product = order.getProduct();
            // Title and thumbnail come from the product, while prices, freight, total and quantity
            // come from the order itself.
            goods.setTitle(product.getTitle());
            goods.setOriginalPrice(order.getOriginalPrice());
            goods.setTransFee(order.getTransFee());
            goods.setTotalMoney(order.getTotalMoney());
            goods.setQuantity(order.getProductQuantity());
            goods.setThumb(product.getThumb());
            goods.setFarmTitle(getFarmTitle(order));

            List<OrderGoods> goodsList = new ArrayList<>();
            goodsList.add(goods);
            // A new one-item list replaces any existing cart goods list rather than being appended
            // to it.
            order.setCartGoodsList(goodsList);
        }
    }
}
