/*
 * Finds, saves, updates and clears Goods cart rows through the DbUtils returned by
 * DatabaseHelper.getDbUtils, fetched anew in each call. The methods share no state and need no
 * call order.
 */
package cn.torrenor.market.db;

import cn.torrenor.market.dao.DatabaseHelper;
import cn.torrenor.market.model.Goods;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.logger.Logger;

/**
 * Static access to the t_cart table through model.Goods (the old screens' cart rows), in the
 * style of dao.CartsDao: a DbException is logged, not thrown.
 */
public class GoodsDao {

    public static final String TAG = GoodsDao.class.getSimpleName();

    public static Goods findByGoodsId(Integer goodsId) {
        // Stays null when no row matches and also when the query throws, so a caller cannot tell a
        // failed lookup from a missing row.
        Goods result = null;
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            result = db.findFirst(Selector.from(Goods.class).where("goodsId", "=", goodsId));
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
        return result;
    }

    public static void save(Goods goods) {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.save(goods);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void update(Goods goods) {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            db.update(goods);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }

    public static void deleteAll() {
        try {
            DbUtils db = DatabaseHelper.getDbUtils();
            // Removes every Goods row in the table, not only the rows of one goods id.
            db.deleteAll(Goods.class);
        } catch (DbException e) {
            Logger.t(TAG).e(e, e.getMessage());
        }
    }
}
