/*
 * Shows one order's details. The OrderModel given to newInstance is stored in the arguments, read
 * back when the view is first built, and handed to OrderDetailPresenter. renderOrder,
 * renderOrderStatus and showMessage are the OrderDetailView callbacks that fill the goods rows,
 * address, prices and action controls. Taps on pay, cancel and confirm go to the presenter or to
 * the payment screen, and the payment result comes back through onActivityResult.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.OrderLogic;
import cn.torrenor.market.model.OrderGoods;
import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.OrderDetailPresenter;
import cn.torrenor.market.ui.OrderDetailView;
import cn.torrenor.market.utils.ViewRenderHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import name.zeno.android.util.DateUtils;

public class OrderDetailFragment extends BaseFragment implements OrderDetailView {

    /**
     * Stores the order as a Serializable argument so it is kept when the fragment is recreated;
     * initializeFragment reads it back under the same key.
     */
    public static OrderDetailFragment newInstance(OrderModel order) {
        OrderDetailFragment fragment = new OrderDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable(PARAM_KEY_ORDER, order);
        fragment.setArguments(args);

        return fragment;
    }

    private static final String PARAM_KEY_ORDER = "param_order";

    private OrderDetailPresenter presenter;

    private View fragmentView;
    /**
     * Kept from onCreateView so renderGoodsList can inflate goods rows later; it stays null until
     * the view is first created.
     */
    private LayoutInflater inflater;

    @ViewInject(R.id.tv_orderNum)
    TextView orderNumTv;

    @ViewInject(R.id.tv_orderedAt)
    TextView orderedAtTv;

    @ViewInject(R.id.tv_payWay)
    TextView payWayTv;

    @ViewInject(R.id.row_coupons_money)
    TableRow couponsMoneyRow;

    @ViewInject(R.id.tv_coupons_money)
    TextView couponsMoneyTv;

    @ViewInject(R.id.row_ship_cost)
    TableRow shipCostRow;

    @ViewInject(R.id.tv_ship_cost)
    TextView shipCostTv;

    @ViewInject(R.id.tv_totalPrice)
    TextView totalPriceTv;

    @ViewInject(R.id.tv_realPrice)
    TextView realPriceTv;

    @ViewInject(R.id.tv_orderStatus)
    TextView orderStatusTv;

    @ViewInject(R.id.tv_cancel_order)
    TextView cancelOrderTv;

    @ViewInject(R.id.btn_payment)
    Button payBtn;

    @ViewInject(R.id.btn_confirm_received)
    Button confirmBtn;

    /**
     * The cancel dialog reads these texts by position: 0 is the message, 1 the negative button and
     * 2 the positive button, so the array needs at least three entries.
     */
    @ResInject(id = R.array.cancel_order_confirm, type = ResType.StringArray)
    private String[] cancelOrderConfirm;

    private static final int REQUEST_CODE_PAY = 1;

    @ViewInject(R.id.ll_goods_container)
    LinearLayout goodsContainer;

    // begin address
    @ViewInject(R.id.tv_username)
    TextView mobileTv;
    @ViewInject(R.id.tv_consignee)
    TextView consigneeTv;
    @ViewInject(R.id.tv_address)
    TextView addressTv;

    // begin address-end

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initializeFragment calls presenter.initialize
        // during the first onCreateView.
        presenter = new OrderDetailPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a later onCreateView on the same instance
        // returns it without injecting again or initializing the presenter again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_order_detail, container, false);
            this.inflater = inflater;
            initializeFragment(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the payment screen started with REQUEST_CODE_PAY counts;
        // the pay button is hidden here and the other controls are left as they were.
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            showMessage("支付成功");
            payBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    @Override
    public void renderOrder(OrderModel order) {
        // Goods rows come first; renderGoodsList depends on the inflater saved in onCreateView.
        renderGoodsList(order.getCartGoodsList());
        renderOrderStatus(order);

        renderAddress(order);

        // 设置订单基本信息
        orderNumTv.setText(String.valueOf(order.getId()));
        orderedAtTv.setText(DateUtils.longToString(order.getCreatedAt(), "yyyy/MM/dd HH:mm:ss"));
        payWayTv.setText(OrderLogic.getPayWayDesc(order.getPayWay()));
        // 渲染优惠券折扣、满减免邮、总商品价值、实付款
        ViewRenderHelper.renderCutCost(couponsMoneyRow, couponsMoneyTv, order.getCouponMoney());
        ViewRenderHelper.renderExtraCost(shipCostRow, shipCostTv, order.getTransFee());
        // The format has a space flag, width 6 and two decimals, so 12.5 becomes "￥ 12.50", and
        // larger amounts simply widen the field.
        totalPriceTv.setText(String.format(Locale.CHINA, "￥% 6.2f", order.getOriginalPrice()));
        realPriceTv.setText(String.format(Locale.CANADA, "￥% 6.2f", order.getTotalMoney()));
        orderStatusTv.setText(OrderLogic.getOrderState(order));
    }

    @Override
    public void renderOrderStatus(OrderModel order) {
        // The cancel flag is a string, and only exactly "1" means canceled; null or any other
        // value counts as not canceled.
        boolean isCanceled = "1".equals(order.getIsCanceled());
        // 取消订单：如果已取消不显示；未取消 status <= 1，显示；
        cancelOrderTv.setVisibility((!isCanceled && order.getStatus() <= 1) ? View.VISIBLE : View.GONE);
        // 付款
        payBtn.setVisibility((!isCanceled && order.getStatus() == 0) ? View.VISIBLE : View.GONE);
        // 收货
        confirmBtn.setVisibility((3 != order.getStatus()) ? View.GONE : View.VISIBLE);
    }

    private void initializeFragment(View root) {
        // Injection fills the annotated view fields and registers the OnClick handlers. It runs
        // before presenter.initialize, so the fields are already set at that point.
        ViewUtils.inject(this, root);

        OrderModel order = (OrderModel) getArguments().get(PARAM_KEY_ORDER);
        presenter.initialize(order);

    }

    private void renderAddress(OrderModel order) {
        mobileTv.setText(order.getMobile());
        consigneeTv.setText(order.getConsignee());
        addressTv.setText(order.getAddress());
    }

    private void renderGoodsList(List<OrderGoods> goodsList) {
        // Rows are built only while the container is empty, so calling renderOrder again does not
        // duplicate the goods. Later changes to the goods list do not show up.
        if (goodsContainer.getChildCount() == 0) {
            for (OrderGoods goods : goodsList) {
                View v = inflater.inflate(R.layout.row_order_goods, goodsContainer, false);
                goodsContainer.addView(v);
                VisualOrderGoodsHolder holder = new VisualOrderGoodsHolder(v);
                Glide.with(this).load(goods.getThumb()).into(holder.goodsLogoIv);
                holder.goodsTitleTv.setText(goods.getTitle());
                // A quantity of 3 shows as "x 3"; the price below uses two decimals, so 3.5 shows
                // as "￥3.50".
                holder.goodsQuantityTv.setText(String.format(Locale.CHINA, "x %d", goods.getQuantity()));
                // The trans fee is put into an HTML string resource and shown as styled text.
                Spanned transHtml = Html.fromHtml(getString(R.string.html_cart_goods_trans_fee, goods.getTransFee()));
                holder.goodsTransFeeTv.setText(transHtml);
                holder.goodsPriceTv.setText(String.format(Locale.CHINA, "￥%.02f", goods.getOriginalPrice()));
            }
        }
    }


    /**
     * Holds one goods row's views; creating a holder injects them from that row's view.
     */
    private class VisualOrderGoodsHolder {
        @ViewInject(R.id.iv_cart_goods_logo)
        ImageView goodsLogoIv;
        @ViewInject(R.id.tv_cart_goods_title)
        TextView goodsTitleTv;
        @ViewInject(R.id.tv_cart_goods_quantity)
        TextView goodsQuantityTv;
        @ViewInject(R.id.tv_cart_goods_trans_fee)
        TextView goodsTransFeeTv;
        @ViewInject(R.id.tv_cart_goods_price)
        TextView goodsPriceTv;

        public VisualOrderGoodsHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    @OnClick(R.id.btn_payment)
    private void onClickPay(View v) {
        // Starts payment for the presenter's order id and total, converted to double. The result
        // returns to onActivityResult under REQUEST_CODE_PAY.
        Navigator.navigateToPaymentForResult(this,
                presenter.getOrderId(),
                presenter.getOrderTotalPrice().doubleValue(),
                REQUEST_CODE_PAY);

        // Records an analytics event for the pay tap made from this detail screen.
        MobclickAgent.onEvent(getActivity(), "action_order_gotopay_from_detail");

    }

    @OnClick(R.id.tv_cancel_order)
    private void onClickDeleteOrder(View v) {
        // Cancellation is passed to the presenter only after the user presses the positive button.
        new MaterialDialog.Builder(getActivity())
                .content(cancelOrderConfirm[0])
                .negativeText(cancelOrderConfirm[1])
                .positiveText(cancelOrderConfirm[2])
                .onPositive((dialog, action) -> presenter.cancelOrder())
                .show();

    }

    @OnClick(R.id.btn_confirm_received)
    private void onClickConfirmReceived(View v) {
        // Receipt confirmation reaches the presenter only on the positive button; the positive
        // label reuses a logout confirm string.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.confirm_receive)
                .negativeText(R.string.confirm_receive_no)
                .positiveText(R.string.confirm_logout_yes)
                .onPositive((dialog, action) -> presenter.confirmOrder())
                .show();

    }

}
