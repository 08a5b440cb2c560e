package cn.torrenor.market.model;

import java.util.List;

/**
 * Reply of the old calcDetail: the priced order and its goods.
 */
public class CalcDetail {

    private Order orders;
    private List<Goods> orderGoodsList;

    public Order getOrders() {
        return orders;
    }

    public void setOrders(Order orders) {
        this.orders = orders;
    }

    public List<Goods> getOrderGoodsList() {
        return orderGoodsList;
    }

    public void setOrderGoodsList(List<Goods> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }
}
