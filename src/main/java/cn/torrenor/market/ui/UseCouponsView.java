/*
 * Coupon screen contract: LoadDataView plus rendering a full coupon list.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.Coupons;

import java.util.List;

public interface UseCouponsView extends LoadDataView {

    void renderCoupons(List<Coupons> couponsList);

}
