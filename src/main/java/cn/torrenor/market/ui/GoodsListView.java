/*
 * Goods list screen contract: renders goods and link entries, shows a notice, supplies its
 * category title, and handles refresh requests and completion.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.LinkModel;
import cn.torrenor.market.model.Notice;
import cn.torrenor.market.model.PolicyGoodsModel;

import java.util.List;

public interface GoodsListView extends LoadDataView {
    void renderGoodsList(List<PolicyGoodsModel> goodsList);
    void refreshData();
    String getCategoryTitle();
    void onRefreshComplete();
    void renderAbsLinks(List<LinkModel> abstractLinks);
    void showNotice(Notice notice);
}
