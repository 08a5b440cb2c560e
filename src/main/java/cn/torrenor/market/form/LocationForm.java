/*
 * Request body with no setters, filled only through newInstance; the coordinates are kept as
 * strings exactly as passed.
 */
package cn.torrenor.market.form;

/**
 * Request body for finding the shop at a location.
 */
public class LocationForm {

    private String latitude;
    private String longitude;

    /**
     * Sets both fields directly. A plain new LocationForm() leaves both null.
     */
    public static LocationForm newInstance(String latitude, String longitude) {
        LocationForm form = new LocationForm();
        form.latitude = latitude;
        form.longitude = longitude;
        return form;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
