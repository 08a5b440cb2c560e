/*
 * Shows saved addresses, one AddressModel per row, each with an edit icon that reports its address
 * to an optional listener. When callType is 1, rows whose city differs from the given city are
 * faded.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.AddressModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AddressAdapter extends AbsAdapter<AddressModel> {

    private int callType;
    private String city;
    private OnOperateAddressListener listener;

    public AddressAdapter(Context context, int callType, String city) {
        super(context);
        this.callType = callType;
        this.city = city;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_address, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under a tag keyed by the layout id, which leaves the view's
            // plain tag free.
            convertView.setTag(R.layout.row_address, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_address);
        }

        AddressModel addressModel = getItem(position);
        // %-16s pads the consignee to 16 characters before the mobile number. For example, a
        // 2-character name is followed by 14 spaces, and longer names are not cut.
        holder.consigneeMobileTv.setText(String.format("%-16s%s", addressModel.getConsignee(), addressModel
                .getMobile()));
        holder.addressTv.setText(String.format("%s%s%s", addressModel.getCity(), addressModel.getDistrict(),
                addressModel.getStreetDetail()));
        // A new listener on each bind captures this position's model, so a recycled row edits the
        // item it now shows. The listener field is read at click time, so it may be set after the
        // rows are drawn.
        holder.editAddressIv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickEdit(addressModel);
            }
        });
        // Addresses outside the current city are dimmed
        if (callType == 1) {
            // city must be non-null whenever callType is 1; a row gets alpha 0.54 when its city
            // name does not match.
            convertView.setAlpha(city.equals(addressModel.getCity()) ? 1.0f : 0.54f);
        }
        return convertView;
    }

    public OnOperateAddressListener getListener() {
        return listener;
    }

    public void setListener(OnOperateAddressListener listener) {
        this.listener = listener;
    }

    public interface OnOperateAddressListener {

        void onClickEdit(AddressModel addressModel);

    }

    private class ViewHolder {

        @ViewInject(R.id.tv_consignee_mobile)
        TextView consigneeMobileTv;
        @ViewInject(R.id.tv_address)
        TextView addressTv;
        @ViewInject(R.id.iv_edit_address)
        ImageView editAddressIv;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
