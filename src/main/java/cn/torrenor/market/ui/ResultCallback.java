package cn.torrenor.market.ui;

import cn.torrenor.market.ui.fragment.AlertDialog;

/**
 * Closes the save-order screen once the cash-on-delivery result is confirmed.
 */
class ResultCallback implements AlertDialog.CallBack {

    private final SaveOrderActivity activity;

    ResultCallback(SaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.finish();
    }
}
