package cn.torrenor.market.model;

/**
 * Service site (pick-up point) of an area.
 */
public class ServiceSite {

    private Long areaId;

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
}
