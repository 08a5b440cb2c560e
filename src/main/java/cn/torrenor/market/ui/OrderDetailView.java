/*
 * Order detail view with separate callbacks for the full order and for its status.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.OrderModel;

public interface OrderDetailView extends LoadDataView {
    void renderOrder(OrderModel order);
    void renderOrderStatus(OrderModel order);
}
