/*
 * Callbacks through which a presenter drives an order list screen's refresh indicator, rendered
 * orders and login display.
 */
package cn.torrenor.market.presenter;

import cn.torrenor.market.model.OrderModel;
import cn.torrenor.market.ui.LoadDataView;

import java.util.List;

public interface SimpleOrderListView extends LoadDataView {
    void setRefreshing(boolean refreshing);
    void renderOrderList(List<OrderModel> orders);
    void renderLoginState(boolean isLogin);
}
