/*
 * Stand-in for the Baidu map SDK's SDKInitializer (not served; the real one loads native code).
 * Nothing to set up here: the search and location stand-ins need no initialisation.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
