/*
 * Lists the payment methods, with keys 0 to 6 and 9. The labels do not identify a method uniquely:
 * WECHAT_MOBILE and WECHAT_ORIGN share one label, and so do ALIPAY_WAP and ALIPAY_MOBILE.
 */
package cn.torrenor.market.constants;

public enum PayWayEnum {

    ON_LINE(0,"在线支付"),
    COD(1,"货到付款"),
    BALANCE(2,"余额支付"),
    ALIPAY_WAP(3,"支付宝支付"),
    WECHAT_MOBILE(4,"微信支付"),
    WECHAT_ORIGN(5,"微信支付"),
    ALIPAY_MOBILE(6,"支付宝支付"),
    NO_NEED_REFUND(9,"不需要退款"),
    ;

    public final int key;
    public final String value;

    PayWayEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static String getValueByKey(int key){
        for (PayWayEnum dot : values()) {
            if (key == dot.key) {
                return dot.value;
            }
        }
        // An unmatched key, such as 7, falls back to the ON_LINE label rather than throwing.
        return ON_LINE.value;
    }
}
