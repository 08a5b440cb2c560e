/*
 * Stand-in for the Baidu search SDK's GeoCoder (a map server, not reachable here). A small
 * working replacement over the place list in cities.txt (see StubPlaces); answers arrive on the
 * main looper through the listener:
 * - reverseGeoCode: the nearest city, its places sorted by distance from the point, and an
 *   address of province/city of that city and district/street/number of the nearest place;
 * - geocode: the location of the place in the city whose name contains the address (or the
 *   reverse), or of the city itself when the address is empty or the city name; else
 *   RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.StubPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        StubPlaces.City city = StubPlaces.city(option.city);
        String address = option.address == null ? "" : option.address;
        if (city != null) {
            if (address.isEmpty() || city.name.equals(address) || city.name.equals(address + "市")) {
                result.location = city.location;
            } else {
                for (StubPlaces.Place p : city.places) {
                    if (p.name.contains(address) || address.contains(p.name)) {
                        result.location = p.location;
                        break;
                    }
                }
            }
        }
        if (result.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        StubPlaces.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        StubPlaces.City nearest = null;
        for (StubPlaces.City c : StubPlaces.cities()) {
            if (nearest == null || StubPlaces.distance(point, c.location) < StubPlaces.distance(point, nearest.location)) {
                nearest = c;
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<StubPlaces.Place> places = new ArrayList<>(nearest.places);
            Collections.sort(places, (a, b) ->
                    Double.compare(StubPlaces.distance(point, a.location), StubPlaces.distance(point, b.location)));
            List<PoiInfo> poiList = new ArrayList<>();
            for (StubPlaces.Place p : places) {
                poiList.add(p.toPoiInfo());
            }
            ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
            address.province = nearest.province;
            address.city = nearest.name;
            address.district = places.isEmpty() ? "" : places.get(0).district;
            address.street = places.isEmpty() ? "" : places.get(0).street;
            address.streetNumber = places.isEmpty() ? "" : places.get(0).streetNumber;
            result.poiList = poiList;
            result.addressDetail = address;
        }
        StubPlaces.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
