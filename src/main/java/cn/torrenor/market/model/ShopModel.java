package cn.torrenor.market.model;

/**
 * Shop chosen by location; stored as JSON in prefs under "shop". isopen: 0 not opened, 1 partly
 * opened, 2 opened, other values closed for the holidays.
 */
public class ShopModel {

    private long id;
    private String name;
    private int isopen;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }
}
