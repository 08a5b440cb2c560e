package cn.torrenor.market.ui;

import cn.torrenor.market.form.GrantCouponsForm;
import cn.torrenor.market.ui.fragment.InputDialog;

/**
 * CouponsListActivity's coupon-code dialog answer: a confirmed code is sent to be granted to the
 * user; the reply (10063) comes back to the activity.
 */
class CouponCallback implements InputDialog.CallBack {
    private final CouponsListActivity activity;

    CouponCallback(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean confirmed, String content) {
        if (confirmed) {
            GrantCouponsForm form = new GrantCouponsForm();
            form.setGrantCode(content);
            activity.userApi.grantCoupons(activity.uiHandler, 10063, form);
        }
    }
}
