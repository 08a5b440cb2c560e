/*
 * Stand-in for the Baidu search SDK's GeoCodeResult: the location found for a city/address, or
 * error RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
