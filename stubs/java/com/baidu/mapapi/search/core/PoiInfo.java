/*
 * Stand-in for the Baidu search SDK's PoiInfo: one place (POI) of a search or reverse-geocode
 * answer, filled by the stand-ins from cities.txt.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT(0),
        BUS_STATION(1),
        BUS_LINE(2),
        SUBWAY_STATION(3),
        SUBWAY_LINE(4);

        private final int value;

        POITYPE(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }

        public static POITYPE fromInt(int value) {
            for (POITYPE t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }

    public String name;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type;
}
