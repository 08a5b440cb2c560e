/*
 * Defines the event-name strings as constants on an interface, whose fields are implicitly public,
 * static and final, so any class can reference them. The names fall into two groups: VISIT_
 * entries name screens and ACTION_ entries name user operations and their outcomes. Each value is
 * the constant's own name in lower case, and a new entry should follow the same pattern so it
 * reads alike.
 */
package cn.torrenor.market.constants;

/**
 * Umeng Event Constants
 *
 */
public interface UmengEvents {
    // VISIT :Page
    String VISIT_WELCOME = "visit_welcome";

    /**
     * Each VISIT_ value names one screen; renaming a constant keeps the event the same, but
     * changing its string produces a different event name.
     */
    String VISIT_HOME = "visit_home";

    String VISIT_LOGIN = "visit_login";

    /**
     * Mobile verification and password setting are separate screen names, not steps of one event.
     */
    String VISIT_VERIFY_MOBILE = "visit_verify_mobile";
    String VISIT_PASSWORD_SETTING = "visit_password_setting";

    String VISIT_PRODUCT = "visit_product";

    String VISIT_CART = "visit_cart";

    String VISIT_COUPON_LIST = "visit_coupon_list";

    String VISIT_ACCOUNT = "visit_account";

    String VISIT_CHECKOUT = "visit_checkout";

    String VISIT_ORDER_LIST = "visit_order_list";

    String VISIT_ORDER_DETAIL = "visit_order_detail";

    /**
     * Payment, order success and order failure are three distinct screens, so outcome pages can be
     * told apart.
     */
    String VISIT_PAYMENT = "visit_payment";

    String VISIT_ORDER_SUCCESS = "visit_order_success";
    String VISIT_ORDER_FAIL = "visit_order_fail";

    String VISIT_ABOUT_US = "visit_about_us";

    String VISIT_TOS = "visit_tos";

    // Action :Operation

    String ACTION_ACCOUNT_MODIFY_NAME = "action_account_modify_name";
    /**
     * Actions often come as a base name plus an _error, _fail or _success variant, so a single
     * operation can be split by outcome.
     */
    String ACTION_ACCOUNT_MODIFY_NAME_ERROR = "action_account_modify_name_error";

    String ACTION_ACCOUNT_UPLOAD_AVATAR = "action_account_upload_avatar";
    String ACTION_ACCOUNT_UPLOAD_AVATAR_ERROR = "action_account_upload_avatar_error";
    /**
     * The album and camera variants record where an avatar came from, alongside the general upload
     * and error events.
     */
    String ACTION_ACCOUNT_UPLOAD_AVATAR_FROM_ALBUM = "action_account_upload_avatar_from_album";
    String ACTION_ACCOUNT_UPLOAD_AVATAR_FROM_CAMERA = "action_account_upload_avatar_from_camera";

    String ACTION_ACCOUNT_LOGIN_SUCCESS = "action_account_login_success";
    String ACTION_ACCOUNT_LOGIN_FAIL = "action_account_login_fail";
    String ACTION_ACCOUNT_REGISTER = "action_account_register";
    String ACTION_ACCOUNT_REGISTER_SUCCESS = "action_account_register_success";
    String ACTION_ACCOUNT_REGISTER_FAIL = "action_account_register_fail";
    String ACTION_ACCOUNT_FORGOT_PASSWORD = "action_account_forgot_password";
    String ACTION_ACCOUNT_SET_PASSWORD = "action_account_set_password";
    String ACTION_ACCOUNT_SET_PASSWORD_FAIL = "action_account_set_password_fail";
    String ACTION_ACCOUNT_SET_PASSWORD_SUCCESS = "action_account_set_password_success";
    String ACTION_ACCOUNT_VERIFY_CODE_FAIL = "action_account_verify_code_fail";
    String ACTION_ACCOUNT_SEND_CODE = "action_account_send_code";
    String ACTION_ACCOUNT_LOGIN = "action_account_login";
    String ACTION_ACCOUNT_LOGOUT = "action_account_logout";

    String ACTION_HOME_CLICK_BANNER = "action_home_click_banner";
    String ACTION_HOME_REFRESH = "action_home_refresh";

    /**
     * Adding to the cart has two names split by origin: from the home page or from a product page.
     */
    String ACTION_CART_ADD_FROM_HOME = "action_cart_add_from_home";
    String ACTION_CART_ADD_FROM_PRODUCT = "action_cart_add_from_product";
    String ACTION_CART_CALC_ERROR = "action_cart_calc_error";

    String ACTION_COUPON_GRANT = "action_coupon_grant";
    String ACTION_COUPON_GRANT_SUCCESS = "action_coupon_grant_success";
    String ACTION_COUPON_GRANT_FAIL = "action_coupon_grant_fail";

    String ACTION_CHECKOUT_USE_COUPON = "action_checkout_use_coupon";
    String ACTION_CHECKOUT_USE_COUPON_ERROR = "action_checkout_use_coupon_error";
    String ACTION_CHECKOUT_ORDER = "action_checkout_order";
    String ACTION_CHECKOUT_ORDER_ERROR = "action_checkout_order_error";

    /**
     * Each online payment channel has its own event and error event; deliver has no error variant.
     */
    String ACTION_CHECKOUT_PAYMENT_WECHAT = "action_checkout_payment_wechat";
    String ACTION_CHECKOUT_PAYMENT_WECHAT_ERROR = "action_checkout_payment_wechat_error";
    String ACTION_CHECKOUT_PAYMENT_ALIPAY = "action_checkout_payment_alipay";
    String ACTION_CHECKOUT_PAYMENT_ALIPAY_ERROR = "action_checkout_payment_alipay_error";
    String ACTION_CHECKOUT_PAYMENT_DELIVER = "action_checkout_payment_deliver";

    String ACTION_ORDER_CANCEL = "action_order_cancel";
    /**
     * Going to pay from an order is split by origin: the order detail screen or the account
     * screen.
     */
    String ACTION_ORDER_GOTOPAY_FROM_DETAIL = "action_order_gotopay_from_detail";
    String ACTION_ORDER_GOTOPAY_FROM_ACCOUNT = "action_order_gotopay_from_account";

    String ACTION_MISC_CALL_SERVICE = "action_misc_call_service";
    String ACTION_MISC_CLEAR_CACHE = "action_misc_clear_cache";
}
