/*
 * Loading-capable view that renders a list of goods for a channel.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.PolicyGoodsModel;

import java.util.List;

public interface ChannelGoodsView extends LoadDataView {
    void renderGoods(List<PolicyGoodsModel> goods);
}
