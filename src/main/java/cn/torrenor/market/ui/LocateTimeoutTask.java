package cn.torrenor.market.ui;

/**
 * AreaActivity's locating timeout (10 s): a locate still running stops, and the locate button
 * offers a new attempt.
 */
class LocateTimeoutTask implements Runnable {
    private final AreaActivity activity;

    LocateTimeoutTask(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.locateState == 1) {
            activity.locationManager.removeUpdates(activity);
            activity.uiHandler.removeCallbacks(activity.locateRetryTask);
            activity.locateState = 0;
            activity.locateButton.setText("未定位到服务点,点击重试");
        }
    }
}
