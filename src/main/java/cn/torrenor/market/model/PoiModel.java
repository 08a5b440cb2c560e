/*
 * Describes a place by name, address, city, type and coordinates, with a time stamp taken when the
 * object is created. The nested PoiTypeEnum maps integer keys to place types and back through
 * getByKey. Latitude and longitude are kept as text, not numbers.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * A located or searched place; kept as JSON in prefs ("poi", "last_poi"). time is when it was made.
 */
public class PoiModel implements Serializable {
    /** Baidu PoiInfo.POITYPE keys. */
    public enum PoiTypeEnum {
        /**
         * Each constant's key equals its position in declaration order, from 0 to 4.
         */
        POINT(0), BUS_STATION(1), BUS_LINE(2), SUBWAY_STATION(3), SUBWAY_LINE(4);

        public final int key;

        PoiTypeEnum(int key) {
            this.key = key;
        }

        /** Null for an unknown key. */
        public static PoiTypeEnum getByKey(int key) {
            // A linear scan over the constants: getByKey(3) returns SUBWAY_STATION, while
            // getByKey(7) matches none and falls through to the final return.
            for (PoiTypeEnum type : values()) {
                if (type.key == key) {
                    return type;
                }
            }
            return null;
        }
    }

    private String name;
    private String address;
    private String city;
    private PoiTypeEnum type;
    private String latitude;
    private String longitude;
    /**
     * time is taken from the clock at construction, and setTime can later overwrite it, for
     * example with a stored value.
     */
    private long time = System.currentTimeMillis();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public PoiTypeEnum getType() {
        return type;
    }

    public void setType(PoiTypeEnum type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
