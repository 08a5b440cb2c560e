/*
 * Checkout screen contract: renders cart goods, a non-null address, the coupon title and three
 * prices (total, coupon, overall), then confirms success and closes.
 */
package cn.torrenor.market.ui;

import android.support.annotation.NonNull;

import cn.torrenor.market.model.AddressModel;
import cn.torrenor.market.model.CartEntity;

import java.util.List;

public interface SaveOrderView extends LoadDataView {
    void renderGoodsList(List<CartEntity> entities);
    void renderAddress(@NonNull AddressModel address);
    void renderCouponTitle(String title);
    void renderPrice(double totalPrice, double couponPrice, double allPrice);
    void showSaveOrderSuccess();
    void finish();
}
