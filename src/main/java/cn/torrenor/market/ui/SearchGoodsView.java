/*
 * Loading-capable view that renders the goods returned by a search.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.PolicyGoodsModel;

import java.util.List;

public interface SearchGoodsView extends LoadDataView{
    void renderGoods(List<PolicyGoodsModel> goods);
}
