package cn.torrenor.market.ui.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Asks for the new password twice (the old RegisterActivity's form of PasswordDialog, on the same
 * layout and checks). onPasswordGet returning true closes the dialog; onDismiss follows any close.
 */
public class ConfirmDialogFragment extends DialogFragment {

    @ViewInject(R.id.et_password)
    private EditText passwordEt;
    @ViewInject(R.id.et_confirm)
    private EditText confirmEt;

    private CallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @OnClick(R.id.btn_back)
    private void back(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    private void submit(View view) {
        String password = passwordEt.getText().toString();
        String confirm = confirmEt.getText().toString();
        if (password.length() < 6 || password.length() > 20) {
            Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!confirm.equals(password)) {
            Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callBack == null || callBack.onPasswordGet(password)) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callBack != null) {
            callBack.onDismiss();
        }
    }

    public interface CallBack {
        /**
         * @return true to close the dialog
         */
        boolean onPasswordGet(String password);

        void onDismiss();
    }
}
