package cn.torrenor.market.form;

/**
 * Request body for the areas nearest to a position (AreaLogic.findNearestAreas).
 */
public class GpsForm {
    private String latitude;
    private String longitude;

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
}
