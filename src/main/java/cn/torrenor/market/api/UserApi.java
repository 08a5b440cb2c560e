package cn.torrenor.market.api;

import android.os.Handler;

import cn.torrenor.market.form.GrantCouponsForm;

/**
 * 用户接口; replies come to the handler as http.Result.
 */
public interface UserApi {

    /**
     * 自动登录; the user replied is kept as the casual login user.
     */
    void loginAuto(Handler handler, int what);

    /**
     * dataList: Coupons
     */
    void findUserCoupons(Handler handler, int what);

    /**
     * 添加优惠券
     */
    void grantCoupons(Handler handler, int what, GrantCouponsForm form);
}
