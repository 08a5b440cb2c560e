/*
 * Stand-in for the Baidu location SDK's LocationClient (a device; no positioning here).
 * After start() and after requestLocation() (while started) it delivers one answer, later on the
 * main looper, to the registered listeners: a GPS fix (locType 61, radius 10 m, current time) at
 * the JVM properties "baidu.stub.lat" / "baidu.stub.lng" when both are set, else a failure
 * (locType 62, no basis for a fix). Nothing is delivered once stop() has been called.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        deliverLater();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverLater();
        return 0;
    }

    private void deliverLater() {
        if (pending) {
            return;
        }
        pending = true;
        handler.post(() -> {
            pending = false;
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        String lat = System.getProperty("baidu.stub.lat");
        String lng = System.getProperty("baidu.stub.lng");
        if (lat != null && lng != null) {
            location.setLocType(61);
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            location.setRadius(10f);
        } else {
            location.setLocType(62);
        }
        return location;
    }
}
