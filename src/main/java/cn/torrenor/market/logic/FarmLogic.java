/*
 * Sends the farm-section requests: the banner list, goods for a city and user, a user's support
 * for a product, and the region list, plus price, order, city and district methods that gather
 * parameters. The four request methods share one pattern: put the inputs into a map, wrap it in
 * LumenParam, and give BaseLogic.RequestBuilder the endpoint, the parameter and the model class to
 * parse. The builder's next, error and completed callbacks forward to the caller's Subscriber, and
 * post() starts the request. The ref argument goes to the builder untouched, and calls share no
 * state.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.SaveFarmOrderForm;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.CustomCityModel;
import cn.torrenor.market.model.FarmBannerModel;
import cn.torrenor.market.model.FarmPriceModel;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.OrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生鲜逻辑控制类
 *
 */

public class FarmLogic {

    private static final String TAG = "FarmLogic";

    /**
     * 获取Banner轮播
     *
     * @param ref
     * @param subscriber
     */
    public static void getBanner(Object ref, Subscriber<List<FarmBannerModel>> subscriber) {
        // The banner call needs no inputs, so an empty map is wrapped; it still goes through
        // LumenParam like the other requests.
        LumenParam param = new LumenParam(new HashMap<>());
        // The result is parsed as FarmBannerModel items and next() unwraps getDataList(), so the
        // subscriber receives the list itself rather than the response wrapper.
        new BaseLogic.RequestBuilder<>(ref, "https://api.market-shop.example/banner", param, FarmBannerModel.class)
                .next(result -> subscriber.onNext(result.getDataList()))
                .error(subscriber::onError)
                .completed(subscriber::onCompleted)
                .post();
    }

    /**
     * 获取生鲜商品信息
     *
     * @param ref
     * @param city
     * @param subscriber
     */
    public static void getFarmGoods(Object ref, String city, Long user_id, Subscriber<List<LumenGoods>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("city", city);
        // user_id is a boxed Long; a null is stored as a null value under "userId", since HashMap
        // accepts null values.
        param.put("userId", user_id);
        LumenParam data = new LumenParam(param);
        new BaseLogic.RequestBuilder<>(ref, "https://api.market-shop.example/product", data, LumenGoods.class)
                .next(result -> subscriber.onNext(result.getDataList()))
                .error(subscriber::onError)
                .completed(subscriber::onCompleted)
                .post();
    }

    /**
     * 用户点赞
     *
     * @param ref
     * @param productId
     * @param userId
     * @param subscriber
     */
    public static void supportFarmProduct(Object ref, long productId, long userId, Subscriber<Boolean> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("productId", productId);
        param.put("userId", userId);
        LumenParam data = new LumenParam(param);
        // Object.class is passed because the response body is not read: next() emits true for a
        // successful response, while a failure reaches the subscriber only through onError, so
        // false is never emitted here.
        new BaseLogic.RequestBuilder<>(ref, "https://api.market-shop.example/support", data, Object.class)
                .next(result -> subscriber.onNext(true))
                .error(subscriber::onError)
                .completed(subscriber::onCompleted)
                .post();
    }

    /**
     * 计算商品价格
     *
     * @param ref
     * @param farmGoodsId
     * @param goodsQuantity
     * @param consigneeCity
     * @param subscriber
     */
    public static void calcPrice(Object ref, long farmGoodsId, int goodsQuantity, String consigneeCity, Subscriber<FarmPriceModel> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("farmGoodsId", farmGoodsId);
        param.put("goodsQuantity", goodsQuantity);
        // A null consignee city is replaced with 上海市 so the map holds a city name; an empty string
        // is not caught and is kept as given.
        param.put("consigneeCity", consigneeCity == null ? "上海市" : consigneeCity);
        Param data = new Param(param);
    }

    /**
     * 创建生鲜订单
     *
     * @param ref
     * @param saveFarmOrderForm
     * @param subscriber
     */
    public static void createOrder(Object ref, SaveFarmOrderForm saveFarmOrderForm, Subscriber<OrderModel> subscriber) {
        Param data = new Param(saveFarmOrderForm);
    }

    /**
     * 获取地区列表
     *
     * @param ref
     * @param subscriber
     */
    public static void getRegions(Object ref, Subscriber<List<CustomCityModel>> subscriber) {
        // Unlike getBanner, a bare Object is wrapped here instead of an empty map.
        LumenParam param = new LumenParam(new Object());
        new BaseLogic.RequestBuilder<>(ref, "https://api.market-shop.example/region", param, CustomCityModel.class)
                .next(result -> subscriber.onNext(result.getDataList()))
                .error(subscriber::onError)
                .completed(subscriber::onCompleted)
                .post();
    }

    /**
     * 返回城市列表
     *
     * @param ref
     * @param subscriber
     */
    public static void getCityList(Object ref, Subscriber<List<CustomCityModel>> subscriber) {
        Param param = new Param(new HashMap<>());
    }

    /**
     * 返回县级列表
     *
     * @param ref
     * @param cityId
     * @param subscriber
     */
    public static void getDistrict(Object ref, Object cityId, Subscriber<List<CustomCityModel>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("cityId", cityId);
        Param data = new Param(param);
    }
}
