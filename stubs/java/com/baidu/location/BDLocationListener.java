/*
 * Stand-in for the Baidu location SDK's BDLocationListener: receives the fixes (or failures) the
 * LocationClient stand-in delivers.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
