/*
 * Shows one CouponModel per row: the card title, a subtitle and a line with the end time. Rows are
 * recycled, with the holder kept under a tag keyed by the row layout id.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.CouponModel;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import name.zeno.android.util.DateUtils;

public class CouponsAdapter extends AbsAdapter<CouponModel> {
    public CouponsAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_coupon, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(R.layout.row_coupon, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.layout.row_coupon);
        }
        // Every field is rewritten on each bind, so no text from a recycled row remains.
        CouponModel c = getItem(i);
        holder.couponTitleTv.setText(c.getCardTitle());
        holder.couponTitleSubTv.setText(c.getTitleSub());
        // The label text is part of the pattern passed to DateUtils with the end time, so changing
        // the wording means editing this pattern.
        holder.expiredTv.setText(DateUtils.longToString(c.getEndTime(), "赏味期限: yyyy年MM月dd日"));
        return view;
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_coupon_title)
        TextView couponTitleTv;
        @ViewInject(R.id.tv_coupon_title_sub)
        TextView couponTitleSubTv;
        @ViewInject(R.id.tv_coupon_expired)
        TextView expiredTv;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
