package cn.torrenor.market.form;

/**
 * Request body for the areas of a city, or for one area by id.
 */
public class AreaForm {

    private Long cityId;
    private Long areaId;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
}
