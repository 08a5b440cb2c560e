package cn.torrenor.market.ui;

import cn.torrenor.market.model.GoodsCategoryModel;
import cn.torrenor.market.model.ShopModel;

import java.util.List;

/**
 * 描述：商品分类列表视图接口
 */
public interface GoodsCategoryView extends LoadDataView {
    /**
     * 显示商品类别列表
     * @param categoryList  待展示的列表数据
     */
    void renderGoodsCategory(List<GoodsCategoryModel> categoryList);

    /**
     * 设置定位位置名称
     */
    void setLocationName(String name);

    /**
     * 渲染商铺信息
     */
    void renderShop(ShopModel shop);

    /**
     * 显示不在服务范围
     */
    void showOutOfService();
}
