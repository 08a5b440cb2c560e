package cn.torrenor.market.model;

/**
 * City row of the local region tables (CityDialog); id is the table key, provinceId links it to
 * its ProvinceModel.
 */
public class CityModel {

    private Long id;
    private Long provinceId;
    private String city;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
