/*
 * Shows a one-button message dialog whose message and button label come from the array given to
 * the constructor, and reports back through CallBack. onCreateView inflates the layout and lets
 * xUtils fill the annotated views. onResume then sizes the window, fills the two views and clears
 * the window background. A click on the button and a cancel both end in onSure, so the callback
 * fires either way.
 */
package cn.torrenor.market.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class AlertDialog extends DialogFragment {
    private View contentView;
    @ViewInject(R.id.tv_content)
    private TextView contentTv;
    @ViewInject(R.id.btn_sure)
    private TextView sureBtn;
    /**
     * strings[0] becomes the message and strings[1] the button label; any later entries are
     * ignored.
     */
    private String[] strings;
    private CallBack callBack;

    public AlertDialog(String[] strings) {
        this.strings = strings;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, so only the title bar is dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_alert, container, false);
        // Fills contentTv and sureBtn and binds onSure to the button; this must happen before
        // onResume writes to them.
        ViewUtils.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // The dialog spans the full width, and its height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both entries are needed: a null or one-element array leaves the layout's own texts in
        // place.
        if(strings != null && strings.length >= 2){
            contentTv.setText(strings[0]);
            sureBtn.setText(strings[1]);
        }

        // The window background is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back key or outside touch goes down the same path as the button, passing null because no
        // view was clicked.
        onSure(null);
    }

    @OnClick(value = R.id.btn_sure)
    private void onSure(View v) {

        if (callBack != null) {
            callBack.onSure();
        }
    }

    public interface CallBack {
        void onSure();
    }
}
