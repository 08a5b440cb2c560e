package cn.torrenor.market.service;

import cn.torrenor.market.model.Goods;

import java.util.List;

/**
 * 购物车 (the local t_cart of Goods).
 */
public interface CartApi {

    /**
     * Replaces the stored rows of these goods with the server-calculated goods.
     */
    void refresh(List<Goods> goods);

    void deleteAll();
}
