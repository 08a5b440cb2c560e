/*
 * One-button alert whose message and button text come from a string array. The constructor
 * inflates the layout, binds the annotated fields and click handler through xUtils, and stops
 * touches outside from dismissing the dialog.
 */
package cn.torrenor.market.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AlertDialog extends AbsDialog {
    private String[] contents;

    @ViewInject(R.id.tv_content)
    TextView contentTv;
    @ViewInject(R.id.btn_sure)
    Button sureBtn;
    private AlertDialogListener listener;

    public AlertDialog(Context context, String[] contents) {
        super(context);
        this.contents = contents;
        initWidget();
        setCanceledOnTouchOutside(false); //点击对话框外部不可取消
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    private void initWidget() {
        setContentView(R.layout.dialog_alert);
        View contentView = getContentView();
        // Injection reads the view stored by setContentView, so it must come after that call; it
        // fills contentTv and sureBtn and wires onClickSure.
        ViewUtils.inject(this, contentView);
        // Index 0 is the message and index 1 the button label; a null or one-element array leaves
        // the layout's own texts.
        if (contents != null && contents.length >= 2) {
            contentTv.setText(contents[0]);
            sureBtn.setText(contents[1]);
        }
    }

    @OnClick(R.id.btn_sure)
    private void onClickSure(View v) {
        if(listener != null)
            listener.onSure();
    }

    public interface AlertDialogListener {
        /**
         * 点击确定按钮 之后的回调
         */
        public void onSure();
    }
}
