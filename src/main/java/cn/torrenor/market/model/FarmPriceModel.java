/*
 * Holds price totals for a farm: quantity, original price, transport fee and total price, each set
 * and read as a plain field.
 */
package cn.torrenor.market.model;

public class FarmPriceModel {
    private Double originalPrice;
    /**
     * totalPrice is an int and reads 0 when unset. originalPrice and transFee are boxed Doubles
     * and read null when unset.
     */
    private int totalPrice;
    private int totalQuantity;
    private Double transFee;

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setTransFee(Double transFee) {
        this.transFee = transFee;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public Double getTransFee() {
        return transFee;
    }

    public int getTotalPrice() {
        return totalPrice;
    }
}
