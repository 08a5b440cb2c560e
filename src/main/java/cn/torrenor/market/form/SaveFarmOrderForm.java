/*
 * Farm package order form: who orders, which farmer shop and package, how many, delivery contact
 * and address, a booking time in seconds, and the WeChat pay type. Client, quantity, booking time
 * and pay type have defaults. The other fields stay null until set.
 */
package cn.torrenor.market.form;

import cn.torrenor.market.constants.ApiEnum;

public class SaveFarmOrderForm {

    /**
     * Starts at the Android client code from ApiEnum.
     */
    private int client = ApiEnum.Client.ANDROID;
    private Long userId;
    /**
     * 农场主的shopId
     */
    private Long shopId;
    /**
     * 地址详情
     */
    private String addressDetail;
    /**
     * 套餐id
     */
    private Long farmGoodsId;
    private String consignee;
    /**
     * Recipient city, sent apart from addressDetail.
     */
    private String consigneeCity;
    /**
     * 购买个数
     */
    private int goodsQuantity;
    /**
     * 预约时间戳(秒)
     */
    private Long bookDate = System.currentTimeMillis() / 1000;
    /**
     * 微信小程序 2 微信 WAP/Web 3 微信公众号 4 微信App
     */
    private int wechatType = 4;
    /**
     * Contact phone for the order, independent of any user record.
     */
    private String mobile;


    public void setFarmGoodsId(Long farmGoodsId) {
        this.farmGoodsId = farmGoodsId;
    }

    public void setGoodsQuantity(int goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setWechatType(int wechatType) {
        this.wechatType = wechatType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setClient(int client) {
        this.client = client;
    }

    /**
     * Expects seconds, matching the default. A millisecond value would be 1000 times too large.
     */
    public void setBookDate(Long bookDate) {
        this.bookDate = bookDate;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public Long getFarmGoodsId() {
        return farmGoodsId;
    }

    public int getGoodsQuantity() {
        return goodsQuantity;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getMobile() {
        return mobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public int getWechatType() {
        return wechatType;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getShopId() {
        return shopId;
    }

    public int getClient() {
        return client;
    }

    public Long getBookDate() {
        return bookDate;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
