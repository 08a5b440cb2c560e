/*
 * Coupon sharing view whose only callback shows or hides the share button by an int visibility.
 */
package cn.torrenor.market.ui;

public interface ShareCouponsView extends View {
    void setSharedButtonVisibility(int visibility);
}
