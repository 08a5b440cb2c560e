/*
 * Shows the shopping cart: each row has a CartEntity's thumbnail, title, count, total price and
 * transport fee with its farm title, plus minus and add buttons. The adapter is itself the click
 * listener for both buttons. getView tags each button with the row's current cart, and onClick
 * reads that tag, changes the count by one through CartLogic and sends a CartReceiver broadcast.
 * The adapter never redraws rows itself.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.receiver.CartReceiver;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的购物车里的商品列表适配器
 */
public class BasketGoodsAdapter extends AbsAdapter<CartEntity> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The tag is reset in getView on every bind, so a recycled row acts on the cart it shows
        // now.
        CartEntity cart = (CartEntity) v.getTag();
        switch (v.getId()) {
            case R.id.btn_minus:
                CartLogic.addGoods(cart, -1);
                break;
            case R.id.btn_add:
                CartLogic.addGoods(cart, 1);
                break;
        }
        // Sent after either button is pressed; this method changes no view itself.
        Intent intent = new Intent(CartReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    public BasketGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CartEntity cart = getItem(position);
        Glide.with(parent.getContext()).load(cart.getThumb()).into(holder.picIv);
        holder.goodsTitleTv.setText(cart.getTitle());
        holder.numTv.setText(String.valueOf(cart.getCount()));
        // Always two decimals; for example, a total of 12.5 shows as 12.50.
        holder.goodsFarmPriceTv.setText(String.format("%.02f", CartLogic.calcTotalPrice(cart)));
        holder.goodsTransFeeFarmTitleTv.setText(String.format("运费: ￥%.2f @%s", CartLogic.calcTransFee(cart), cart
                .getFarmTitle()));
        holder.minusBtn.setTag(cart);
        holder.minusBtn.setTag(R.id.tv_num, holder.numTv);
        holder.minusBtn.setTag(R.id.tv_num, holder.goodsFarmPriceTv);
        holder.addBtn.setTag(cart);
        holder.addBtn.setTag(R.id.tv_num, holder.numTv);
        holder.addBtn.setTag(R.id.tv_num, holder.goodsFarmPriceTv);
        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.iv_goods_picture)
        ImageView picIv;
        @ViewInject(R.id.tv_goods_title)
        TextView goodsTitleTv;
        @ViewInject(R.id.tv_goods_farm_price)
        TextView goodsFarmPriceTv;
        @ViewInject(R.id.tv_goods_trans_fee_farm_title)
        TextView goodsTransFeeFarmTitleTv;
        @ViewInject(R.id.btn_minus)
        ImageView minusBtn;
        @ViewInject(R.id.tv_num)
        TextView numTv;
        @ViewInject(R.id.btn_add)
        ImageView addBtn;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
            // Registered once per inflated row; onClick then tells the buttons apart by view id.
            minusBtn.setOnClickListener(BasketGoodsAdapter.this);
            addBtn.setOnClickListener(BasketGoodsAdapter.this);
        }

    }

}
