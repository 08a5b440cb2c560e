/*
 * Loading-capable view that displays the shopping cart as cart entities.
 */
package cn.torrenor.market.ui;

import cn.torrenor.market.model.CartEntity;

import java.util.List;

public interface BasketView extends LoadDataView {
    void renderCartList(List<CartEntity> cartEntityList);
}
