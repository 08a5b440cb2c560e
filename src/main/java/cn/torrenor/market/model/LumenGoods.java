/*
 * Describes one farm product with its titles, texts, pictures, prices and farm details. It is
 * Serializable so it can travel inside a serialized OrderModel. Every member is a plain getter or
 * setter without checks. Boxed fields (the two ids and three prices) start as null, while the int
 * and double fields start at zero, so a value never sent reads as 0 in the latter.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * Farm product (/product), also nested in an order as "product". Prices are in yuan.
 */
public class LumenGoods implements Serializable {
    /**
     * productId and goodsId are boxed Long, so either may be null; compare them with equals,
     * because == on Long compares references outside the small cached range.
     */
    private Long productId;
    private Long goodsId;
    private String title;
    private String titleEn;
    private String size;
    private String desc;
    private String detail;
    private String picture;
    private String thumb;
    /**
     * The three prices are boxed Double and may be null. Using one in arithmetic unboxes it and
     * throws NullPointerException when it is null. For example, farmPrice 12.5 times a quantity of
     * 2 gives 25.0 only when farmPrice is set.
     */
    private Double marketPrice;
    private Double farmPrice;
    private Double transFee;
    /**
     * transNum and transPlus are primitives, so an absent value reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int transNum;
    private double transPlus;
    private int farmId;
    private String farmTitle;
    private String farmDesc;
    private String farmCity;
    private String farmLogo;
    /**
     * sales, supports, supported and soldOut are plain ints with no range checks; the setters
     * accept any value, negatives included.
     */
    private int sales;
    private int supports;
    private int supported;
    private int soldOut;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Double getFarmPrice() {
        return farmPrice;
    }

    public void setFarmPrice(Double farmPrice) {
        this.farmPrice = farmPrice;
    }

    public Double getTransFee() {
        return transFee;
    }

    public void setTransFee(Double transFee) {
        this.transFee = transFee;
    }

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public double getTransPlus() {
        return transPlus;
    }

    public void setTransPlus(double transPlus) {
        this.transPlus = transPlus;
    }

    public int getFarmId() {
        return farmId;
    }

    public void setFarmId(int farmId) {
        this.farmId = farmId;
    }

    public String getFarmTitle() {
        return farmTitle;
    }

    public void setFarmTitle(String farmTitle) {
        this.farmTitle = farmTitle;
    }

    public String getFarmDesc() {
        return farmDesc;
    }

    public void setFarmDesc(String farmDesc) {
        this.farmDesc = farmDesc;
    }

    public String getFarmCity() {
        return farmCity;
    }

    public void setFarmCity(String farmCity) {
        this.farmCity = farmCity;
    }

    public String getFarmLogo() {
        return farmLogo;
    }

    public void setFarmLogo(String farmLogo) {
        this.farmLogo = farmLogo;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getSupports() {
        return supports;
    }

    public void setSupports(int supports) {
        this.supports = supports;
    }

    public int getSupported() {
        return supported;
    }

    public void setSupported(int supported) {
        this.supported = supported;
    }

    public int getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(int soldOut) {
        this.soldOut = soldOut;
    }
}
