/*
 * Lists the opening states of an area, each pairing a numeric key with a Chinese display label.
 * All three lookups scan values() in order and throw IllegalArgumentException when no constant
 * matches.
 */
package cn.torrenor.market.constants;

public enum AreaOpenEnum {
    CLOSE(0, "未营业"),
    ACTIVITY(1, "活动自提点"),
    OPEN(2, "营业中"),
    HOLIDAY(3, "放假");

    public final int key;
    public final String value;

    private AreaOpenEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 据Ordinal得到期值
     * @param ordinal
     */
    public static AreaOpenEnum get(int ordinal){
        // Matches on declaration position, not on key. The two happen to agree here (CLOSE is 0
        // and HOLIDAY is 3), but reordering the constants would change what get returns while
        // getByKey would stay the same.
        for (AreaOpenEnum dot : values()) {
            if (ordinal == dot.ordinal()) {
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this oridal.");
    }

    public static AreaOpenEnum getByKey(int key){
        for (AreaOpenEnum dot : values()) {
            if (key == dot.key) {
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }

    /**
     * Same scan as getByKey, but it returns the label, e.g. 2 gives "营业中".
     */
    public static String getValueByKey(int key){
        for (AreaOpenEnum dot : values()) {
            if (key == dot.key) {
                return dot.value;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }

}
