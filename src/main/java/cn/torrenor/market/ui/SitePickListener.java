/*
 * Wheel dialog callback for the pick-up point. On a confirmed pick it stores the site at that
 * index of the activity's sites and shows the site's title in the address input. A cancelled pick
 * changes nothing.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.ui.fragment.WheelDialog;

/**
 * The picked service site becomes the order's pick-up point.
 */
class SitePickListener implements WheelDialog.CallBack {

    private final SaveOrderActivity activity;

    SitePickListener(SaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int index) {
        if (success) {
            activity.selectedSite = activity.sites.get(index);
            activity.formHolder.addressInput.setText(activity.selectedSite.getTitle());
        }
    }
}
