/*
 * Serializable coupon as listed for the user, so it can be passed between screens in an Intent.
 * The money amounts are whole cents held in ints; for example, reduceCost 500 is 5.00. The class
 * computes nothing itself and only carries values.
 */
package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * User coupon (/coupons). reduceCost and leastCost are in cents; cardType is "CASH" or "DISCOUNT".
 */
public class CouponModel implements Serializable {
    private String cardId;
    private String cardCode;
    private String cardTitle;
    private String titleSub;
    /**
     * Compared as text, so the exact spelling "CASH" or "DISCOUNT" matters.
     */
    private String cardType;
    /**
     * Both amounts are in cents, so divide by 100 for display; for example, leastCost 2000 shows
     * as 20.00.
     */
    private int reduceCost;
    private int leastCost;
    /**
     * A double with no stated scale, kept apart from the int cent fields.
     */
    private double discount;
    private long endTime;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public void setTitleSub(String titleSub) {
        this.titleSub = titleSub;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getReduceCost() {
        return reduceCost;
    }

    public void setReduceCost(int reduceCost) {
        this.reduceCost = reduceCost;
    }

    public int getLeastCost() {
        return leastCost;
    }

    public void setLeastCost(int leastCost) {
        this.leastCost = leastCost;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
