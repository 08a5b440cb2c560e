/*
 * Renders order rows in two layouts chosen by the order's type. Type 1 uses the visual layout and
 * lists each cart item in an inner container. Any other type uses the real layout with a single
 * product, an HTML price and a state from OrderLogic. The adapter is the click listener for each
 * row's status text: each bind stores the current OrderModel in that view's tag, and onClick reads
 * it back and, for type 1 orders, passes the id and total to the registered pay listener. Both
 * layouts need the status text view, because the holder constructor sets its listener.
 */
package cn.torrenor.market.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.OrderGoods;
import cn.torrenor.market.model.OrderModel;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import name.zeno.android.util.DateUtils;

public class OrderAdapter extends AbsAdapter<OrderModel> implements
    View.OnClickListener {
  /**
   * Optional; while it is null, taps on a type 1 status do nothing.
   */
  private OnClickOrderPayListener onClickOrderPayListener;

  public OrderAdapter (Context context) {
    super(context);
  }

  public void setOnClickOrderPayListener (OnClickOrderPayListener onClickOrderPayListener) {
    this.onClickOrderPayListener = onClickOrderPayListener;
  }

  @Override public long getItemId (int position) {
    OrderModel item = getItem(position);
    // Uses the order's own id, or 0 when getItem returns null.
    return item == null ? 0 : item.getId();
  }

  @Override public int getViewTypeCount () {
    return getCount() < 2 ? 1 : 2;
  }

  /**
   * The order's type is the view type, and getView inflates the visual layout only for type 1.
   */
  @Override public int getItemViewType (int position) {
    return getItem(position).getType();
  }

  @Override public View getView (int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    if (convertView == null) {
      if (getItemViewType(position) == 1) {
        convertView = inflater.inflate(R.layout.row_order_visual, parent, false);
      } else {
        convertView = inflater.inflate(R.layout.row_order_real, parent, false);
      }
      holder = new ViewHolder(convertView);
      // Both layouts store their holder under the row_order_real key, so reuse reads the same key
      // whichever layout the row came from.
      convertView.setTag(R.layout.row_order_real, holder);
    } else {
      holder = (ViewHolder) convertView.getTag(R.layout.row_order_real);
    }

    OrderModel order = getItem(position);
    // Set on every bind, so onClick receives the order this row shows now, not the one the
    // recycled view held first.
    holder.orderStatusTv.setTag(order);
    if (order.getType() == 1) { // 虚拟收获
      // Type 1 rows show the creation time formatted as yyyy-MM-dd HH:mm:ss and a fixed pay label
      // in the status view.
      holder.orderCreatedDateTv.setText(DateUtils.longToString(order.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
      holder.orderStatusTv.setText("去支付");
      holder.orderTotalMoneyTv.setText(String.format("￥%s", order.getTotalMoney()));

      // 加入购物车商品列表
      holder.cartGoodsContainerLayout.removeAllViews();
      // 虚拟收获商品列表
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // The container is emptied just above, so after the loop it holds exactly one inflated goods
      // row per cart item. Each inner row gets a new VisualOrderGoodsHolder instead of being
      // recycled.
      for (OrderGoods orderGoods : order.getCartGoodsList()) {
        // Inflated without attaching, then added with explicit MATCH_PARENT width and WRAP_CONTENT
        // height params.
        View cartGoodsView = inflater.inflate(R.layout.visual_order_goods, holder.cartGoodsContainerLayout, false);
        holder.cartGoodsContainerLayout.addView(cartGoodsView, params);

        VisualOrderGoodsHolder h = new VisualOrderGoodsHolder(cartGoodsView);
        Glide.with(context).load(orderGoods.getThumb()).into(h.goodsLogoIv);

        h.goodsTitleTv.setText(orderGoods.getTitle());
        h.goodsTitleFarmTv.setText(context.getString(R.string.fmt_farm_title, orderGoods.getFarmTitle()));
        h.goodsQuantityTv.setText(context.getString(R.string.fmt_goods_quantity, orderGoods.getQuantity()));
      }
    } else { //现实收获
      LumenGoods goods = order.getProduct();
      Glide.with(context).load(goods.getThumb()).into(holder.goodsLogoIv);
      holder.goodsTitleTv.setText(goods.getTitle());
      holder.goodsTitleFarmTv.setText(goods.getFarmTitle());
      holder.goodsQuantityTv.setText(context.getString(R.string.fmt_goods_quantity, order.getProductQuantity()));

      // The price resource holds HTML markup, and Html.fromHtml turns it into styled text around
      // the total money.
      holder.orderTotalMoneyTv.setText(Html.fromHtml(context.getString(R.string.html_real_order_price, order.getTotalMoney())));

      holder.orderStatusTv.setText(OrderLogic.getOrderState(order));
      // Replaces the farm text set a few lines up with the formatted title from
      // OrderLogic.getFarmTitle, so this value is the one shown.
      holder.goodsTitleFarmTv.setText(context.getString(R.string.fmt_farm_title, OrderLogic.getFarmTitle(order)));
    }

    return convertView;
  }

  @Override public void onClick (View v) {
    OrderModel order = (OrderModel) v.getTag();
    // Only type 1 orders start payment; taps on the status of any other order are ignored here.
    if (order.getType() == 1) { // 虚拟商品
      if (onClickOrderPayListener != null) {
        onClickOrderPayListener.onClickOrderPay(order.getId(), order.getTotalMoney());
      }
    }
  }

  private class ViewHolder {
    @ViewInject(R.id.tv_order_created_date) TextView orderCreatedDateTv;
    @ViewInject(R.id.tv_order_status) TextView orderStatusTv;
    @ViewInject(R.id.tv_order_total_money) TextView orderTotalMoneyTv;

    @ViewInject(R.id.layout_cart_goods_container) LinearLayout cartGoodsContainerLayout;

    @ViewInject(R.id.iv_cart_goods_logo) ImageView
        goodsLogoIv;
    @ViewInject(R.id.tv_cart_goods_title) TextView
        goodsTitleTv;
    @ViewInject(R.id.tv_cart_goods_farm_title) TextView
        goodsTitleFarmTv;
    @ViewInject(R.id.tv_cart_goods_quantity) TextView
        goodsQuantityTv;

    public ViewHolder (View itemView) {
      ViewUtils.inject(this, itemView);

      // Every holder registers the adapter itself, so one onClick serves all rows and relies on
      // the tag set in getView.
      orderStatusTv.setOnClickListener(OrderAdapter.this);
    }
  }

  /**
   * Holds the views of one inner cart-goods row. It uses the same ids as the real layout's product
   * views, but they are injected from the inner row rather than the whole order row.
   */
  private class VisualOrderGoodsHolder {
    @ViewInject(R.id.iv_cart_goods_logo) ImageView
        goodsLogoIv;
    @ViewInject(R.id.tv_cart_goods_title) TextView
        goodsTitleTv;
    @ViewInject(R.id.tv_cart_goods_farm_title) TextView
        goodsTitleFarmTv;
    @ViewInject(R.id.tv_cart_goods_quantity) TextView
        goodsQuantityTv;

    public VisualOrderGoodsHolder (View itemView) {
      ViewUtils.inject(this, itemView);
    }
  }

  /**
   * Called with the tapped order's id and total money.
   */
  public interface OnClickOrderPayListener {
    void onClickOrderPay (long orderId, double totalMoney);
  }
}
