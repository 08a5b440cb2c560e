/*
 * Holds one order of the older order API: ids, status codes, consignee and address, times, pay way
 * name, a total price as text and its goods list. Two derived checks sit on top of the raw fields.
 * isPayed reads payStatus, and canDelete combines status with isPayed, so both depend on the codes
 * the server sends.
 */
package cn.torrenor.market.model;

import cn.torrenor.market.constants.OrderStatusEnum;

import java.util.List;

/**
 * Order of the old API (order list, order view, CalcDetail.orders).
 */
public class Order {

    private long id;
    private int status;
    private int payStatus;
    private String areaName;
    private String consignee;
    private String mobile;
    private String address;
    private String booktime;
    private String bookedAt;
    private int deliverType;
    private String paywayName;
    /**
     * totalPrice is kept as text, not a number, so it must be parsed before any arithmetic.
     */
    private String totalPrice;
    /**
     * orderType is public and has no accessor, so callers read and write the field directly.
     */
    public int orderType;
    private List<Goods> orderGoodsRspList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public String getBookedAt() {
        return bookedAt;
    }

    public void setBookedAt(String bookedAt) {
        this.bookedAt = bookedAt;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public String getPaywayName() {
        return paywayName;
    }

    public void setPaywayName(String paywayName) {
        this.paywayName = paywayName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Goods> getOrderGoodsRspList() {
        return orderGoodsRspList;
    }

    public void setOrderGoodsRspList(List<Goods> orderGoodsRspList) {
        this.orderGoodsRspList = orderGoodsRspList;
    }

    /**
     * payStatus 1: paid.
     */
    public boolean isPayed() {
        // Any payStatus other than 1, including the 0 of an unset field, counts as unpaid.
        return payStatus == 1;
    }

    /**
     * Only an unpaid order still being confirmed can be deleted (cancelled).
     */
    public boolean canDelete() {
        // For example, status equal to OrderStatusEnum.NEW.key with payStatus 0 gives true. The
        // same status with payStatus 1 gives false, and so does any other status regardless of
        // payment.
        return status == OrderStatusEnum.NEW.key && !isPayed();
    }
}
