/*
 * Shows farm goods: each row has a LumenGoods picture, its titles, size, farm city and title,
 * description, farm price, struck-through market price, sales and support count. When a logged-in
 * user taps the support icon, the support state on the item flips at once, and then
 * FarmLogic.supportFarmProduct is called. If that call reports an error, the same toggle runs
 * again to undo the change. The goods a row currently shows are stored as a tag on the support
 * icon. The click handler and toggleSupport read that tag to pick the item and decide whether to
 * redraw.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.FarmLogic;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.CookieUtil;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.orhanobut.logger.Logger;

import name.zeno.android.util.DimenUtils;

public class FarmGoodsAdapter extends AbsAdapter<LumenGoods> {

    private FarmGoodsItemListener listener;

    public FarmGoodsAdapter(Context context) {
        super(context);
    }

    public FarmGoodsItemListener getListener() {
        return listener;
    }

    public void setListener(FarmGoodsItemListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_farm_goods, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(R.layout.row_farm_goods, holder);
        } else {
            holder = (Holder) convertView.getTag(R.layout.row_farm_goods);
        }
        LumenGoods item = getItem(position);
        // Keyed by the icon's own id, which is the key the click handler reads back with
        // v.getTag(v.getId()).
        holder.goodsSupportIv.setTag(R.id.iv_goods_supports, item);
        Glide.with(context).load(item.getPicture()).into(holder.goodsPictureIv);
        holder.goodsTitleTv.setText(item.getTitle());
        holder.goodsTitleEnTv.setText(item.getTitleEn());
        holder.goodsSizeTv.setText(item.getSize());
        holder.goodsFarmCityTv.setText(String.format("%s\u3000@%s", item.getFarmCity(), item.getFarmTitle()));
        holder.goodsDescTv.setText(item.getDesc());
        // Prices show two decimals; for example, 8.5 becomes 8.50.
        holder.goodsFarmPriceTv.setText(String.format("%.02f", item.getFarmPrice()));
        holder.goodsMarketPriceTv.setText(String.format("市场价: %.02f", item.getMarketPrice()));
        holder.goodsMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsSalesTv.setText(String.format("%d 人已购买", item.getSales()));
        renderSupport(holder, item);
        return convertView;
    }

    private void renderSupport(Holder holder, LumenGoods goods) {
        // Only a supported value of 1 selects the icon; any other value leaves it unselected.
        holder.goodsSupportIv.setSelected(goods.getSupported() == 1);
        holder.goodsSupportTv.setText(String.format("%d 赞", goods.getSupports()));
    }

    /**
     * Flips the flag and moves the count by one. Calling it twice restores the original state,
     * which is how a failed request is undone. The row is redrawn only while it still shows these
     * goods, as a recycled row shows other goods.
     */
    private void toggleSupport(Holder holder, LumenGoods goods) {
        if (goods.getSupported() == 1) {
            goods.setSupported(0);
            goods.setSupports(goods.getSupports() - 1);
        } else {
            goods.setSupported(1);
            goods.setSupports(goods.getSupports() + 1);
        }
        if (holder.goodsSupportIv.getTag(R.id.iv_goods_supports) == goods) {
            renderSupport(holder, goods);
        }
    }


    class Holder {
        @ViewInject(R.id.iv_goods_picture)
        ImageView goodsPictureIv;
        @ViewInject(R.id.tv_goods_title)
        TextView goodsTitleTv;
        @ViewInject(R.id.tv_goods_title_en)
        TextView goodsTitleEnTv;
        @ViewInject(R.id.tv_goods_size)
        TextView goodsSizeTv;
        @ViewInject(R.id.tv_goods_farm_city_title)
        TextView goodsFarmCityTv;
        @ViewInject(R.id.tv_goods_desc)
        TextView goodsDescTv;
        @ViewInject(R.id.tv_goods_farm_price)
        TextView goodsFarmPriceTv;
        @ViewInject(R.id.tv_goods_market_price)
        TextView goodsMarketPriceTv;
        @ViewInject(R.id.tv_goods_sales)
        TextView goodsSalesTv;
        @ViewInject(R.id.iv_goods_supports)
        ImageView goodsSupportIv;
        @ViewInject(R.id.tv_goods_supports)
        TextView goodsSupportTv;

        public Holder(View view) {
            ViewUtils.inject(this, view);

            // Sets the picture height to three quarters of the window width; for example, a width
            // of 1080 px gives 810 px.
            goodsPictureIv.getLayoutParams().height = (int) (DimenUtils.getWindowPixelsSize().x * 0.75);
            goodsSupportIv.setOnClickListener(v -> {
                // Reads the goods tagged in the latest getView, so a recycled row acts on the
                // goods it shows now.
                LumenGoods goods = (LumenGoods) v.getTag(v.getId());
                UserModel user = CookieUtil.getLoginUser();
                // With no tagged goods or no logged-in user, the tap does nothing, not even the
                // local toggle.
                if (goods == null || user == null) {
                    return;
                }
                // 直接设置好Icon的状态
                toggleSupport(this, goods);
                // The first argument is null here. Only onError is overridden, so a successful
                // call keeps the optimistic state.
                FarmLogic.supportFarmProduct(null, goods.getProductId(), user.getId(), new Subscriber<Boolean>() {
                    @Override
                    public void onError(String errMsg) {
                        // Any exception thrown while undoing is logged instead of escaping the
                        // callback.
                        try {
                            toggleSupport(Holder.this, goods);
                        } catch (Exception e) {
                            Logger.e(e, "首页赞异常");
                        }
                    }
                });
            });
        }
    }

    public interface FarmGoodsItemListener {
        void onClickBuy(LumenGoods goods);
    }
}
