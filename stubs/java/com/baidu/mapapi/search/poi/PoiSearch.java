/*
 * Stand-in for the Baidu search SDK's PoiSearch (a map server, not reachable here). A small
 * working replacement over the place list in cities.txt (see StubPlaces): searchInCity answers,
 * on the main looper, the places of that city whose name contains the keyword (at most
 * pageCapacity), or error RESULT_NOT_FOUND when there are none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.StubPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        StubPlaces.City city = StubPlaces.city(option.city);
        String keyword = option.keyword == null ? "" : option.keyword;
        if (city != null) {
            for (StubPlaces.Place p : city.places) {
                if (found.size() < option.pageCapacity && p.name.contains(keyword)) {
                    found.add(p.toPoiInfo());
                }
            }
        }
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = found;
        }
        StubPlaces.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
