/*
 * Lists the promotion pricing types, with codes 1 to 4 and Chinese descriptions. There is no
 * lookup method.
 */
package cn.torrenor.market.constants;

public enum PolicyType {

    FIXED_PRICE(1,"固定价格"),
    FIRST_ORDER(2,"首单优惠"),
    ONE_GET_ONE_FREE(3,"买一送一"),
    HALF_SECOND(4,"第二份半价"),
    ;

    public final int code;
    public final String desc;

    PolicyType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
