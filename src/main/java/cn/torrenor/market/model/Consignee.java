/*
 * xUtils table entity for t_consignee. Each row holds one user's consignee name, mobile and a
 * one-line address, linked to the user by user_id.
 */
package cn.torrenor.market.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Consignee of the old API (findConsignee/list); the last one used is kept per user in t_consignee.
 */
@Table(name = "t_consignee")
public class Consignee {

    /**
     * No annotation here; xUtils takes a field named id as the key when none is marked.
     */
    private Long id;
    /**
     * Column names are given explicitly, so a field can be renamed safely. Changing a column
     * string stops existing rows from mapping.
     */
    @Column(column = "user_id")
    private Long userId;
    @Column(column = "consignee")
    private String consignee;
    @Column(column = "mobile")
    private String mobile;
    /**
     * The whole address is one string, unlike the split fields of AddressModel.
     */
    @Column(column = "address")
    private String address;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
