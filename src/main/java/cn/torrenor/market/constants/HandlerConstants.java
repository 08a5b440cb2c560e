/*
 * Holds integer codes that identify network requests and payment steps, grouped by the comments
 * between them. The values are not sequential and the groups interleave, but every code listed
 * here is distinct.
 */
package cn.torrenor.market.constants;

public interface HandlerConstants {

	String TAG = "HandlerConstants";

	// 网络请求
	/**
	 * 自动登录
	 */
	int HTTP_LOGIN_AUTO = 10001;

	/**
	 * 密码登陆
	 */
	int HTTP_LOGIN_BY_PASSWORD = 10002;

	/**
	 * 微信登陆
	 */
	int HTTP_LOGIN_BY_WECHAT = 10003;

	/**
	 * 登出
	 */
	int HTTP_LOGOUT = 10004;

	/**
	 * 注册
	 */
	int HTTP_REGISTER_USER = 10005;

	/**
	 * service
	 */
	int HTTP_FIND_CITY_TREE = 10006;
	int HTTP_FIND_AREAS_BY_CITY = 10007;
	int HTTP_WECHAT_BIND_MOBILE = 10008;
	int HTTP_FIND_NEAREST_AREAS = 10009;
	int HTTP_FIND_SERVICE_SITES_BY_AREAS = 10010;
	int HTTP_FIND_GOODS_BY_AREAS = 10011;
	int HTTP_FIND_AREAS_BY_ID = 10012;
	/**
	 * user
	 */
	int HTTP_FIND_USER_BY_ID = 10057;
	int HTTP_MODIFY_USERS = 10049;

	int HTTP_CHANGE_PWD = 10024;

	/**
	 * service
	 */
	int HTTP_FIND_SEND_DATE_BY_SERVICE = 10082;

	int HTTP_SEND_MSG_CODE = 10025;

	// pay
	int HTTP_CREATE_PRE_ORDER = 57;
	int ALIPAY_PAY = 20001;
	int ALIPAY_CHECK = 20002;

	// 计价
	int HTTP_CALC_PRICE = 10033;

	// Order
	int HTTP_SAVE_ORDER = 10028;
	int HTTP_VIEW_ORDER = 10029;
	/** 删除订单 */
	int HTTP_DELETE_ORDER = 10030;
	int HTTP_FIND_ORDERS = 10031;
	/** 用户的商品,是否有款式.*/
	int HTTP_USER_POLICY_GOODS = 10032;

	int HTTP_FIND_ABS_LINK_LIST = 10026;

	/**
	 * 查询通知
	 */
	int HTTP_FIND_NOTICE = 10072;

	int HTTP_GRANT_COUPONS = 10063;
	int HTTP_USE_COUPONS = 10062;
	int HTTP_FIND_USER_COUPONS = 10061;

	/**
	 * Derived from HTTP_GRANT_COUPONS, so it equals 10063 + 1 = 10064 and moves whenever that code
	 * changes. 10064 collides with no other value here.
	 */
	int HTTP_GET_QINIU_TOKEN = HTTP_GRANT_COUPONS + 1;
}
