/*
 * Credit screen view showing a total credit count and a list of log entries.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.CreditLogModel;

import java.util.List;

public interface CreditLogView extends LoadDataView {
    void renderCreditCount(int count);
    void renderCreditLog(List<CreditLogModel> logs);
}
