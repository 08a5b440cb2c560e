/*
 * Refreshes locally stored cart goods from newer goods data. Each incoming item that already has a
 * stored row takes over that row's cart id and is written back; items with no stored row are
 * skipped.
 */
package cn.torrenor.market.service.impl;

import cn.torrenor.market.db.GoodsDao;
import cn.torrenor.market.model.Goods;
import cn.torrenor.market.service.CartApi;

import java.util.List;

public class CartApiRemote implements CartApi {

    @Override
    public void refresh(List<Goods> goods) {
        for (Goods item : goods) {
            Goods stored = GoodsDao.findByGoodsId(item.getGoodsId());
            if (stored != null) {
                // Copying the stored cart id makes the update below replace that existing row.
                item.setCartId(stored.getCartId());
                GoodsDao.update(item);
            }
        }
    }

    @Override
    public void deleteAll() {
        GoodsDao.deleteAll();
    }
}
