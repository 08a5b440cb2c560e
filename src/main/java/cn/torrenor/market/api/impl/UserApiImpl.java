/*
 * Implements UserApi over HandlerPost: each method posts to its own endpoint, and the parsed
 * Result reaches the handler as msg.obj with msg.what. Only loginAuto adds a success hook, which
 * HandlerPost runs before it sends the message, so the stored user is in place by the time the
 * handler reads the reply.
 */
package cn.torrenor.market.api.impl;

import android.os.Handler;

import cn.torrenor.market.api.UserApi;
import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.http.HandlerPost;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.model.User;
import cn.torrenor.market.util.AppPrefs;

import java.util.List;

public class UserApiImpl implements UserApi {

    @Override
    public void loginAuto(Handler handler, int what) {
        HandlerPost.post("http://api.shop.example/userLoginApi/all/loginAuto", null, handler, what, User.class,
                new HandlerPost.OnSuccess() {
                    @Override
                    public void onSuccess(List<?> dataList) {
                        // This runs only after a successful reply has been parsed as User. An
                        // empty list throws inside HandlerPost's try, which turns the reply into
                        // Result.unknownError().
                        AppPrefs.setCasualLoginUser((User) dataList.get(0));
                    }
                });
    }

    @Override
    public void findUserCoupons(Handler handler, int what) {
        HandlerPost.post("http://api.shop.example/couponApi/all/findUserCoupons", null, handler, what, Coupons.class);
    }

    @Override
    public void grantCoupons(Handler handler, int what, GrantCouponsForm form) {
        // With no data class, the grant reply's data list is not parsed.
        HandlerPost.post("http://api.shop.example/couponApi/all/grantCoupons", form, handler, what, null);
    }
}
