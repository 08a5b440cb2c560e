package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Id;

import java.util.List;

/**
 * Province row of the local region tables (CityDialog). cityList is filled from CityModel rows and
 * is no column.
 */
public class ProvinceModel {

    @Id
    private Long provinceId;
    private String province;
    private List<CityModel> cityList;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
