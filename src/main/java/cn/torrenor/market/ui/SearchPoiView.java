/*
 * Search view without loading callbacks: renders PoiModel results and returns one non-null choice
 * through setResult.
 */
package cn.torrenor.market.ui;

import android.support.annotation.NonNull;

import cn.torrenor.market.model.PoiModel;

import java.util.List;

public interface SearchPoiView extends View {
    void renderPoiResult(List<PoiModel> poiModels);
    void setResult(@NonNull PoiModel poi);
}
