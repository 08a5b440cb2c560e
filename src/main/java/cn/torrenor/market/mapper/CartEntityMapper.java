/*
 * Converts goods records of three shapes into CartEntity rows for the local t_cart table, and
 * converts a collection of order goods into a list of them. Each single-item transform returns
 * null for null input. Otherwise it builds a fresh CartEntity and copies only the fields its
 * source offers. None of them sets cartId or count, so a new entity starts with a null id and a
 * count of 0.
 */
package cn.torrenor.market.mapper;

import cn.torrenor.market.model.CalcDetailModel;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.LumenGoods;
import cn.torrenor.market.model.PolicyGoodsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CartEntityMapper {

    /**
     * Copies the product, price, farm and transport fields one to one, and transNum from the goods
     * replaces the entity's default of 1.
     */
    public static CartEntity transform(LumenGoods goods) {
        CartEntity cart = null;
        if(goods != null){
            cart = new CartEntity();
            cart.setProductId(goods.getProductId());
            cart.setGoodsId(goods.getGoodsId());
            cart.setTitle(goods.getTitle());
            cart.setTitleEn(goods.getTitleEn());
            cart.setSize(goods.getSize());
            cart.setDesc(goods.getDesc());
            cart.setMarketPrice(goods.getMarketPrice());
            cart.setFarmPrice(goods.getFarmPrice());
            cart.setDetail(goods.getDetail());
            cart.setPicture(goods.getPicture());
            cart.setTransFee(goods.getTransFee());
            cart.setFarmId(goods.getFarmId());
            cart.setFarmTitle(goods.getFarmTitle());
            cart.setFarmDesc(goods.getFarmDesc());
            cart.setFarmCity(goods.getFarmCity());
            cart.setFarmLogo(goods.getFarmLogo());
            cart.setTransNum(goods.getTransNum());
            cart.setTransPlus(goods.getTransPlus());
            cart.setThumb(goods.getThumb());
        }
		return cart;
	}

    /**
     * Null in gives null out. The farm price is the policy's final price, or the shop price when
     * that is 0 (as GoodsAdapter shows it).
     */
    public static CartEntity transform(PolicyGoodsModel goods) {
        CartEntity cart = null;
        if(goods != null){
            cart = new CartEntity();
            cart.setProductId(goods.getProductId());
            cart.setGoodsId(goods.getGoodsId());
            cart.setTitle(goods.getProductTitle());
            cart.setSize(goods.getProductSize());
            cart.setDesc(goods.getProductIntro());
            cart.setMarketPrice(goods.getMarketPrice());
            // Only an exact 0 falls back: a final price of 8.5 with shop 10 gives 8.5, and a final
            // price of 0 with shop 10 gives 10. titleEn, the farm fields and transFee stay unset,
            // and transNum keeps its default of 1.
            cart.setFarmPrice(goods.getPolicyFinalPrice() != 0 ? goods.getPolicyFinalPrice() : goods.getShopPrice());
            cart.setDetail(goods.getProductDetail());
            cart.setPicture(goods.getProductPicture());
            cart.setThumb(goods.getProductThumb());
        }
        return cart;
    }

    public static CartEntity transform(CalcDetailModel.OrderGoods goods) {
        CartEntity cart = null;
        if(goods != null){
            // no fields are copied from the order goods
            cart = new CartEntity();
        }
        return cart;
    }

    /**
     * Null input gives the shared immutable empty list, so callers must not add to it. Any other
     * collection, even an empty one, gives a new ArrayList in iteration order, with a null entry
     * for each null element.
     */
    public static List<CartEntity> transform(Collection<CalcDetailModel.OrderGoods> goodses){
        List<CartEntity> cartList = Collections.emptyList();
        if(goodses != null){
            cartList = new ArrayList<>();
            for(CalcDetailModel.OrderGoods goods : goodses){
                cartList.add(transform(goods));
            }
        }
        return cartList;
    }


}
