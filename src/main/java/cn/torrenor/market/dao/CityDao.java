/*
 * Persists City rows through the shared DbUtils handle from DatabaseHelper: it clears the table,
 * searches top-level rows by name and replaces a row by id. Every method logs any DbException
 * under TAG and swallows it, so callers never see database failures.
 */
package cn.torrenor.market.dao;

import cn.torrenor.market.model.City;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    public static final String TAG = "CityDao";

    public static void deleteAll() {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        try {
            dbUtils.deleteAll(City.class);
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
    }

    public static List<City> findCityByTitle(String title) {

        List<City> cityList;
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        try {
            // Only rows with parent_id 0 match, and the title is wrapped in % wildcards for a
            // substring match, so a title of "an" matches any top-level name containing "an".
            cityList = dbUtils.findAll(Selector.from(City.class).where("parent_id", "==", 0).and("name", "LIKE", "%" + title + "%"));
        } catch (DbException e) {
            LogUtils.e(TAG, e);
            // When the query throws, an empty list is returned rather than null.
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public static void story(City city) {
        DbUtils dbUtils = DatabaseHelper.getDbUtils();
        try {
            // The row is deleted and saved again rather than updated, so the stored row matches
            // the given city exactly. If the save fails after the delete, no row with that id
            // remains.
            City dbCity = dbUtils.findFirst(Selector.from(City.class).where("id", "=", city.getId()));
            if (dbCity != null) {
                dbUtils.delete(dbCity);
            }
            dbUtils.save(city);
        } catch (DbException e) {
            LogUtils.e(TAG, e);
        }
    }
}
