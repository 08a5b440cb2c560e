/*
 * Collects a new password twice and hands it to CallBack once both checks pass. xUtils injects the
 * two fields in onCreateView. submit reads both fields and shows a toast, keeping the dialog open,
 * when the length is out of range or the two entries differ. Otherwise it calls onComplete and
 * then dismisses. The back button dismisses without calling back.
 */
package cn.torrenor.market.ui.fragment;

import android.app.DialogFragment;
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

public class PasswordDialog extends DialogFragment {

    @ViewInject(R.id.et_password)
    private EditText passwordEt;
    @ViewInject(R.id.et_confirm)
    private EditText confirmEt;

    /**
     * This is public as well as settable; when it is null a valid submit still dismisses but
     * reports nothing.
     */
    public CallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the platform's black no-title theme rather than the default dialog style.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_password, container, false);
        ViewUtils.inject(this, view);

        return view;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @OnClick(value = R.id.btn_back)
    private void back(View view) {
        dismiss();
    }

    @OnClick(value = R.id.btn_submit)
    private void submit(View view) {
        String password = passwordEt.getText().toString();
        String confirm = confirmEt.getText().toString();

        // Length is counted in chars and the content is not checked: "abc123" (6) passes, while
        // "abc12" (5) or a 21-char entry fails.
        if (password.length() < 6 || password.length() > 20) {
            Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs only after the length check, so an empty pair gets the format toast, not the
        // mismatch one.
        if (!confirm.equals(password)) {
            Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (callBack != null) {
            // The callback runs before dismiss, while the dialog is still attached.
            callBack.onComplete(password);
        }

        dismiss();
    }

    public interface CallBack {
        void onComplete(String password);
    }
}
