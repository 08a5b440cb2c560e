/*
 * Lists the order lifecycle states from NEW to DELETED, with keys 1 to 8 and Chinese labels. All
 * lookups scan values() and throw IllegalArgumentException when nothing matches.
 */
package cn.torrenor.market.constants;

public enum OrderStatusEnum {
    NEW(1,"订单确认中"),
    PACKAGING(2,"打包中"),
    TRANS(3,"正在派送"),
    SEND_TO_SITE(4,"发往自提点"),
    ARRIVED_SITE_OR_SENDING(5,"抵达自提点/配送中"),
    SIGNED(6,"已签收"),
    NO_SIGNED(7,"预期未签"),
    DELETED(8,"订单已取消"),
    ;

    public final int key;
    public final String value;

    private OrderStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 据Ordinal得到期值
     *
     * @param ordinal
     */
    public static OrderStatusEnum get(int ordinal) {
        // Matches on ordinal, which here is always key minus one. So get(0) returns NEW, while
        // getByKey(0) throws and getByKey(1) returns NEW.
        for (OrderStatusEnum dot : values()) {
            if (ordinal == dot.ordinal()) {
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this oridal.");
    }

    public static OrderStatusEnum getByKey(int key) {
        for (OrderStatusEnum dot : values()) {
            if (key == dot.key) {
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }

    /**
     * Returns the label directly, e.g. 6 gives "已签收". An unknown key such as 9 throws instead of
     * returning a default.
     */
    public static String getValueByKey(int key) {
        for (OrderStatusEnum dot : values()) {
            if (key == dot.key) {
                return dot.value;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }

}
