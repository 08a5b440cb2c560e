/*
 * Binds product models to one of two row layouts, chosen per item by product category. Each row
 * shows a picture with a rounded transform, title, intro, an optional promotion label, a
 * struck-through market price, the selling price and the sold-out state. The buy button on each
 * row reports the clicked item and its view to an optional ClickAddListener set by the owner; if
 * no listener is set, taps do nothing. Each layout keeps its own ViewHolder in a tag keyed by that
 * layout's id.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.android.widget.TextExtView;
import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.utils.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodsAdapter extends AbsAdapter<PolicyGoodsModel> implements View.OnClickListener {

    public static final String TAG = GoodsAdapter.class.getSimpleName();

    /**
     * Callback for the buy button; it receives the model tagged on the button and the button view
     * itself.
     */
    public interface ClickAddListener {
        void onClickAdd(PolicyGoodsModel goods, View view);
    }

    RequestManager requestManager = Glide.with(TorrenorApplication.getAppContext());

    ClickAddListener goodsOperationListener;

    @Override
    public void onClick(View v) {
        if (goodsOperationListener != null) {
            PolicyGoodsModel goods = (PolicyGoodsModel) v.getTag();
            goodsOperationListener.onClickAdd(goods, v);
        }
    }

    public GoodsAdapter(Context context) {
        super(context);
    }

    public ClickAddListener getGoodsOperationListener() {
        return goodsOperationListener;
    }

    public void setClickAddListener(ClickAddListener goodsOperationListener) {
        this.goodsOperationListener = goodsOperationListener;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PolicyGoodsModel goods = getItem(position);

        Integer category = goods.getProductCategoryId();

        int layoutId;
        // Category 1 selects item_goods_a; a null category or any other value falls back to
        // item_goods_b.
        if (category != null && category == 1) {
            layoutId = R.layout.item_goods_a;
        } else {
            layoutId = R.layout.item_goods_b;
        }


        ViewHolder holder;
        // A recycled view inflated from the other layout has no holder under this layout id, so it
        // is discarded and a fresh row is inflated.
        if (convertView == null || convertView.getTag(layoutId) == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            // The strike-through flag and the click listener are set once, when the row is
            // inflated, and they persist across later binds.
            holder.marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.buyIv.setOnClickListener(this);
            convertView.setTag(layoutId, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(layoutId);
        }

        requestManager.load(goods.getProductPicture()).transform(new GlideRoundTransform(context)).into(holder.productPicIv);

        holder.productTitleTv.setText(goods.getProductTitle());
        holder.productIntroTv.setText(goods.getProductIntro());
        if (goods.getPolicyLabel() != null) {
            holder.policyLabelTv.setVisibility(View.VISIBLE);
            holder.policyLabelTv.setText(goods.getPolicyLabel());
        } else {
            holder.policyLabelTv.setVisibility(View.GONE);
        }


        holder.marketPriceTv.setText("￥" + goods.getMarketPrice());

        // A nonzero policy final price takes priority over the shop price. Either one is shown
        // with two decimals, so 9.5 becomes ￥9.50.
        if (goods.getPolicyFinalPrice() != 0) {
            holder.shopPriceTv.setText(String.format("￥%.02f", goods.getPolicyFinalPrice()));
        } else {
            holder.shopPriceTv.setText(String.format("￥%.02f", goods.getShopPrice()));
        }

        holder.buyIv.setTag(goods);
        // Only a value of 1 counts as sold out. The else branch re-enables the button because a
        // recycled row may still be disabled.
        if (goods.getSoldout() == 1) {
            holder.buyIv.setEnabled(false);
            holder.soldOutIv.setVisibility(View.VISIBLE);
        } else {
            holder.buyIv.setEnabled(true);
            holder.soldOutIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {

        @ViewInject(R.id.iv_pic)
        ImageView productPicIv;

        @ViewInject(R.id.tv_productTitle)
        TextView productTitleTv;

        @ViewInject(R.id.tv_productIntro)
        TextView productIntroTv;

        @ViewInject(R.id.tv_marketPrice)
        TextView marketPriceTv;

        @ViewInject(R.id.tv_shopPrice)
        TextView shopPriceTv;

        @ViewInject(R.id.iv_buy)
        ImageView buyIv;

        @ViewInject(R.id.iv_soldOut)
        ImageView soldOutIv;

        @ViewInject(R.id.tv_policyLabel)
        TextExtView policyLabelTv;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
