/*
 * Base dialog that gives the window a transparent background and keeps the view inflated by
 * setContentView(int), so subclasses can find their widgets through getContentView after inflating
 * a layout id.
 */
package cn.torrenor.market.ui.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AbsDialog extends Dialog {
    private Context context;
    private View contentView; //对话框内容视图

    public AbsDialog(Context context) {
        this(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }


    public AbsDialog(Context context, int theme) {
        super(context, theme);
        // A transparent window background lets the inflated layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent and stored because the View overload does not record it;
        // getContentView returns null until this method has run.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
