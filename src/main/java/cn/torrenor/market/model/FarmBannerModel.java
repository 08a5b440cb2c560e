/*
 * Plain holder for one banner entry: an id plus city id, text, image, link and client strings,
 * with no logic beyond get and set. Unlike CalcDetailModel it is not Serializable, so it cannot go
 * through Java serialization as it stands.
 */
package cn.torrenor.market.model;

public class FarmBannerModel {
    private String cityId;
    private String client;
    private String desc;
    /**
     * id is a boxed Long and reads null until set.
     */
    private Long id;
    private String image;
    private String link;

    public void setId(Long id) {
        this.id = id;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public Long getId() {
        return id;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getClient() {
        return client;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
