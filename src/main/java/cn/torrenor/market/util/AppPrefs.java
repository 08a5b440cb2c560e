package cn.torrenor.market.util;

import cn.torrenor.market.model.User;
import cn.torrenor.market.utils.CookieUtil;

/**
 * The old screens' stored users (model.User): the login user and the casual (auto-login) user,
 * kept as JSON in CookieUtil's preferences. Area and first-open live in CookieUtil itself.
 */
public class AppPrefs {

    private static final String KEY_LOGIN_USER = "user";

    private static final String KEY_CASUAL_LOGIN_USER = "casual_user";

    /** Null when nobody has logged in; setLoginUser(null) logs out. */
    public static User getLoginUser() {
        return CookieUtil.get(KEY_LOGIN_USER, User.class);
    }

    public static void setLoginUser(User user) {
        CookieUtil.set(KEY_LOGIN_USER, user);
    }

    /** Null when no auto-login has succeeded yet. */
    public static User getCasualLoginUser() {
        return CookieUtil.get(KEY_CASUAL_LOGIN_USER, User.class);
    }

    public static void setCasualLoginUser(User user) {
        CookieUtil.set(KEY_CASUAL_LOGIN_USER, user);
    }
}
