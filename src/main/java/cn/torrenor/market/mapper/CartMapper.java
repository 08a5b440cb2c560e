/*
 * Converts policy goods into cart entries by copying title, picture, id, shop price and label. The
 * collection overload maps each element through the single-item method.
 */
package cn.torrenor.market.mapper;

import cn.torrenor.market.model.CartModel;
import cn.torrenor.market.model.PolicyGoodsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 购物车 <-- 政策商品
 */
public class CartMapper {

    public static CartModel transform(PolicyGoodsModel goods) {
        CartModel model = null;

        // Null input gives null. goodsQuality is not copied, so it stays at 0.
        if (goods != null) {
            model = new CartModel();
            model.setProductTitle(goods.getProductTitle());
            model.setProductPicture(goods.getProductPicture());
            model.setGoodsId(goods.getGoodsId());
            model.setGoodsShopPrice(goods.getShopPrice());
            model.setPolicyLabel(goods.getPolicyLabel());
        }

        return model;
    }

    public static List<CartModel> transform(Collection<PolicyGoodsModel> collection) {
        List<CartModel> list = null;
        // A null collection gives null, not an empty list. Null elements become null entries, so
        // the result keeps the collection's size and iteration order.
        if (collection != null) {
            list = new ArrayList<>();
            for (PolicyGoodsModel goods : collection) {
                CartModel model = CartMapper.transform(goods);
                list.add(model);
            }
        }
        return list;
    }

}
