/*
 * Checks under Robolectric that the application's start sets up the HTTP queue, the
 * uncaught-exception handler, the stored login preferences and the database. It also checks that
 * opening a database stamped with an older version empties the cart table while the city table
 * keeps its rows. restartDatabase clears the helper's static instance by reflection and calls init
 * again, so the same database file is opened anew.
 */
package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.dao.CityDao;
import cn.torrenor.market.dao.DatabaseHelper;
import cn.torrenor.market.model.CartEntity;
import cn.torrenor.market.model.City;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.CookieUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsPreferencesDatabaseAndVolley() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TorrenorApplication);
        assertNotNull(TorrenorApplication.httpQueue);
        // The application object itself is installed as the default uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TorrenorApplication);

        UserModel user = new UserModel();
        user.setId(7L);
        CookieUtil.setLoginUser(user);
        assertEquals(Long.valueOf(7L), CookieUtil.getLoginUser().getId());

        assertNotNull(DatabaseHelper.getDbUtils());
        assertEquals(0, CartDao.findAll().size());
    }

    @Test
    public void databaseOfAnOlderVersionRebuildsTheCartTableAndKeepsTheOthers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        restartDatabase(app);
        City city = new City();
        city.setId(110100L);
        city.setName("北京市");
        city.setParentId(0L);
        // One city row and one cart row exist before the version is changed, so the test can see
        // which table loses its rows.
        CityDao.story(city);
        CartEntity cart = new CartEntity();
        cart.setGoodsId(1L);
        CartDao.save(cart);
        assertEquals(1, CartDao.findAll().size());

        // the database as an older version of the app left it, opened by this version
        SQLiteDatabase old = app.openOrCreateDatabase("torrenor", Context.MODE_PRIVATE, null);
        // The file is stamped with version 8 so that the next init opens it as an older schema.
        // The assertions below expect the cart row to be gone and the city row to be kept.
        old.setVersion(8);
        old.close();
        restartDatabase(app);

        assertEquals(0, CartDao.findAll().size());
        assertEquals(1, CityDao.findCityByTitle("北京").size());
    }

    /** The helper is a process-wide singleton; the app's start makes it anew in a new process. */
    private static void restartDatabase(Context app) throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static instance set to null, init builds the helper again over the existing
        // file.
        instance.set(null, null);
        DatabaseHelper.init(app);
    }
}
