/*
 * Holds the server endpoint addresses as interface constants, which the language makes implicitly
 * public, static and final. Most endpoints are HOST plus a path, so changing HOST moves them all
 * together. The coupon share format and the two web page addresses are absolute and stay as
 * written.
 */
package cn.torrenor.market.constants;

public interface LaravelApi {

    /**
     * Base address prefixed to each path-style endpoint below.
     */
    String HOST = "https://api.shop.example";

    String USER_REGISTER = HOST + "/user/register";
    String SEND_CODE_MESSAGE = HOST + "/user/send-code-msg";
    String USER_LOGIN_BY_APP_WECHAT = HOST + "/user/login-by-app-wechat";
    String USER_LOGIN_BY_PASSWORD = HOST + "/user/login-by-password";
    String FIND_SHOP_BY_LOCATION = HOST + "/shop/shop-by-location";
    String FIND_SHOP_BY_ID = HOST + "/shop/shop-by-id";
    String FIND_GOODS_BY_PRODUCT_ID = HOST + "/goods/find-goods-detail";
    String FIND_GOODS_CATEGORY = HOST + "/goods/category";
    String FIND_GOODS_CATEGORY_FOR_SEARCH = HOST + "/goods/item-category-for-search";
    String FIND_GOODS_LIST_BY_SHOP_AND_USER = HOST + "/goods/find-goods-list";
    String FIND_SEND_DATE_TIME_BY_SHOP_ID = HOST + "/shop/time-by-shop-id";
    String FIND_PICK_DATE_TIME = HOST + "/shop/time-by-site-id";
    String CREATE_ORDER = HOST + "/order/create";
    String FIND_ORDER_LIST = HOST + "/order/list";
    String CONFIRM_ORDER = HOST + "/order/confirm";
    String CANCEL_ORDER = HOST + "/order/cancel";
    String FIND_SITE_BY_SHOP_ID = HOST + "/site/site-by-shop-id";
    String FIND_USER_COUPONS = HOST + "/coupon/find-user-coupons";
    String GRANT_COUPONS = HOST + "/coupon/grant-coupons";

    String GET_QINIU_TOKEN = HOST + "/user/qiniu-token";

    String SHARE_COUPONS_CONFIG = HOST + "/coupon/share-config";
    String CREATE_SHARE_COUPONS = HOST + "/coupon/create-share";
    /**
     * Format string that takes one integer coupon id through %d; for example, String.format with
     * 42 ends the address in cid=42. Passing a non-integer throws
     * IllegalFormatConversionException.
     */
    String SHARE_COUPONS_URL_FMT = "http://www.shop.example/h5/coupon2/?cid=%d";

    String FIND_MESSAGE_LIST = HOST + "/message/new-list";
    String GET_LINKS = HOST + "/ads/link-by-shop-id";

    String CALC_PRICE = HOST + "/order/shopping-cart";

    String WECHAT_PAY_SIGN = HOST + "/wechat/sign";
    String ALIPAY_BUILD_PAY_INFO = HOST + "/alipay/sign-by-mobile";

    String GET_USER_DETAIL_BY_ID = HOST + "/user/detail";
    String SAVE_ADDRESS = HOST + "/address/save-address";
    String DELETE_ADDRESS_BY_ID = HOST + "/address/delete-by-address-id";
    String UPDATE_ADDRESS = HOST + "/address/update-address";
    String FIND_ADDRESS_LIST_BY_USER_ID = HOST + "/address/list-by-user-id";
    String FIND_ADDRESS_BY_ID = HOST + "/address/detail-by-address-id";

    String RESET_PASSWORD = HOST + "/user/update-password";
    String UPDATE_USER_INFO = HOST + "/user/update-info";

    /**
     * These page addresses do not use HOST, so moving the API host leaves them unchanged.
     */
    String ABOUT_US = "http://www.shop.example/h5/aboutus.html";
    String TEAMS_OF_SERVICE = "http://www.shop.example/h5/tos.html";

}
