/*
 * Order confirmation screen that renders the goods, prices, delivery address and coupon title
 * pushed by a SaveOrderPresenter through the SaveOrderView methods, and passes user actions back
 * to the presenter. The presenter is created in onCreate and initialized during the first
 * inflation, after view injection, so its render callbacks can reach the views. Choosing an
 * address or coupon goes through the presenter, and activity results come back through
 * onActivityResult, which hands them on unchanged. Note edits reach the presenter on every change.
 * A successful save shows a dialog that returns RESULT_OK to the launching activity.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.logic.CartLogic;
import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.presenter.SaveOrderPresenter;
import cn.torrenor.market.ui.SaveOrderView;
import cn.torrenor.market.utils.ViewRenderHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 保存订单
 */
public class SaveOrderFragment extends BaseFragment implements SaveOrderView {
    @ViewInject(R.id.tv_totalPrice) TextView totalPriceTv;
    @ViewInject(R.id.row_ship_cost) TableRow shipCostRow;
    @ViewInject(R.id.tv_ship_cost) TextView shipCostTv;
    @ViewInject(R.id.row_coupons_money) TableRow couponsRow;
    @ViewInject(R.id.tv_coupons_money) TextView couponsTv;
    @ViewInject(R.id.tv_realPrice) TextView realPriceTv;
    @ViewInject(R.id.et_note) EditText noteEt;
    @ViewInject(R.id.layout_goods_container) LinearLayout goodsContainerLayout;
    @ViewInject(R.id.iv_goods_picture) ImageView goodsPic;
    @ViewInject(R.id.tv_goods_title) TextView goodsTitleTv;
    @ViewInject(R.id.tv_num) TextView quantityNumTv;
    @ViewInject(R.id.tv_couponsTitle) TextView couponsTitleTv;

    @ResInject(id = R.array.different_area, type = ResType.StringArray) private String[] differentAreaArray;
    @ResInject(id = R.array.out_site, type = ResType.StringArray) private String[] outSiteArray;

    private View fragmentView;
    /**
     * Wraps the address views. It is created in initializeFragment before presenter.initialize
     * runs, so renderAddress has a target.
     */
    private ViewHolder holder;
    private SaveOrderPresenter presenter;

