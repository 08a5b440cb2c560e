package cn.torrenor.market.model;

import java.util.Date;

/**
 * Money-off coupon of the user (UserLogic.findUserCoupons/grantCoupons), listed by UseCouponsAdapter.
 */
public class Coupons {
    private String title;
    private double money;
    private Date expiryDate;
    /**
     * Id of the user's coupon record; couponId is the coupon's own id.
     */
    private Long id;
    private Long couponId;
    /**
     * Least order price the coupon needs.
     */
    private double lowerPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public double getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(double lowerPrice) {
        this.lowerPrice = lowerPrice;
    }
}
