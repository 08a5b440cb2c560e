package cn.torrenor.market.form;

/**
 * Request body for granting coupons to a user.
 */
public class GrantCouponsForm {
}
