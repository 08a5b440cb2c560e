/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not served). No analytics here: events
 * and page pauses/resumes are dropped; crash catching is left to the app's own handler.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
