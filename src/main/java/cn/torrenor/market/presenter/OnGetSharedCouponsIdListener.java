/*
 * Callback that receives the id of a created coupon after creation succeeds.
 */
package cn.torrenor.market.presenter;

interface OnGetSharedCouponsIdListener {

    void onCreateCouponsSuccess(long couponsId);
}
