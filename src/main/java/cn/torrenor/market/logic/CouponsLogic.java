/*
 * Builds request parameters for coupon lookup, coupon granting and share-coupon creation. It also
 * checks whether the cached share-coupon configuration is missing or expired.
 */
package cn.torrenor.market.logic;

import android.support.annotation.Nullable;

import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.form.ShareCouponsForm;
import cn.torrenor.market.http.Param;
import cn.torrenor.market.model.CouponsModel;
import cn.torrenor.market.model.ShareCouponsConfigModel;
import cn.torrenor.market.model.ShareCouponsModel;
import cn.torrenor.market.utils.CookieUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsLogic extends BaseLogic {

    /**
     * @param orderPrice 订单总价
     */
    public static void findUserCoupons(Object tag, long userId, @Nullable Double orderPrice, Subscriber<List<CouponsModel>> subscriber) {
        Map params = new HashMap<>();
        params.put("userId", userId);
        // The client field is always ANDROID, and price is added only when an order total is
        // given, so a null orderPrice leaves the key out entirely.
        params.put("client", ApiEnum.Client.ANDROID);
        if (orderPrice != null)
            params.put("price", orderPrice);

        Param param = new Param(params);
    }

    public static void grantCoupons(Object tag, GrantCouponsForm form, Subscriber<CouponsModel> subscriber) {
        // The form object itself becomes the parameter payload, unlike findUserCoupons, which
        // assembles a map.
        Param<GrantCouponsForm> param = new Param(form);
    }

    public static void refreshCouponsConfig() {

        ShareCouponsConfigModel configData = CookieUtil.get("share_coupons_config", ShareCouponsConfigModel.class);

        // A missing cached configuration is treated the same as an expired one.
        if (configData == null || configData.expired()) {

        }
    }

    public static void createShareCoupons(Object tag, ShareCouponsForm form, Subscriber<ShareCouponsModel> subscriber) {

        // As with grantCoupons, the form itself is the payload rather than a hand-built map.
        Param<ShareCouponsForm> param = new Param(form);
    }
}
