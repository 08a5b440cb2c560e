/*
 * Implements UserApi with one HandlerPost call per operation. Each call has its own endpoint and
 * either a reply type or null where no entries are read. Two calls also update the stored login
 * user on success: loginByPassword keeps the user the server returned, and modifyUsers keeps the
 * user object that was sent.
 */
package cn.torrenor.market.service.impl;

import android.os.Handler;

import cn.torrenor.market.form.LoginForm;
import cn.torrenor.market.form.MsgCodeForm;
import cn.torrenor.market.form.RegisterForm;
import cn.torrenor.market.form.RevisePasswordForm;
import cn.torrenor.market.form.UseCouponsForm;
import cn.torrenor.market.http.HandlerPost;
import cn.torrenor.market.model.Coupons;
import cn.torrenor.market.model.MsgCode;
import cn.torrenor.market.model.User;
import cn.torrenor.market.service.UserApi;
import cn.torrenor.market.util.AppPrefs;

import java.util.List;

public class UserApiImpl implements UserApi {

    @Override
    public void loginByPassword(Handler handler, int what, LoginForm form) {
        HandlerPost.post("http://api.shop.example/userLoginApi/app/loginByPassword", form, handler, what, User.class,
                new HandlerPost.OnSuccess() {
                    @Override
                    public void onSuccess(List<?> dataList) {
                        // Only the first parsed entry is kept, cast to User to match the
                        // User.class passed above.
                        AppPrefs.setLoginUser((User) dataList.get(0));
                    }
                });
    }

    @Override
    public void register(Handler handler, int what, RegisterForm form) {
        HandlerPost.post("http://api.shop.example/registerUserApi/member/registerUser", form, handler, what, null);
    }

    @Override
    public void revisePassword(Handler handler, int what, RevisePasswordForm form) {
        HandlerPost.post("http://api.shop.example/registerUserApi/member/changePass", form, handler, what, null);
    }

    @Override
    public void sendMsgCode(Handler handler, int what, MsgCodeForm form) {
        HandlerPost.post("http://api.shop.example/baseApi/msg/sendMsgCode", form, handler, what, MsgCode.class);
    }

    @Override
    public void modifyUsers(Handler handler, int what, final User user) {
        // The user object itself is posted as the body. It is declared final so the success
        // callback can capture and store it.
        HandlerPost.post("http://api.shop.example/registerUserApi/member/modifyUsers", user, handler, what, null,
                new HandlerPost.OnSuccess() {
                    @Override
                    public void onSuccess(List<?> dataList) {
                        // The stored login user becomes the object that was sent, not anything
                        // read from the reply, because no reply type is parsed for this call.
                        AppPrefs.setLoginUser(user);
                    }
                });
    }

    @Override
    public void useCoupons(Handler handler, int what, UseCouponsForm form) {
        HandlerPost.post("http://api.shop.example/couponApi/all/useCoupons", form, handler, what, null);
    }

    @Override
    public void findUserCoupons(Handler handler, int what) {
        // Posts null in place of a form, since this call takes no input from the caller.
        HandlerPost.post("http://api.shop.example/couponApi/all/findUserCoupons", null, handler, what, Coupons.class);
    }
}
