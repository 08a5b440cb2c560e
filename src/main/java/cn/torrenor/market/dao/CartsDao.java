/*
 * Static helpers that read and write the cart table through the xUtils DbUtils handle fetched from
 * DatabaseHelper on each call. Lookups return Carts, while save takes a CartModel; both classes
 * are mapped to table t_cart, so rows saved as CartModel are read back as Carts. Every method
 * catches DbException, logs it under TAG and returns normally, so no database error reaches the
 * caller.
 */
package cn.torrenor.market.dao;

import cn.torrenor.market.model.CartModel;
import cn.torrenor.market.model.Carts;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CartsDao {

    public static final String TAG = CartsDao.class.getSimpleName();

    /**
     * Returns the first row whose goodsId column equals the argument. It stays null when the
     * lookup throws a DbException.
     */
    public static Carts findByGoodsId(Long goodsId) {
        Carts result = null;
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            result = db.findFirst(Selector.from(Carts.class).where("goodsId", "=", goodsId));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
        return result;
    }

    public static List<Carts> findAll() {
        List<Carts> result = null;
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            result = db.findAll(Carts.class);
            // A null from findAll becomes an empty list. Together with the catch branch, this
            // means a normal return never yields null.
            if (result == null) {
                result = new ArrayList<Carts>();
            }
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
            result = new ArrayList<Carts>();
        }
        return result;
    }

    public static void save(CartModel model) {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.save(model);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void delete(Carts goods) {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.delete(goods);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void deleteAll() {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.deleteAll(Carts.class);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void update(Carts cart) {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.update(cart);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

}
