/*
 * Request body tying one user coupon to an order.
 */
package cn.torrenor.market.form;

/**
 * 使用优惠券表单
 */
public class UseCouponsForm {

    /**
     * orderId is primitive and defaults to 0, while userCouponId is boxed and stays null until
     * set.
     */
    private long orderId;
    private Long userCouponId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }
}
