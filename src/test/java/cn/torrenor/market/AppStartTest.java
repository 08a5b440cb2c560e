package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.torrenor.market.dao.CartDao;
import cn.torrenor.market.dao.DatabaseHelper;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.CookieUtil;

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
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof TorrenorApplication);

        UserModel user = new UserModel();
        user.setId(7L);
        CookieUtil.setLoginUser(user);
        assertEquals(Long.valueOf(7L), CookieUtil.getLoginUser().getId());

        assertNotNull(DatabaseHelper.getDbUtils());
        assertEquals(0, CartDao.findAll().size());
    }
}
