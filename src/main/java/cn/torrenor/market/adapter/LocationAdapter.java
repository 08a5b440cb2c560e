/*
 * Binds a list of PoiModel places to rows that show each place's name and address. getView reuses
 * a recycled row when the list passes one in, finding its ViewHolder under the row_location layout
 * id used as a tag key; otherwise it inflates the layout and injects the two text views once.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.PoiModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LocationAdapter extends AbsAdapter<PoiModel> {

    public LocationAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_location, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under a keyed tag, which leaves the view's plain tag free. The
            // lookup in the else branch must use this same key.
            convertView.setTag(R.layout.row_location, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_location);
        }

        PoiModel poiModel = getItem(position);
        holder.titleTv.setText(poiModel.getName());
        holder.addressTv.setText(poiModel.getAddress());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_location_title)
        TextView titleTv;
        @ViewInject(R.id.tv_location_address)
        TextView addressTv;

        public ViewHolder(View itemView) {
            ViewUtils.inject(this, itemView);
        }
    }
}
