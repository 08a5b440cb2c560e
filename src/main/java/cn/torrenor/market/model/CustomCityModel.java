/*
 * Serializable node of a region tree. One class holds province, city and district ids and titles,
 * and its citys and districts lists hold further nodes of the same type, so a whole hierarchy
 * nests in one object graph. It has no logic, and every accessor reads or writes its field
 * directly.
 */
package cn.torrenor.market.model;

import java.io.Serializable;
import java.util.List;

public class CustomCityModel implements Serializable {
    private String cityId;
    private String cityTitle;
    /**
     * Child nodes of the same type. Java serialization writes the whole subtree along with the
     * node, provided the list implementation is serializable.
     */
    private List<CustomCityModel> citys;
    private String districtId;
    private String districtTitle;
    private List<CustomCityModel> districts;
    /**
     * governCity and isCaptured are boxed Integers, so they can be null, and unboxing one to an
     * int needs a null check first.
     */
    private Integer governCity;
    private Integer isCaptured;
    private String provinceId;
    private String provinceTitle;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<CustomCityModel> getCitys() {
        return citys;
    }

    public void setCitys(List<CustomCityModel> citys) {
        this.citys = citys;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public List<CustomCityModel> getDistricts() {
        return districts;
    }

    public void setDistricts(List<CustomCityModel> districts) {
        this.districts = districts;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public void setDistrictTitle(String districtTitle) {
        this.districtTitle = districtTitle;
    }

    public Integer getGovernCity() {
        return governCity;
    }

    public void setGovernCity(Integer governCity) {
        this.governCity = governCity;
    }

    public Integer getIsCaptured() {
        return isCaptured;
    }

    public void setIsCaptured(Integer isCaptured) {
        this.isCaptured = isCaptured;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceTitle() {
        return provinceTitle;
    }

    public void setProvinceTitle(String provinceTitle) {
        this.provinceTitle = provinceTitle;
    }
}
