/*
 * Binds cart Goods to item_cart rows, each showing a picture, title, quantity and price, plus an
 * optional promotion label and an optional block for the attached promotion goods. The adapter is
 * also the click listener for every row's minus and add buttons. getView stores the row's Goods in
 * each button's default tag. onClick reads that Goods back, changes the quantity through
 * CartLogic.addGoods by -1 or +1, and then broadcasts an Intent with CartReceiver.ACTION.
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
import cn.torrenor.market.model.Goods;
import cn.torrenor.market.receiver.CartReceiver;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CartsAdapter extends AbsAdapter<Goods> implements View.OnClickListener{

    /**
     * Built once in the constructor from the adapter's context, and used to load both the goods
     * picture and the promotion-goods picture.
     */
    BitmapUtils bitmapUtils;

    /**
     * Every position reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CartsAdapter(Context context) {
        super(context);
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and injection happen only when no recycled view is passed in. A recycled row
        // reuses the ViewHolder kept in its tag, whose constructor has already attached the button
        // listeners.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind rewrites every field it uses, because a recycled row still shows the values of
        // the goods it displayed before.
        final Goods goods = getItem(position);
        bitmapUtils.display(holder.picIv, goods.getProductPicture());
        holder.titleTv.setText(goods.getProductTitle());
        holder.numTv.setText(String.valueOf(goods.getGoodsQuantity()));
        holder.priceTv.setText("￥"+goods.getGoodsPrice());
        // Visibility is set in both branches so that a recycled row cannot keep a label from a
        // promotional item it showed earlier.
        if (goods.isActGoods()) {
            holder.policyLabelTv.setVisibility(View.VISIBLE);
            holder.policyLabelTv.setText(goods.getPolicyTitle());
        } else {
            holder.policyLabelTv.setVisibility(View.GONE);
        }

        // When policyGoods is null the whole block is hidden and its inner views are not touched,
        // so they may still hold old text while invisible.
        final Goods policyGoods = goods.getPolicyGoods();
        holder.policyGoodsLayout.setVisibility(policyGoods == null ? View.GONE : View.VISIBLE);
        if (policyGoods != null) {
            bitmapUtils.display(holder.policyGoodsIv, policyGoods.getProductPicture());
            holder.policyGoodsTitleTv.setText(policyGoods.getProductTitle());
            holder.policyGoodsPriceTv.setText("￥"+policyGoods.getGoodsPrice());
            // The quantity is followed by the unit suffix, so 2 is shown as "2 件".
            holder.policyGoodsQualityTv.setText(policyGoods.getGoodsQuantity() + " 件");
            holder.policyLabelBTv.setText(policyGoods.getPolicyTitle());
        }

        // The default tag holds the Goods that onClick casts back. The keyed tags use R.id values
        // as keys, because View.setTag(int, Object) accepts only application resource ids. onClick
        // does not read these keyed tags.
        holder.minusBtn.setTag(goods);
        holder.minusBtn.setTag(R.id.tv_num, holder.numTv);
        holder.minusBtn.setTag(R.id.tv_shopPrice, holder.priceTv);
        holder.addBtn.setTag(goods);
        holder.addBtn.setTag(R.id.tv_num, holder.numTv);
        holder.addBtn.setTag(R.id.tv_shopPrice, holder.priceTv);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The constructor registers this listener only on minusBtn and addBtn, and getView tags
        // both with a Goods, so the cast relies on that tagging.
        Goods goods = (Goods)v.getTag();
        // A view id other than the two buttons changes nothing in the cart, but the broadcast
        // below still goes out.
        switch(v.getId()){
            case R.id.btn_minus:
                CartLogic.addGoods(goods, -1);
                break;

            case R.id.btn_add:
                CartLogic.addGoods(goods,1);
                break;
        }

        // The broadcast is sent after both the minus click and the add click, once the CartLogic
        // call has returned.
        Intent intent = new Intent(CartReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    class ViewHolder {

        @ViewInject(R.id.iv_pic) ImageView picIv;
        @ViewInject(R.id.tv_title) TextView titleTv;
        @ViewInject(R.id.tv_price) TextView priceTv;
        @ViewInject(R.id.btn_minus) ImageView minusBtn;
        @ViewInject(R.id.tv_num) TextView numTv;
        @ViewInject(R.id.btn_add) ImageView addBtn;

        @ViewInject(R.id.tv_policyLabel) TextView policyLabelTv;

        @ViewInject(R.id.rl_policyGoods) View policyGoodsLayout;
        @ViewInject(R.id.iv_policy_goods_pic) ImageView policyGoodsIv;
        @ViewInject(R.id.tv_policy_goods_title) TextView policyGoodsTitleTv;
        @ViewInject(R.id.tv_policyLabel_b) TextView policyLabelBTv;
        @ViewInject(R.id.tv_policy_goods_price) TextView policyGoodsPriceTv;
        @ViewInject(R.id.tv_policy_goods_quality) TextView policyGoodsQualityTv;

        public ViewHolder(View view) {
            // Injection must run before the listeners are attached, because minusBtn and addBtn
            // stay null until inject fills them.
            ViewUtils.inject(this, view);

            minusBtn.setOnClickListener(CartsAdapter.this);
            addBtn.setOnClickListener(CartsAdapter.this);
        }
    }
}
