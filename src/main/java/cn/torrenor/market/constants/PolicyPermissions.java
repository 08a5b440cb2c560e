/*
 * The byte codes do not follow declaration order: ONE_PER_USER is 3, ONE_PER_DAY is 1 and
 * UNLIMITED is 2.
 */
package cn.torrenor.market.constants;

/**
 * 款式权限
 */
public enum PolicyPermissions {

    /**
     * 新用户专享
     */
    ONE_PER_USER((byte)3,"新用户专享"),
    /**
     * 每日一次
     */
    ONE_PER_DAY((byte)1,"每日一次"),
    /**
     * 不限
     */
    UNLIMITED((byte)2,"不限"),;

    public final byte code;
    public final String desc;

    /**
     * Takes an int and narrows it to byte. The constants pass byte literals, which widen to int
     * and narrow back unchanged.
     */
    private PolicyPermissions(int code, String desc) {
        this.code = (byte)code;
        this.desc = desc;
    }
}
