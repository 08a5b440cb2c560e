/*
 * Turns shop queries into request parameter objects: a location form is wrapped directly, shop-id
 * lookups share one helper that builds a single-entry map, and the pick-time query adds a site id
 * beside the shop id.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.LocationForm;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.SendDateModel;
import cn.torrenor.market.model.ShopModel;
import cn.torrenor.market.model.SiteModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopLogic extends BaseLogic {
    public static void findShopByLocation(Object tag, LocationForm locationForm, final Subscriber<ShopModel> subscriber){
        Param<LocationForm> param=new Param<>(locationForm);

    }

    public static void updateShopInfo(long shopId) {
        Param param=buildShopIdParam(shopId);

    }

    public static void getSiteByShopId(Object tag, long shopId,final Subscriber<List<SiteModel>> subscriber) {
        Param param=buildShopIdParam(shopId);

    }

    public static void getSendDateTime(Object tag, long shopId,final Subscriber<List<SendDateModel>> subscriber) {
        Param param=buildShopIdParam(shopId);

    }

    /**
     * Builds the same map shape as buildShopIdParam plus a siteId key, so the helper cannot be
     * reused here.
     */
    public static void getPickDateTime(Object tag, long shopId,long siteId,final Subscriber<List<SendDateModel>> subscriber) {
        Map<String,Object> content=new HashMap<>();
        content.put("shopId",shopId);
        content.put("siteId",siteId);
        Param param=new Param<>(content);

    }
    /**
     * Wraps a map holding only the key shopId, with the boxed id, in a Param.
     */
    private static Param buildShopIdParam(long shopId){
        Map<String,Object> content=new HashMap<>();
        content.put("shopId",shopId);
        return new Param<>(content);
    }
}
