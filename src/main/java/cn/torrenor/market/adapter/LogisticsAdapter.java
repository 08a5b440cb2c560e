/*
 * Shows logistics tracking entries as a styled timeline, with one row per TransData showing its
 * description and time. The row's position chooses its background: the first row gets the "first"
 * drawable and green text, the last row gets the "last" drawable, and every other row gets the
 * "middle" one. Because rows are recycled, each row after the first resets its text to the
 * black_a54 colour, so a reused first row does not stay green.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.LogisticsModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LogisticsAdapter extends AbsAdapter<LogisticsModel.TransData> {

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids carry no identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_logistics_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.layout.row_logistics_content, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_logistics_content);
        }

        // With a single item, position 0 is also the last position, and this first branch wins, so
        // that row gets the first background and green text. For example, 3 items get first,
        // middle and last backgrounds in that order.
        if (position == 0) {
            holder.contentTv.setTextColor(getColor(R.color.logistics_green));
            holder.dateTv.setTextColor(getColor(R.color.logistics_green));
            convertView.setBackgroundResource(R.drawable.bg_logistics_first);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.bg_logistics_last);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_logistics_middle);
        }

        if (position != 0) {
            holder.contentTv.setTextColor(getColor(R.color.black_a54));
            holder.dateTv.setTextColor(getColor(R.color.black_a54));
        }
        LogisticsModel.TransData item = getItem(position);
        holder.contentTv.setText(item.getDesc());
        holder.dateTv.setText(item.getTime());

        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_logistics_content)
        TextView contentTv;
        @ViewInject(R.id.tv_logistics_date)
        TextView dateTv;

        public ViewHolder(View itemView) {
            ViewUtils.inject(this, itemView);
        }
    }
}
