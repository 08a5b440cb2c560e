/*
 * Builds a two-button dialog from a four-entry string array. Each button goes through an optional
 * callback, and the callback's boolean answer decides whether the dialog closes. Views are
 * injected from dialog_choice before any text is set. The callback can be set at any time before a
 * click.
 */
package cn.torrenor.market.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Message dialog with two buttons; contents holds the title (blank hides it), the message, the
 * ok label and the cancel label. A callback answer of true closes the dialog.
 */
public class ChoiceDialog extends AbsDialog {
    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.tv_content)
    TextView contentTv;
    @ViewInject(R.id.btn_yes)
    Button okBtn;
    @ViewInject(R.id.btn_no)
    Button cancelBtn;
    private CallBack callBack;

    /**
     * contents needs at least four entries, because indexes 0 to 3 are read directly.
     */
    public ChoiceDialog(Context context, String[] contents) {
        super(context);
        setContentView(R.layout.dialog_choice);
        ViewUtils.inject(this, getContentView());
        setCanceledOnTouchOutside(false);
        titleTv.setText(contents[0]);
        // A null or whitespace-only title, such as "  ", hides the title view. Its text is still
        // set just before.
        if (contents[0] == null || contents[0].trim().isEmpty()) {
            titleTv.setVisibility(View.GONE);
        }
        contentTv.setText(contents[1]);
        okBtn.setText(contents[2]);
        cancelBtn.setText(contents[3]);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @OnClick(R.id.btn_yes)
    private void onOk(View v) {
        // Without a callback the button simply closes the dialog. A callback returning false keeps
        // the dialog open.
        if (callBack == null || callBack.ok()) {
            dismiss();
        }
    }

    @OnClick(R.id.btn_no)
    private void onCancel(View v) {
        if (callBack == null || callBack.cancel()) {
            dismiss();
        }
    }

    public interface CallBack {
        boolean ok();

        boolean cancel();
    }
}
