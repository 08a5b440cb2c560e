/*
 * Lists the client platforms, each with an integer key and a lowercase name. There is no lookup
 * method, so callers read key or value directly.
 */
package cn.torrenor.market.constants;

public enum ClientEnum {

    WECHAT(1,"wechat"),
    IOS(2,"ios"),
    ANDROID(3,"android"),
    ;

    public final int key;
    public final String value;

    ClientEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
