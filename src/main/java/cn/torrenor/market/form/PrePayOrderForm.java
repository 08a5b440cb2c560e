/*
 * Prepayment request form for an order. By default it targets WeChat type 4 and uses the APP
 * placeholder as its openid. A caller sets the order id and description, and sets the openid only
 * when a real one applies.
 */
package cn.torrenor.market.form;

public class PrePayOrderForm {

    /**
     * APP 支付时， openId 设置此值
     */
    public static final String APP_OPEN_ID_HOLDER = "APP";

    /**
     * 微信小程序 2 微信 WAP/Web 3 微信公众号 4 微信App
     */
    private int wechatType = 4;

    /**
     * 订单号
     */
    private Long orderId;

    /**
     * 微信 Openid
     */
    private String openid = APP_OPEN_ID_HOLDER;

    /**
     * 商品描述
     */
    private String body;

    public void setWechatType(int wechatType) {
        this.wechatType = wechatType;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Replaces the APP_OPEN_ID_HOLDER default. If this is never called, the placeholder is sent.
     */
    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getWechatType() {
        return wechatType;
    }


    public Long getOrderId() {
        return orderId;
    }


    public String getOpenid() {
        return openid;
    }


    public String getBody() {
        return body;
    }
}
