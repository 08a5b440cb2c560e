package cn.torrenor.market.ui;

import cn.torrenor.market.ui.fragment.WheelDialog;

/**
 * The picked coupon is used for the order; the first item means no coupon.
 */
class CouponPickListener implements WheelDialog.CallBack {

    private final SaveOrderActivity activity;

    CouponPickListener(SaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, int index) {
        if (success) {
            activity.selectedCoupon = index == 0 ? null : activity.coupons.get(index);
            activity.couponHintText.setText(activity.coupons.get(index).getTitle());
        }
    }
}
