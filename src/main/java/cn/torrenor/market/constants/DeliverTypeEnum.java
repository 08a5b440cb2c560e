/*
 * Lists the delivery types: pickup, home delivery, or either. Unlike most lookups in these enums,
 * these never throw on an unmatched key.
 */
package cn.torrenor.market.constants;

public enum DeliverTypeEnum {

    PICK(1,"自提"),
    HOME(2,"送货上门"),
    ALL(3,"都可以"),
    ;

    public final int key;
    public final String value;

    DeliverTypeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static DeliverTypeEnum getByKey(int key){
        for (DeliverTypeEnum dot : values()) {
            if (key == dot.key) {
                return dot;
            }
        }
        // Any key other than 1, 2 or 3, such as 0, falls back to PICK. A caller therefore cannot
        // tell an unknown key from a real key of 1.
        return PICK;
    }

    public static String getValueByKey(int key){
        for (DeliverTypeEnum dot : values()) {
            if (key == dot.key) {
                return dot.value;
            }
        }
        // An unmatched key yields an empty string rather than an exception.
        return "";
    }

}
