/*
 * Marker view for the order success screen; it adds nothing to View.
 */
package cn.torrenor.market.ui;

public interface OrderSuccessView extends View {
}
