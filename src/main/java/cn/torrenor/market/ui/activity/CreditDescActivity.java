/*
 * Shows a static description page with a fixed title and an up control that closes it.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreditDescActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_desc);
        initializeActivity();
    }

    private void initializeActivity() {
        // Injection must come after setContentView so the views exist to be found.
        ViewUtils.inject(this);
        // The title is a literal string rather than a string resource.
        titleTv.setText("喵豆说明");
    }

    @OnClick(R.id.tv_upward)
    private void onClickUpward(View v) {
        finish();
    }
}
