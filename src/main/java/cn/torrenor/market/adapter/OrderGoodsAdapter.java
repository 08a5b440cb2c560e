/*
 * Binds goods entries into order rows with the view-holder pattern: each row is inflated once, its
 * child views are injected into a holder by xUtils, and the holder is kept in a tag keyed by the
 * layout id, so recycled rows are only rebound. Glide loads the thumbnail asynchronously into the
 * row's ImageView, and the price and quantity are shown with a yuan sign and an x prefix.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.Goods;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Goods rows of an old order (SaveOrderActivity, ViewOrderActivity): picture, title, total price
 * and quantity.
 */
public class OrderGoodsAdapter extends AbsAdapter<Goods> {

    public OrderGoodsAdapter(Context context) {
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
            convertView = inflater.inflate(R.layout.row_order_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.layout.row_order_goods, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.row_order_goods);
        }
        Goods goods = getItem(position);
        // Glide is bound to the adapter's context; loading into a reused ImageView replaces the
        // request made for the row's previous goods.
        Glide.with(context).load(goods.getProductThumb()).into(holder.logoIv);
        holder.titleTv.setText(goods.getProductTitle());
        // Price and quantity text is built by concatenation from the values Goods returns; a
        // quantity of 3 shows as x3.
        holder.priceTv.setText("￥" + goods.getTotalPrice());
        holder.quantityTv.setText("x" + goods.getGoodsQuantity());
        return convertView;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_cart_goods_logo)
        ImageView logoIv;
        @ViewInject(R.id.tv_cart_goods_title)
        TextView titleTv;
        @ViewInject(R.id.tv_cart_goods_price)
        TextView priceTv;
        @ViewInject(R.id.tv_cart_goods_quantity)
        TextView quantityTv;

        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
