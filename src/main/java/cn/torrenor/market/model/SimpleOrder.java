package cn.torrenor.market.model;

/**
 * Reply of the old order/save: the new order's id and the price to pay.
 */
public class SimpleOrder {

    private long orderId;
    private String payPrice;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
