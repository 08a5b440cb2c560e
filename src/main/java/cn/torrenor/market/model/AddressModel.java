/*
 * Serializable consignee address that serves both as a list item and as the create request body,
 * so it can be put into an Intent or Bundle. Province, city, district and street detail are
 * separate strings rather than one line. Every field stays at its Java default until set.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * Consignee address of a user (/address-list; also the body of /address-create). A null or 0 id means a new address.
 */
public class AddressModel implements Serializable {
    /**
     * Boxed so a new address can carry null. Any check for a new address must treat null and 0
     * alike, because the class comment allows both.
     */
    private Long id;
    /**
     * Also boxed, so it stays null until set.
     */
    private Long userId;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * The part of the address below the district, kept apart from the region fields.
     */
    private String streetDetail;
    /**
     * An int flag rather than a boolean; it is 0 when unset.
     */
    private int isDefault;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetDetail() {
        return streetDetail;
    }

    public void setStreetDetail(String streetDetail) {
        this.streetDetail = streetDetail;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
