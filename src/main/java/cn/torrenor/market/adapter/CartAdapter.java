/*
 * Binds each cart entry to an item_cart row showing its picture, title, quantity and price, an
 * optional promotion label and an optional attached promotional item. The minus and add buttons on
 * every row use this adapter as their click listener. Each click changes the tagged entry's
 * quantity through CartLogic by -1 or +1, then broadcasts CartReceiver.ACTION so receivers can
 * refresh. Rows are recycled through a ViewHolder stored as the row's tag.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.receiver.CartReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CartAdapter extends AbsAdapter<CartEntity> implements View.OnClickListener {

    /**
     * Glide is bound to the application context, so image loads are not tied to an activity's
     * lifecycle.
     */
    RequestManager requestManager = Glide.with(TorrenorApplication.getAppContext());

    @Override
    public void onClick(View v) {
        // The default tag is the CartEntity set in getView, so this cast fails if anything else
        // replaces that tag.
        CartEntity goods = (CartEntity) v.getTag();

        switch (v.getId()) {
            case R.id.btn_minus:
                CartLogic.addGoods(goods, -1);
                break;
            case R.id.btn_add:
                CartLogic.addGoods(goods, 1);
                break;
            default:
        }

        // The broadcast is sent after every click, including clicks on ids that match neither
        // button.
        Intent intent = new Intent(CartReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    public CartAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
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

        requestManager.load(cart.getProductPicture()).into(holder.picIv);

        holder.titleTv.setText(cart.getProductTitle());
        holder.numTv.setText(String.valueOf(cart.getGoodsQuantity()));
        // A price of 12 renders as ￥12.0, because the value passes through Double before it is
        // formatted with %s.
        holder.priceTv.setText(String.format("￥%s", Double.valueOf(cart.getGoodsPrice())));

        // Both branches set visibility because a recycled row may still show the label of the
        // entry it held before.
        if (cart.getPolicyLabel() != null) {
            holder.policyLabelTv.setVisibility(View.VISIBLE);
            holder.policyLabelTv.setText(cart.getPolicyLabel());
        } else {
            holder.policyLabelTv.setVisibility(View.GONE);
        }


        CartEntity policyCart = cart.getPolicyGoods();

        holder.policyGoodsLayout.setVisibility(policyCart != null ? View.VISIBLE : View.GONE);

        if (policyCart != null) {
            requestManager.load(policyCart.getProductPicture()).into(holder.policyGoodsIv);
            holder.policyGoodsTitleTv.setText(policyCart.getProductTitle());
            holder.policyGoodsQualityTv.setText(String.format("%d 件", policyCart.getGoodsQuantity()));

            // An attached item priced exactly "0" is shown as a gift, and INVISIBLE keeps the
            // price's space in the layout. A priced item gets its own label and a visible price.
            if ("0".equals(policyCart.getGoodsPrice())) {
                holder.policyLabelBTv.setText("赠");
                holder.policyGoodsPriceTv.setVisibility(View.INVISIBLE);
            } else {
                holder.policyLabelBTv.setText(policyCart.getPolicyLabel());
                holder.policyGoodsPriceTv.setText(String.format("￥%s", Double.valueOf(policyCart.getGoodsPrice())));
                holder.policyGoodsPriceTv.setVisibility(View.VISIBLE);
            }
        }



        // The default tag must stay the entry itself because onClick casts it. The quantity and
        // price views are attached alongside it as keyed tags under their view ids.
        holder.minusBtn.setTag(cart);
        holder.minusBtn.setTag(R.id.tv_num, holder.numTv);
        holder.minusBtn.setTag(R.id.tv_shopPrice, holder.priceTv);

        holder.addBtn.setTag(cart);
        holder.addBtn.setTag(R.id.tv_num, holder.numTv);
        holder.addBtn.setTag(R.id.tv_shopPrice, holder.priceTv);


        return convertView;
    }


    class ViewHolder {

        @ViewInject(R.id.iv_pic)
        ImageView picIv;

        @ViewInject(R.id.tv_title)
        TextView titleTv;

        @ViewInject(R.id.tv_price)
        TextView priceTv;

        @ViewInject(R.id.tv_num)
        TextView numTv;

        @ViewInject(R.id.btn_minus)
        ImageView minusBtn;

        @ViewInject(R.id.btn_add)
        ImageView addBtn;


        @ViewInject(R.id.iv_policy_goods_pic)
        ImageView policyGoodsIv;

        @ViewInject(R.id.rl_policyGoods)
        View policyGoodsLayout;

        @ViewInject(R.id.tv_policy_goods_title)
        TextView policyGoodsTitleTv;

        @ViewInject(R.id.tv_policy_goods_quality)
        TextView policyGoodsQualityTv;

        @ViewInject(R.id.tv_policyLabel_b)
        TextView policyLabelBTv;

        @ViewInject(R.id.tv_policy_goods_price)
        TextView policyGoodsPriceTv;

        @ViewInject(R.id.tv_policyLabel)
        TextView policyLabelTv;

        /**
         * Listeners are attached once per inflated row, not on every bind, because the clicked
         * entry is read from the tag at click time.
         */
        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
            minusBtn.setOnClickListener(CartAdapter.this);
            addBtn.setOnClickListener(CartAdapter.this);
        }

    }


}
