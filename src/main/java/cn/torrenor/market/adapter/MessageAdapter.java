/*
 * Binds message models to list rows with the view-holder pattern. A row is inflated once, its
 * child views are found by xUtils' ViewUtils injection into a holder, and the holder is stored on
 * the row, so recycled rows are only rebound. The unread marker follows each message's read flag.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.MessageModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Message rows: title, time and content, with a dot while the message is unread.
 */
public class MessageAdapter extends AbsAdapter<MessageModel> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_message, parent, false);
            holder = new ViewHolder(convertView);
            // The tag is keyed by the layout's resource id, as keyed tags require, which leaves
            // the plain tag free.
            convertView.setTag(R.layout.row_message, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_message);
        }

        MessageModel msg = getItem(position);
        holder.titleTv.setText(msg.getTitle());
        holder.timeTv.setText(msg.getCreatedAt());
        holder.contentTv.setText(msg.getContent());
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows keep the same
        // layout.
        holder.unreadView.setVisibility(msg.isHasRead() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.tv_message_title)
        TextView titleTv;
        @ViewInject(R.id.tv_message_time)
        TextView timeTv;
        @ViewInject(R.id.tv_message_content)
        TextView contentTv;
        @ViewInject(R.id.v_unread)
        View unreadView;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
