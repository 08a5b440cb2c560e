/*
 * Holds a service site's id, its title and the id of the area it belongs to. Both ids are boxed
 * Long, so either may be null when not set.
 */
package cn.torrenor.market.model;

/**
 * Service site (pick-up point) of an area.
 */
public class ServiceSite {

    private Long areaId;
    private Long id;
    private String title;

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
