/*
 * Request body naming one order by an id fixed at construction.
 */
package cn.torrenor.market.form;

/**
 * 订单详情/删除订单表单
 */
public class ViewOrderForm {

    private long orderId;

    public ViewOrderForm(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
