/*
 * Holds the pay-way and total-price text views of the order detail footer, which xUtils injects
 * from the footer view passed in.
 */
package cn.torrenor.market.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Views of the order detail's list footer (layout footer_order_detail).
 */
class OrderFooterHolder {
    @ViewInject(R.id.order_pay_way)
    TextView payWayText;
    @ViewInject(R.id.order_total_price)
    TextView totalPriceText;

    OrderFooterHolder(Activity activity, View view) {
        // Lookup happens inside the passed footer view, not the activity's content view.
        ViewUtils.inject(this, view);
    }
}
