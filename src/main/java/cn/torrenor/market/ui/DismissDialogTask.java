package cn.torrenor.market.ui;

import android.app.ProgressDialog;

/**
 * Closes SettingActivity's progress dialog after the image cache has been cleared.
 */
class DismissDialogTask implements Runnable {
    private final SettingActivity activity;
    private final ProgressDialog dialog;

    DismissDialogTask(SettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
