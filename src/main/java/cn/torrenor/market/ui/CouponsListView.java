/*
 * Coupon list view that renders coupons or guides the user to log in.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.CouponModel;

import java.util.List;

public interface CouponsListView extends LoadDataView {
    void showGuideToLogin();
    void renderCoupons(List<CouponModel> couponsList);
}
