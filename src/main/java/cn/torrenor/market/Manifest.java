/*
 * Holds one permission name string as a constant in the nested permission class.
 */
package cn.torrenor.market;

public final class Manifest {

    public static final class permission {
        public static final String market = "getui.permission.GetuiService.cn.torrenor.market";
    }
}
