/*
 * Holds endpoint URL strings. Most are built by concatenating BASE_URL with a service path, so
 * changing BASE_URL moves all of those together. ABOUT_US and TEAMS_OF_SERVICE are standalone http
 * page addresses that do not use BASE_URL. Because every field is a compile-time constant, Java
 * inlines the values into calling classes, so callers must be recompiled after an edit. UseCoupons
 * and USE_COUPONS hold the same path, so changing that endpoint means editing both.
 */
package cn.torrenor.market.constants;

public interface HttpApi {
	/**
	 * Has no trailing slash, and every appended path starts with "/", so the pieces join without
	 * doubling the slash.
	 */
	String BASE_URL = "https://api.shop.example";

	/**
	 * 注册
	 */
	String REGISTER_USER = BASE_URL + "/registerUserApi/member/registerUser";

	/**
	 * 修改用户信息接口
	 */
	String MODIFY_USERS = BASE_URL + "/registerUserApi/member/modifyUsers";

	/**
	 * 根据id查询用户信息
	 */
	String FIND_USER_BY_ID = BASE_URL + "/registerUserApi/member/findUsersByUseresId";

	/**
	 * 保存收货人信息
	 */
	String SAVE_CONSIGNEE = BASE_URL + "/commenConsigneeApi/all/consignee/save";

	/**
	 * 修改收货人信息
	 */
	String EDIT_CONSIGNEE = BASE_URL + "/commenConsigneeApi/all/consignee/edit";

	/**
	 * 获取收货人信息
	 */
	String VIEW_CONSIGNEE = BASE_URL + "/commenConsigneeApi/all/consignee/view";

	/**
	 * 删除收货人信息
	 */
	String DELETE_CONSIGNEE = BASE_URL + "/commenConsigneeApi/all/consignee/delete";

	/**
	 * 收货人信息列表
	 */
	String FIND_CONSIGNEE = BASE_URL + "/commenConsigneeApi/all/findConsignee/list";

	/**
	 * 修改账户密码
	 */
	String CHANGE_PASSWORD = BASE_URL + "/registerUserApi/member/changePass";

	/**
	 * 发送验证码
	 */
	String SEND_MSG_CODE = BASE_URL + "/baseApi/msg/sendMsgCode";

	/**
	 * 获取或者保存用户微信信息,绑定手机号
	 */
	String WECHAT_BIND_MOBILE = BASE_URL + "/weChatBind/app/weChatBindMobile";

	/**
	 * 查询城市列表
	 */
	String FIND_CITY_TREE = BASE_URL + "/baseApi/base/findCityTree";

	/**
	 * 登录
	 */
	String LOGIN_BY_PASSWORD = BASE_URL + "/userLoginApi/app/loginByPassword";

	/**
	 * 自动登录
	 */
	String LOGIN_AUTO = BASE_URL + "/userLoginApi/all/loginAuto";

	/**
	 * 微信登录
	 */
	String LOGIN_BY_WECHAT = BASE_URL + "/userLoginApi/app/loginByWeixin";

	/**
	 * 退出登录
	 */
	String LOGIN_OUT = BASE_URL + "/userLoginApi/app/logout";

	/**
	 * 关于我们(H5)
	 */
	String ABOUT_US = "http://shop.example/h5/aboutus.html";

	/**
	 * 服务条款
	 */
	String TEAMS_OF_SERVICE = "http://shop.example/h5/tos.html";

	/** 查询附近营业点和活动点 */
	String FIND_NEAREST_AREAS = BASE_URL + "/baseApi/base/findNearestAreas";

	/** 根据城市查询营业点 */
	String FIND_AREAS_BY_CITY = BASE_URL + "/baseApi/base/findAreasByCity";

	/** 查询附近自提点 */
	String FIND_SERVICE_SITES_BY_LOCATION =
			BASE_URL + "/serviceSitesApi/serviceSites/findServiceSitesByLocation";

	/** 根据城市和仓库查询营业点 */
	String FIND_AREAS_BY_CITY_AND_WAREHOUSE =
			BASE_URL + "/baseApi/base/findAreasByCityAndWarehouse";

	/**
	 * 获取回显服务站数组集合
	 */
	String FIND_SERVICE_SITES_BY_AREAS = BASE_URL + "/baseApi/base/findServiceSitesByAreas";

	/**
	 * 根据id查询营业点
	 */
	String FIND_AREAS_BY_ID = BASE_URL + "/baseApi/base/findAreasById";

	/**
	 * Order pricing sits under the same /orderApi/order prefix as the save, view and delete
	 * endpoints.
	 */
	String CALC_PRICE = BASE_URL + "/orderApi/order/calcPrice";

	/**
	 * Shares the /orderApi/order prefix with CALC_PRICE but uses a separate path segment.
	 */
	String CALC_DETAIL = BASE_URL + "/orderApi/order/calcDetail";

	/**
	 * This goods query lives under /baseApi/base, next to the area and city lookups, rather than
	 * under the order prefix.
	 */
	String FIND_GOODS_BY_AREAS = BASE_URL + "/baseApi/base/findGoodsByAreas";

	/**
	 * 创建预支付订单
	 */
	String CREATE_PRE_ORDER = BASE_URL + "/payForWeixinApi/app/createPrePayOrderForApp";

	/**
	 * APP支付宝支付完成后回调前台路径
	 */
	String ORDER_ALIPAY_SUCCESS = BASE_URL + "/payForAlipayApi/ali/orderPaySuccess";

	/**
	 * 保存订单
	 */
	String SAVE_ORDER = BASE_URL + "/orderApi/order/save";

	/**
	 * 订单详情
	 */
	String VIEW_ORDER = BASE_URL + "/orderApi/order/view";

	/**删除订单*/
	String DELETE_ORDER = BASE_URL + "/orderApi/order/delete";
	/**
	 * 订单列表
	 */
	String FIND_ORDERS = BASE_URL + "/orderApi/order/page/order";

	/** 用户的商品,是否有款式.*/
	String USER_POLICY_GOODS = BASE_URL + "/orderApi/order/list/userPolicyGoods";

	/**
	 * 获取服务站配置的取货时间
	 */
	String FIND_SERVICE_SEND_DATA_TIME =
			BASE_URL + "/sendDatetimeApi/sendDatetime/view/front";

	/**
	 * 获取广告链接列表
	 */
	String GET_ABS_LINK = BASE_URL + "/otherInfoApi/adsLink/findList";

	/**
	 * 查询通知
	 */
	String FIND_NOTICE = BASE_URL + "/otherInfoApi/notice/findList";

	/**
	 * 创建优惠券发送记录
	 */
	String GRANT_COUPONS = BASE_URL + "/couponApi/all/grantCoupons";

	/**
	 * 使用优惠券
	 */
	String UseCoupons = BASE_URL + "/couponApi/all/useCoupons";

	/**
	 * 根据用户查询可用优惠券
	 */
	String FIND_USER_COUPONS = BASE_URL + "/couponApi/all/findUserCoupons";

	/**
	 *  使用优惠券
	 */
	String USE_COUPONS = BASE_URL + "/couponApi/all/useCoupons";

	/**
	 * 获取七牛Token
	 */
	String GET_QINIU_TOKEN = BASE_URL + "/baseApi/base/getQiniuToken";
}
