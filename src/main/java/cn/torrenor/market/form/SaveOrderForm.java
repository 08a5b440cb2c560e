/*
 * Mutable request body for saving an order. It carries contact and address text, the booking time
 * both as text and as a long, notes, payment and delivery codes, the service site, and the goods
 * with their quantities. Each field keeps its Java default until set, so ints are 0 and objects
 * null when left out.
 */
package cn.torrenor.market.form;

import java.util.Map;

/**
 * 保存订单表单
 */
public class SaveOrderForm {

    private String mobile;
    private String consignee;
    private String address;
    private String booktime;
    /**
     * bookedAt is primitive, so an unset value is 0 rather than null, unlike the booktime string.
     */
    private long bookedAt;
    private String notes;
    /**
     * payway and deliverType are primitive ints, so 0 stands for unset.
     */
    private int payway;
    private int deliverType;
    /**
     * Boxed, so it can stay null when no site is given.
     */
    private Long serviceSiteId;
    /**
     * Goods id as text mapped to quantity, the same shape as CalcPriceForm.cartGoods. The map is
     * stored as given, not copied.
     */
    private Map<String, Integer> goodsMap;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public long getBookedAt() {
        return bookedAt;
    }

    public void setBookedAt(long bookedAt) {
        this.bookedAt = bookedAt;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public Long getServiceSiteId() {
        return serviceSiteId;
    }

    public void setServiceSiteId(Long serviceSiteId) {
        this.serviceSiteId = serviceSiteId;
    }

    public Map<String, Integer> getGoodsMap() {
        return goodsMap;
    }

    public void setGoodsMap(Map<String, Integer> goodsMap) {
        this.goodsMap = goodsMap;
    }
}
