/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (discontinued, not served). No update
 * service here: silentUpdate does nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    public static void silentUpdate(Context context) {
    }
}
