package cn.torrenor.market.ui.fragment;

import android.content.DialogInterface;

/**
 * The old RegisterActivity's form of PasswordDialog (same layout and checks): its callback gets the
 * checked password and also hears of every close.
 */
public class ConfirmDialogFragment extends PasswordDialog {

    private CallBack confirmCallBack;

    public void setCallBack(CallBack callBack) {
        confirmCallBack = callBack;
        setCallBack(callBack::onPasswordGet);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (confirmCallBack != null) {
            confirmCallBack.onDismiss();
        }
    }

    public interface CallBack {
        boolean onPasswordGet(String password);

        void onDismiss();
    }
}
