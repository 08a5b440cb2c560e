/*
 * Registration view that can reset its time button and signal completion.
 */
package cn.torrenor.market.ui;

public interface RegisterView extends LoadDataView {
    void resetTimeButton();
    void complete();
}
