package cn.torrenor.market.ui;

import cn.torrenor.market.model.OrderModel;

import java.util.List;

/**
 * Interface representing a View used to load data.
 */
public interface OrderListView extends LoadDataView {
    /**
     * Refresh is signalled through setRefreshing, which is separate from showLoading and
     * hideLoading.
     */
    void renderOrderList(List<OrderModel> orderList);
    void setRefreshing(boolean refreshing);
}
