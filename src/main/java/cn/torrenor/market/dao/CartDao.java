/*
 * Static operations on the CartEntity table, all going through the shared DbUtils from
 * DatabaseHelper, so DatabaseHelper.init must run first. Every DbException is caught and reported,
 * so callers never see a failure: writes silently do nothing and lookups return null instead. Rows
 * are matched by the goods_id column or by the product_category_free flag.
 */
package cn.torrenor.market.dao;

import cn.torrenor.market.constants.ApiEnum;
import cn.torrenor.market.model.CartEntity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CartDao {
    private static final String TAG = "CartDao";

    public static void save(CartEntity cartEntity){
        try {
            DbUtils dbUtils = DatabaseHelper.getDbUtils();
            dbUtils.save(cartEntity);
        }catch (DbException e){
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void update(CartEntity cartEntity){
        try {
            DbUtils dbUtils = DatabaseHelper.getDbUtils();
            dbUtils.update(cartEntity);
        }catch (DbException e){
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    /**
     * Returns the first row for the goods id, or null when none exists or the query fails.
     */
    public static CartEntity findByGoodsId(Long goodsId) {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        CartEntity cart = null;
        try {
            cart = dbUtils.findFirst(Selector.from(CartEntity.class).where("goods_id", "=", goodsId));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
        return cart;
    }

    public static List<CartEntity> findFreeCategoryGoods() {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        List<CartEntity> freeGoods = null;
        try {
            // Matches rows whose flag equals ApiEnum.ProductCategoryFree.TRUE, the same condition
            // deleteAllFree removes; null on a query failure.
            freeGoods = dbUtils.findAll(Selector.from(CartEntity.class).where("product_category_free", "=", ApiEnum.ProductCategoryFree.TRUE));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
        return freeGoods;
    }

    public static void deleteAllFree() {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        try {
            dbUtils.delete(CartEntity.class, WhereBuilder.b("product_category_free", "=", ApiEnum.ProductCategoryFree.TRUE));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    /**
     * Never null when the query succeeds, since an empty result becomes an empty list; on a
     * DbException the stack trace is printed and null is returned.
     */
    public static List<CartEntity> findAll() {
        List<CartEntity> carts = null;
        try {
            DbUtils dbUtils = DatabaseHelper.getDbUtils();
            carts = dbUtils.findAll(CartEntity.class);
            if (carts == null) {
                carts = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return carts;
    }

    public static void delete(CartEntity cartEntity) {
        try {
            DbUtils dbUtils = DatabaseHelper.getDbUtils();
            // Deletion is by goods id, not by row identity, so every row sharing that goods id is
            // removed.
            dbUtils.delete(CartEntity.class, WhereBuilder.b().expr("goods_id", "=", cartEntity.getGoodsId()));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void deleteAll() {
        try {
            DbUtils dbUtils = DatabaseHelper.getDbUtils();
            dbUtils.deleteAll(CartEntity.class);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }
}
