/*
 * Toast and dialog shortcuts: toasts are skipped for a null context, showLoadingDialog shows and
 * returns a LoadingDialog, and dismissDialog closes a dialog only when it is non-null and showing.
 */
package cn.torrenor.market.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.torrenor.market.ui.widget.LoadingDialog;

public class DialogUtil {
    public static void showToast(Context context, String content) {
        if(context != null)
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String content) {
        if(context != null)
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static LoadingDialog showLoadingDialog(Context context, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        // One flag covers both the back key and touches outside, so a loader that is not
        // cancelable closes only when it is dismissed in code.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
