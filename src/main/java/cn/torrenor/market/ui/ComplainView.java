/*
 * Loading-capable complaint view that reports success together with an integer count.
 */
package cn.torrenor.market.ui;

public interface ComplainView extends LoadDataView {
    void showSuccess(int count);
}