    public static SaveOrderFragment newInstance() {
        return new SaveOrderFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SaveOrderPresenter(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_save_order, container, false);
            initializeFragment(fragmentView);
        }
        return fragmentView;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the presenter, such as the address or coupon pickers,
        // arrive here and are passed on untouched.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override public void renderGoodsList(@NonNull List<CartEntity> cartList) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each entry inflates a row and appends it to goodsContainerLayout. Rows already in the
        // container are left in place.
        for (CartEntity cart : cartList) {
            View v = inflater.inflate(R.layout.row_save_order_goods, goodsContainerLayout, false);
            goodsContainerLayout.addView(v);

            GoodsItemHolder holder = new GoodsItemHolder(v);
            Glide.with(this).load(cart.getPicture()).into(holder.goodsPictureIv);

            holder.goodsTitleTv.setText(cart.getTitle());
            // Formats with two decimals; for example, 12.5 renders as ￥12.50.
            holder.goodsFarmPriceTv.setText(String.format("￥%.02f", CartLogic.calcTotalPrice(cart)));
            // The space flag puts a leading space before positive values, and the width of 4 adds
            // no further padding. For example, 5.0 renders as "运费: ￥ 5.00".
            holder.goodsTransFeeTv.setText(String.format("运费: ￥% 4.02f", CartLogic.calcTransFee(cart)));
            holder.goodsCountTv.setText(String.valueOf(cart.getCount()));
        }
    }

    @Override public void renderPrice(double total, double transFee, double couponMoney) {
        ViewRenderHelper.renderPrice(totalPriceTv, total);
        ViewRenderHelper.renderExtraCost(shipCostRow, shipCostTv, transFee);
        ViewRenderHelper.renderCutCost(couponsRow, couponsTv, couponMoney);
        // The payable amount is total plus shipping minus the coupon; for example, 100 + 8 - 10
        // gives 98.
        ViewRenderHelper.renderPriceWithPrefix(realPriceTv, total + transFee - couponMoney);
    }

    @Override public void renderAddress(@NonNull AddressModel address) {
        holder.renderAddress(address);
    }

    @Override public void renderCouponTitle(String couponTitle) {
        couponsTitleTv.setText(couponTitle);
    }

    @Override public void finish() {
        getActivity().finish();
    }

    @Override public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment(View root) {
        // Injection must come first, because ViewHolder and any render callback fired by
        // presenter.initialize use the injected views.
        ViewUtils.inject(this, root);
        holder = new ViewHolder(root);

        // Runs after injection and holder creation, so any render callback it triggers finds its
        // views.
        presenter.initialize();

        //默认隐藏优惠折扣
        couponsRow.setVisibility(View.GONE);

        noteEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Each edit sends the whole current text, so the presenter always holds the latest
            // note, including an empty string once the field is cleared.
            @Override public void afterTextChanged(Editable s) { presenter.setNote(s.toString()); }
        });
    }

    @OnClick(R.id.btn_address) private void onClickAddress(View v) {
        presenter.chooseAddress();
    }

    @OnClick(R.id.btn_coupons) private void onClickCoupons(View v) {
        presenter.chooseCoupon();
    }

    @OnClick(R.id.btn_submit) private void onClickSaveOrder(View v) {
        presenter.saveOrder();
    }

    @Override public void showSaveOrderSuccess() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.hint_pay)
                .positiveText(R.string.btn_yes)
                .cancelable(false)
                .onPositive((dialog, action) -> {
                    // The dialog cannot be cancelled, so the user must confirm. Confirming reports
                    // RESULT_OK to the launching activity and closes the screen.
                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                })
                .show();
    }

    /**
     * One holder per goods row. It injects that row's views into itself rather than into the
     * fragment, so the ids can repeat across rows.
     */
    private class GoodsItemHolder {
        @ViewInject(R.id.iv_goods_picture) ImageView goodsPictureIv;
        @ViewInject(R.id.tv_goods_title) TextView goodsTitleTv;
        @ViewInject(R.id.tv_goods_farm_price) TextView goodsFarmPriceTv;
        @ViewInject(R.id.tv_goods_trans_fee) TextView goodsTransFeeTv;
        @ViewInject(R.id.tv_goods_count) TextView goodsCountTv;

        public GoodsItemHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    private class ViewHolder {
        @ViewInject(R.id.tv_name) TextView consigneeName;
        @ViewInject(R.id.tv_consigneeMobile) TextView consigneeMobileTv;
        @ViewInject(R.id.tv_address) TextView addressTv;
        @ViewInject(R.id.tv_consignee_empty) TextView consigneeHintTv;

        public ViewHolder(View v) {
            ViewUtils.inject(this, v);
        }

        /**
         * A null address hides the name, mobile and address fields and shows the select-address
         * hint instead. Otherwise the three fields are shown, and the address joins city, district
         * and street detail with no separator.
         */
        void renderAddress(AddressModel address) {
            if (address == null) {
                consigneeName.setVisibility(View.GONE);
                consigneeMobileTv.setVisibility(View.GONE);
                addressTv.setVisibility(View.GONE);
                consigneeHintTv.setVisibility(View.VISIBLE);
                consigneeHintTv.setText(getString(R.string.title_address_select));
            } else {
                consigneeName.setVisibility(View.VISIBLE);
                consigneeMobileTv.setVisibility(View.VISIBLE);
                addressTv.setVisibility(View.VISIBLE);
                consigneeHintTv.setVisibility(View.GONE);

                consigneeName.setText(address.getConsignee());
                consigneeMobileTv.setText(address.getMobile());
                addressTv.setText(String.format("%s%s%s", address.getCity(), address.getDistrict(), address.getStreetDetail()));
            }
        }
    }

}
