/*
 * Lists the coupon states, each with a numeric code and a Chinese description. The codes 0 to 3
 * follow declaration order.
 */
package cn.torrenor.market.constants;

public enum CouponsStatus {

    EXPIRED(0, "已过期"),
    NORMAL(1, "正常"),
    USED(2, "已使用"),
    UN_EFFECTIVE(3, "未生效");

    public final int code;
    public final String desc;

    private CouponsStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
