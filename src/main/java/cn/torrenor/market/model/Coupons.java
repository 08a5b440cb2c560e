package cn.torrenor.market.model;

import java.util.Date;

/**
 * Money-off coupon of the user (UserLogic.findUserCoupons/grantCoupons), listed by UseCouponsAdapter.
 */
public class Coupons {
    private String title;
    private double money;
    private Date expiryDate;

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
}
