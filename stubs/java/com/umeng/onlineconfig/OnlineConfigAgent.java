/*
 * Stand-in for the Umeng online-config SDK's OnlineConfigAgent (discontinued, not served).
 * getConfigParams answers from its parameters: the JVM property "umeng.config.<key>" when set,
 * else "" (none is set by default).
 */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return System.getProperty("umeng.config." + key, "");
    }
}
