/*
 * Holds one goods row inside an order: title, thumbnail, farm name, prices and quantity. It is
 * Serializable so it travels with the serialized OrderModel that holds it.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * One goods row of an order (OrderModel.cartGoodsList).
 */
public class OrderGoods implements Serializable {
    private String title;
    private String thumb;
    private String farmTitle;
    /**
     * originalPrice, transFee and totalMoney are boxed Double and stay null when not set; unboxing
     * a null one in arithmetic throws NullPointerException. No code here ties totalMoney to
     * originalPrice, transFee or quantity.
     */
    private Double originalPrice;
    private Double transFee;
    private Double totalMoney;
    /**
     * quantity is an int that defaults to 0, and its setter accepts any value.
     */
    private int quantity;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFarmTitle() {
        return farmTitle;
    }

    public void setFarmTitle(String farmTitle) {
        this.farmTitle = farmTitle;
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

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
