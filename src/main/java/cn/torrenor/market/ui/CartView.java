/*
 * Cart screen contract; it declares nothing beyond LoadDataView.
 */
package cn.torrenor.market.ui;

public interface CartView extends LoadDataView {
}
