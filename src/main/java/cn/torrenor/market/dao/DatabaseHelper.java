/*
 * Owns the single DbUtils for the database named torrenor at version 9 and recreates the
 * CartEntity table when needed. init builds the instance once and then, if
 * CookieUtil.databaseInitialized reports false for this version, drops and recreates the table;
 * the upgrade listener does the same on a version change. getDbUtils must not be called before
 * init, because it dereferences the static instance.
 */
package cn.torrenor.market.dao;

import android.content.Context;
import android.util.Log;

import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.utils.CookieUtil;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.orhanobut.logger.Logger;

public class DatabaseHelper implements DbUtils.DbUpgradeListener {
    public static final String TAG = "DatabaseHelper";
    private final DbUtils dbUtils;
    private Context context;
    private static DatabaseHelper instance;
    private static final String dbName = "torrenor";
    private static final int dbVersion = 9;

    private DatabaseHelper(Context context) {
        dbUtils = DbUtils.create(context, dbName, dbVersion, this);
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        // Any version change drops and recreates the cart table, so stored cart rows are lost.
        Logger.i(String.format("database onUpgrade from %d to %d", oldVersion, newVersion));
        try {
            onCreate(db);
            CookieUtil.databaseInitialized(dbVersion);
        } catch (DbException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                    instance.context = context;
                }
            }
        }
        // Failures while recreating the table are swallowed, so init never throws for them.
        try {
            if (!CookieUtil.databaseInitialized(dbVersion)) {
                onCreate(instance.dbUtils);
            }
        } catch (DbException ignored) {
        }
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public static DbUtils getDbUtils() {
        // Throws NullPointerException when init has not run, because instance is still null.
        synchronized (instance.dbUtils) {
            return instance.dbUtils;
        }
    }

    private static void onCreate(DbUtils db) throws DbException {
        db.dropTable(CartEntity.class);
        //create
        db.createTableIfNotExist(CartEntity.class);
    }
}
