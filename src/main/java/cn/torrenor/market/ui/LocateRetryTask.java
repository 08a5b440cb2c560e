package cn.torrenor.market.ui;

import android.location.Location;
import android.location.LocationManager;

/**
 * AreaActivity's locating retry: while a locate is running and no fix was taken, uses the last
 * known location if there is one, otherwise looks again 500 ms later.
 */
class LocateRetryTask implements Runnable {
    private final AreaActivity activity;

    LocateRetryTask(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.locateState == 1 && activity.gpsForm == null) {
            Location location = activity.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = activity.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                activity.onLocationChanged(location);
            } else {
                activity.uiHandler.postDelayed(this, 500);
            }
        }
    }
}
