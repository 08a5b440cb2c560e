/*
 * Binds order records into rows showing the booked time, the total and the status, with the
 * view-holder pattern, xUtils injection and a tag keyed by the layout id. OrderStatusEnum turns
 * the stored status code into display text. Each row's id is the order's own id, so item click
 * listeners receive it directly.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.OrderStatusEnum;
import cn.torrenor.market.model.Order;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Orders of the old OrderListActivity, one row each (booked time, total, status). The item id is
 * the order id.
 */
public class OrderListAdapter extends AbsAdapter<Order> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The order's id is the item id; a position outside the list throws from the backing List.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_old_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.layout.row_old_order, holder);
        } else {
            // A recycled row reuses the holder stored under the layout id.
            holder = (ViewHolder) convertView.getTag(R.layout.row_old_order);
        }
        Order order = getItem(position);
        holder.dateTv.setText(order.getBookedAt());
        // The total is shown with a yuan sign in front.
        holder.totalTv.setText("￥" + order.getTotalPrice());
        // OrderStatusEnum maps the stored status key to its label.
        holder.statusTv.setText(OrderStatusEnum.getValueByKey(order.getStatus()));
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_order_created_date)
        TextView dateTv;
        @ViewInject(R.id.tv_order_total_money)
        TextView totalTv;
        @ViewInject(R.id.tv_order_status)
        TextView statusTv;

        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
