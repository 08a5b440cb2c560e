package cn.torrenor.market.model;

import java.io.Serializable;

/**
 * Money-off coupon of CouponsLogic/CouponsPresenter: money is the amount off, lowerPrice the least
 * order total it may be used on. Serializable: returned as Intent extra "coupons".
 */
public class CouponsModel implements Serializable {
    private double money;
    private double lowerPrice;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(double lowerPrice) {
        this.lowerPrice = lowerPrice;
    }
}
