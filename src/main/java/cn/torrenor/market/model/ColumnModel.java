package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * Column entry of the goods list whose link is opened as a VIEW intent.
 */
public class ColumnModel implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
