/*
 * Loading-capable view that renders a single LogisticsModel.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.LogisticsModel;

public interface LogisticsView extends LoadDataView {
    void renderLogistics(LogisticsModel logistics);
}
