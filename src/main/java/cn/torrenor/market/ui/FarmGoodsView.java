/*
 * Farm goods screen contract: renders goods and banners, shows the city name and toggles its
 * refreshing indicator.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.FarmBannerModel;
import cn.torrenor.market.model.LumenGoods;

import java.util.List;

public interface FarmGoodsView extends LoadDataView {
    void renderFarmGoods(List<LumenGoods> goods);
    void renderBanners(List<FarmBannerModel> banners);
    void setCityName(String cityName);
    void setRefreshing(boolean refreshing);
}
