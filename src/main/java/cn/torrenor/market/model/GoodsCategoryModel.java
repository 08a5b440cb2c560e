package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * Goods category of a shop. The "全部" (all goods) category has a null id.
 */
public class GoodsCategoryModel implements Serializable {

    private Long id;
    private String title;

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
