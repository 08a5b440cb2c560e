/*
 * Holds the eight text views of the order detail header, which xUtils injects from the passed
 * header view so the screen can fill in the order's fields.
 */
package cn.torrenor.market.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Views of the order detail's list header (layout header_order_detail).
 */
class OrderHeaderHolder {
    @ViewInject(R.id.order_id)
    TextView orderIdText;
    @ViewInject(R.id.order_status)
    TextView statusText;
    @ViewInject(R.id.order_area)
    TextView areaText;
    @ViewInject(R.id.order_consignee)
    TextView consigneeText;
    @ViewInject(R.id.order_mobile)
    TextView mobileText;
    @ViewInject(R.id.order_deliver_type)
    TextView deliverTypeText;
    @ViewInject(R.id.order_address)
    TextView addressText;
    @ViewInject(R.id.order_book_time)
    TextView bookTimeText;

    OrderHeaderHolder(Activity activity, View view) {
        // Lookup happens by id inside the passed header view only, so the view must be inflated
        // from header_order_detail first.
        ViewUtils.inject(this, view);
    }
}
