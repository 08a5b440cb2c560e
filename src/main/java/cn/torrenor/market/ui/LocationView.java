/*
 * Loading-capable view that is told when locating succeeds and receives the resulting PoiModel.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.PoiModel;

public interface LocationView extends LoadDataView {
    void showLocationSuccess(PoiModel poi);
}
