/*
 * Loading dialog built on AbsDialog whose optional hint text is shown or hidden through setHint.
 */
package cn.torrenor.market.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;

public class LoadingDialog extends AbsDialog {
    private TextView hintTv;

    public LoadingDialog(Context context) {
        super(context);
        initWidget();
    }

    @SuppressLint("InflateParams")
    private void initWidget() {
        setContentView(R.layout.dialog_loading);
        hintTv = (TextView) getContentView().findViewById(R.id.tv_hint);
    }

    public void setHint(String hint) {
        hintTv.setText(hint);
        // Blank hints hide the view: null, or a hint of only spaces after trim, gives GONE, while
        // "Loading" shows it.
        if (hint == null || hint.trim().isEmpty()) {
            hintTv.setVisibility(View.GONE);
        } else {
            hintTv.setVisibility(View.VISIBLE);
        }
    }
}
