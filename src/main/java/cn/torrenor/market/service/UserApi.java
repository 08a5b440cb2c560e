package cn.torrenor.market.service;

import android.os.Handler;

import cn.torrenor.market.form.LoginForm;
import cn.torrenor.market.form.MsgCodeForm;
import cn.torrenor.market.form.RegisterForm;
import cn.torrenor.market.form.RevisePasswordForm;
import cn.torrenor.market.form.UseCouponsForm;
import cn.torrenor.market.model.User;

/**
 * 用户接口; replies come to the handler as http.Result.
 */
public interface UserApi {

    /**
     * 密码登录; the user replied is kept as the login user.
     */
    void loginByPassword(Handler handler, int what, LoginForm form);

    void register(Handler handler, int what, RegisterForm form);

    void revisePassword(Handler handler, int what, RevisePasswordForm form);

    /**
     * dataList: MsgCode
     */
    void sendMsgCode(Handler handler, int what, MsgCodeForm form);

    void modifyUsers(Handler handler, int what, User user);

    void useCoupons(Handler handler, int what, UseCouponsForm form);

    /**
     * dataList: Coupons
     */
    void findUserCoupons(Handler handler, int what);
}
