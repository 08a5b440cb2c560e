/*
 * Location search screen contract: render POI search results and hand back the chosen POI.
 */
package cn.torrenor.market.ui;

import android.support.annotation.NonNull;

import cn.torrenor.market.model.PoiModel;

import java.util.List;

public interface SearchLocationView extends View {

    void renderPoiResult(List<PoiModel> poiList);

    void setResult(@NonNull PoiModel poiModel);
}
