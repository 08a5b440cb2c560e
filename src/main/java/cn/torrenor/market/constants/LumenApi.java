/*
 * Collects the URLs of the backend endpoints for login, catalogue data, regions, addresses,
 * coupons, orders, payment signing and delivery tracking, plus two standalone page links.
 */
package cn.torrenor.market.constants;

public interface LumenApi {

    /**
     * Every endpoint except the two page links at the end is built by appending a path to HOST, so
     * changing this one value moves all of them together.
     */
    String HOST = "https://api.market.example";

    String LOGIN = HOST + "/login";

    String BASE_BANNER = HOST + "/banner"; // 轮播图
    String BASE_GOODS = HOST + "/product"; // 所有商品
    String BASE_PRODUCT_SUPPORT = HOST + "/support";
    String BASE_REGIONS = HOST + "/region"; // 所有地区

    /** 获取我的地址 */
    String USER_ADDRESS_LIST = HOST + "/address-list";
    /** 创建或修改我的地址 */
    String USER_ADDRESS_CREATE_OR_UPDATE = HOST + "/address-create";
    /** 删除地址 */
    String USER_ADDRESS_DELETE = HOST + "/address-delete";
    /** 设置默认地址 */
    String USER_ADDRESS_SET_DEFAULT = HOST + "/address-default";

    /** 获取我的卡券 */
    String USER_COUPONS = HOST + "/coupons";

    /** 创建订单 */
    String ORDER_CREATE = HOST + "/order-create";

    /** 支付成功之后回调 */
    String ORDER_ALL_PAYED = HOST + "/order-all-payed";
    /** 获取等待支付订单 */
    String ORDER_WAITE_PAY = HOST + "/order-wait-pay";
    /** 获取微信签名sign */
    String PAY_WECHAT_SIGN = HOST + "/wechat-base-sign";
    /** 获取支付宝签名sign */
    String PAY_ALIPAY_SIGN = HOST + "/ali-app-sign";
    /** 待收货订单 */
    String ORDER_WAITE_RECEIVE = HOST + "/order-wait-receive";
    /** 确认收货 */
    String ORDER_RECEIVED = HOST + "/order-receive-commit";

    /** 查询物流状态 */
    String ORDER_DELIVER_INFO = HOST + "/order-deliver-info";

    /** 取消未发货的订单 */
    String ORDER_CANCEL_REAL = HOST + "/cancel-wait-deliver";
    /** 取消未支付的订单 */
    String ORDER_CANCEL_VISUAL = HOST + "/cancel-wait-pay";

    /**
     * These two pages are complete URLs of their own and do not follow HOST.
     */
    String ABOUT_US = "http://www.market.example/h5/aboutus.html";
    String TEAMS_OF_SERVICE = "http://www.market.example/h5/tos.html";
    //协议
}
