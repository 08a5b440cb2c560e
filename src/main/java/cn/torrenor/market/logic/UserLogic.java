/*
 * Runs user account requests: WeChat login, coupon listing and coupon granting, each built as a
 * LumenParam and sent through RequestBuilder, with callbacks relayed to the caller's Subscriber.
 * Login stores the returned user through CookieUtil, and findUserCoupons reads that stored user's
 * id, so it relies on a prior login. Calls made without a tag pass null to the builder.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.constants.LaravelApi;
import cn.torrenor.market.constants.LumenApi;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.model.CouponModel;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.CookieUtil;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLogic extends BaseLogic {

    public static void loginByWechat( Object tag, String code,
                                      final Subscriber<UserModel> subscriber) {
        Map<String, Object> content = new HashMap<>();
        content.put("code", code);
        LumenParam param=new LumenParam<>(content);
        new RequestBuilder<>(tag, LumenApi.LOGIN,param,UserModel.class)
                .next((Result<UserModel> result) -> {
                    // The user is parsed from the raw return data as a JSON array rather than
                    // taken from the data list, and its first element is used.
                    UserModel user=JSON.parseArray(result.getReturnData(),UserModel.class).get(0);
                    subscriber.onNext(user);
                    // The subscriber is notified before the user is saved as the login user, so
                    // code in onNext that reads CookieUtil.getLoginUser may not yet see it.
                    CookieUtil.setLoginUser(user);
                })
                .error(s -> subscriber.onError(s))
                .completed(() -> subscriber.onCompleted())
                .post();
    }

    public static void  getCoupons(Object tag, Long userId,final Subscriber<List<CouponModel>> subscriber){
        Map<String, Object> content = new HashMap<>();
        content.put("userId", userId);
        LumenParam param=new LumenParam<>(content);
        new RequestBuilder<>(tag, LumenApi.USER_COUPONS,param,CouponModel.class)
                .next(result ->{
                    // Unlike the single-item methods, the whole data list is forwarded, empty or
                    // not.
                    subscriber.onNext(result.getDataList());
                })
                .error(s -> subscriber.onError(s))
                .completed(() -> subscriber.onCompleted())
                .post();
    }

    /**
     * Coupons of the logged-in user. An empty list is reported by onCompleted alone, a non-empty
     * one by onNext alone (as UseCouponsPresenter reads them).
     */
    public static void findUserCoupons(final Subscriber<List<Coupons>> subscriber) {
        Map<String, Object> content = new HashMap<>();
        // Requires a stored login user; the id comes from CookieUtil rather than from a parameter.
        content.put("userId", CookieUtil.getLoginUser().getId());
        LumenParam param=new LumenParam<>(content);
        new RequestBuilder<>(null, LaravelApi.FIND_USER_COUPONS,param,Coupons.class)
                .next(result ->{
                    if (result.getDataList().isEmpty())
                        subscriber.onCompleted();
                    else
                        subscriber.onNext(result.getDataList());
                })
                .error(s -> subscriber.onError(s))
                .post();
    }

    public static void grantCoupons(GrantCouponsForm form, final Subscriber<Coupons> subscriber) {
        // The form object itself is the request content, with no map built around it; only the
        // first returned coupon is forwarded.
        LumenParam param=new LumenParam<>(form);
        new RequestBuilder<>(null, LaravelApi.GRANT_COUPONS,param,Coupons.class)
                .next(result -> subscriber.onNext(result.getDataList().get(0)))
                .error(s -> subscriber.onError(s))
                .post();
    }
}
