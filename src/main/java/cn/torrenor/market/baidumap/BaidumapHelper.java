/*
 * Initializes the Baidu map SDK with the application context, guarded by a static flag so that
 * later calls skip it. Null contexts are ignored and leave the flag unset, and isInitialized
 * reports the flag.
 */
package cn.torrenor.market.baidumap;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BaidumapHelper {

    private static boolean initialized = false;

    public static void initialize(Context context) {
        if (!initialized && context != null) {
            SDKInitializer.initialize(context.getApplicationContext());
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
