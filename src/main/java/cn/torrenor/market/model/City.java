package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Column;

import java.util.List;

/**
 * City, or district of a city (parent_id is the city's id, 0 for a city), from the city tree;
 * kept in the local database for the city search. areaList caches the district's areas (null: not
 * loaded yet) and is no column.
 */
public class City {

    private Long id;
    private String name;
    @Column(column = "parent_id")
    private Long parentId;
    private List<City> children;
    private List<Area> areaList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public List<City> getChildren() {
        return children;
    }

    public void setChildren(List<City> children) {
        this.children = children;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
}
