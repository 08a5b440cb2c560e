/*
 * Holds one order: id, type, status, cancel flag, creation time, money amounts, pay way, consignee
 * details and the goods it covers. The goods come in one of two forms chosen by type. Code reading
 * an order must therefore branch on type before using cartGoodsList, or product with
 * productQuantity and farms. It is Serializable and nests LumenGoods and OrderGoods, which are
 * Serializable too, so a whole order can be passed as one object.
 */
package cn.torrenor.market.model;

import java.io.Serializable;
import java.util.List;

/**
 * Order (/order-create, /order-wait-pay, /order-wait-receive, /order-all-payed). type 1 = cart order with cartGoodsList; otherwise product, productQuantity and farms (JSON text with "title").
 */
public class OrderModel implements Serializable {
    private Long id;
    private int type;
    private int status;
    /**
     * isCanceled is text rather than a boolean, so its values must be compared as strings; nothing
     * is parsed here.
     */
    private String isCanceled;
    /**
     * createdAt is a primitive long, so an absent time reads as 0 rather than null.
     */
    private long createdAt;
    /**
     * The four money fields are boxed Double and may be null. No code here checks that totalMoney
     * matches originalPrice plus transFee minus couponMoney, so any such relation rests on the
     * values the sender supplies.
     */
    private Double totalMoney;
    private Double originalPrice;
    private Double transFee;
    private Double couponMoney;
    private int payWay;
    private String mobile;
    private String consignee;
    private String address;
    private LumenGoods product;
    private int productQuantity;
    /**
     * farms is kept as raw JSON text and is not parsed here, so callers must parse it to reach
     * each title.
     */
    private String farms;
    /**
     * The getter returns the same list object that was set. It is null for an order whose list was
     * never set.
     */
    private List<OrderGoods> cartGoodsList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(String isCanceled) {
        this.isCanceled = isCanceled;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Double getTransFee() {
        return transFee;
    }

    public void setTransFee(Double transFee) {
        this.transFee = transFee;
    }

    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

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

    public LumenGoods getProduct() {
        return product;
    }

    public void setProduct(LumenGoods product) {
        this.product = product;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getFarms() {
        return farms;
    }

    public void setFarms(String farms) {
        this.farms = farms;
    }

    public List<OrderGoods> getCartGoodsList() {
        return cartGoodsList;
    }

    public void setCartGoodsList(List<OrderGoods> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }
}
