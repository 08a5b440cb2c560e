/*
 * Drives the app's start-up paths under Robolectric against the local server: the login gate that
 * MainActivity opens, WeChat login through WXEntryActivity, a recreated older main screen, a
 * restarted HttpService, the crash log and the minimum-version dialog. Robolectric only records
 * activity starts, so each test takes the next started intent with nextStarted, which checks its
 * target class, and builds that activity itself. Tests that set system properties or the
 * UmengOnlineConfig singleton rely on clearSettings to undo them after each test, because all
 * tests share one JVM.
 */
package cn.torrenor.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.constants.UmengOnlineConfig;
import cn.torrenor.market.service.HttpService;
import cn.torrenor.market.ui.activity.CrashLogActivity;
import cn.torrenor.market.ui.activity.LoginActivity;
import cn.torrenor.market.ui.activity.MainActivity;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Start-up jobs: the login gate with WeChat login, the crash log, the minimum-version check. */
public class StartJobsTest extends ShopTestBase {

    @After
    public void clearSettings() throws Exception {
        // Runs after every test, including those that set nothing, so a property set by one test
        // never reaches the application start-up of the next.
        System.clearProperty("wechat.stub.code");
        System.clearProperty("umeng.config.min_version");
        resetOnlineConfig();
    }

    @Test
    public void wechatLoginPassesTheLoginGate() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity must start LoginActivity first; nextStarted fails the test if
        // anything else was started.
        Intent gate = nextStarted(LoginActivity.class);
        ActivityController<LoginActivity> login = loginByWechat(gate);
        // The login finishes only when the server's answer arrives on a Volley thread, so waitFor
        // keeps idling the main looper until then.
        waitFor(() -> login.get().isFinishing());
        assertNotNull(CookieUtil.getLoginUser());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());

        // Robolectric does not pass results between activities, so the gate's RESULT_OK is handed
        // to main with the gate intent as the request, and pause/resume brings it back to the
        // front.
        shadowOf(main.get()).receiveResult(gate, Activity.RESULT_OK, null);
        main.pause().resume();
        assertFalse(main.get().isFinishing());
        // With a user logged in, main must not open the gate a second time.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(Arrays.asList("农场好货", "菜篮子", "我的"), Start.visibleTexts(main.get().findViewById(R.id.bottombar)));
    }

    @Test
    public void olderMainScreenRecreatedKeepsItsThreeTabsAndOpensTheLaunchPageOnce() {
        ActivityController<cn.torrenor.market.ui.MainActivity> main =
            Robolectric.buildActivity(cn.torrenor.market.ui.MainActivity.class).setup();
        // Recreate destroys the activity and builds it again from its saved state, so both
        // creations count below.
        main.recreate();
        int launchPages = 0;
        // Drains every intent the activity started; a GuideActivity or WelcomeActivity start
        // counts as a launch page, and across both creations exactly 1 is expected.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            String name = i.getComponent().getClassName();
            if (name.endsWith(".ui.GuideActivity") || name.endsWith(".ui.WelcomeActivity")) launchPages++;
        }
        assertEquals(1, launchPages);
        // Only non-null fragments that are added and sit in R.id.container count; the recreated
        // screen must still hold exactly 3.
        assertEquals(3, main.get().getSupportFragmentManager().getFragments().stream()
            .filter(f -> f != null && f.isAdded() && f.getId() == R.id.container).count());
    }

    @Test
    public void refusedLoginShowsTheServersMessageOnTheLoginScreen() {
        System.setProperty("wechat.stub.code", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<LoginActivity> login = loginByWechat(nextStarted(LoginActivity.class));
        View screen = login.get().getWindow().getDecorView();
        // The server's refusal arrives asynchronously, so the test waits until its message is
        // shown while the login screen stays open.
        waitFor(() -> Start.visibleTexts(screen).contains("缺少参数 code"));
        assertFalse(login.get().isFinishing());
        assertNull(CookieUtil.getLoginUser());
    }

    @Test
    public void httpServiceRestartedWithoutAnIntentRuns() {
        // Only create() runs; onStartCommand is then called by hand with a null intent, flags 0
        // and start id 2, and the test passes if no exception escapes.
        ServiceController<HttpService> service = Robolectric.buildService(HttpService.class).create();
        // the system restarts a killed sticky service with no intent
        service.get().onStartCommand(null, 0, 2);
        service.destroy();
    }

    @Test
    public void wechatEntryLaunchedWithoutAResponseOnlyCloses() {
        // An empty intent carries no WeChat response, so the entry must finish itself and start
        // nothing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void uncaughtExceptionOpensTheCrashLogWhichMailsIt() throws Exception {
        // An array, so the anonymous SecurityManager can record the exit status.
        int[] exitStatus = {-1};
        // checkPermission allows everything, while checkExit records the status and throws, so
        // System.exit returns to the test instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("System.exit(" + status + ") kept from ending the test JVM");
            }
        });
        try {
            // This thread has no handler of its own, so the exception goes to the default
            // uncaught-exception handler, which must start CrashLogActivity and exit with status
            // 1.
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            thread.start();
            // Joining waits until the handler has run before the exit status is checked.
            thread.join();
        } finally {
            // Removed even if the thread fails, so exits made by later code are not blocked.
            System.setSecurityManager(null);
        }
        assertEquals(1, exitStatus[0]);

        // Built from the intent the handler started, so the screen shows the log that the intent
        // carries.
        Activity crashLog = Robolectric.buildActivity(CrashLogActivity.class, nextStarted(CrashLogActivity.class)).setup().get();
        String log = ((TextView) crashLog.findViewById(R.id.tv_crash_log_info)).getText().toString();
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        // The send button must start a SENDTO mail intent whose text is exactly the shown log.
        crashLog.findViewById(R.id.btn_send_log).performClick();
        Intent mail = shadowOf(crashLog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@market.example", mail.getDataString());
        assertEquals(log, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * With lazy loading, the application is created only when first used, which is after
     * startWithMinVersion has set the minimum version.
     */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void minimumAboveOwnVersionBlocksTheMainScreen() throws Exception {
        // The tests treat 15 as the app's own version: a minimum of 16 is above it and must show
        // the blocking dialog with update and exit buttons, while 15 shows none.
        Dialog dialog = startWithMinVersion("16");
        assertTrue(dialog.isShowing());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(Start.visibleTexts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList(
                app.getString(R.string.update_now), app.getString(R.string.exit))));
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void minimumOfOwnVersionShowsNoDialog() throws Exception {
        assertNull(startWithMinVersion("15"));
    }

    /** The online value is set first; then Robolectric creates the application, whose start-up reads it. */
    private static Dialog startWithMinVersion(String minVersion) throws Exception {
        System.setProperty("umeng.config.min_version", minVersion);
        // Clearing the singleton makes start-up build a new UmengOnlineConfig that reads the
        // property just set.
        resetOnlineConfig();
        Robolectric.buildActivity(MainActivity.class).setup();
        String forceUpdate = RuntimeEnvironment.getApplication().getString(R.string.force_update);
        // The dialog is picked out by its force-update text; null means no such dialog was shown.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> Start.visibleTexts(d.getWindow().getDecorView()).contains(forceUpdate)).findFirst().orElse(null);
    }

    /** A new process has no UmengOnlineConfig yet; Robolectric's JVM keeps the one of an earlier test. */
    private static void resetOnlineConfig() throws Exception {
        Field instance = UmengOnlineConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the static field to null; a null target is allowed because the field is static.
        instance.set(null, null);
    }

    /** The gate's LoginActivity, its WeChat button, the stand-in's WXEntryActivity, and its answer as a new intent. */
    private static ActivityController<LoginActivity> loginByWechat(Intent gate) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, gate).setup();
        login.get().findViewById(R.id.img_btn_wechat).performClick();
        // The WeChat button starts WXEntryActivity; setting it up handles the login and starts
        // LoginActivity again with the answer.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(WXEntryActivity.class)).setup();
        // The login screen already exists, so the answer is delivered to it as a new intent rather
        // than building a second one.
        login.newIntent(nextStarted(LoginActivity.class));
        return login;
    }

    private static Intent nextStarted(Class<? extends Activity> activity) {
        // Takes and removes the oldest recorded start; if nothing was started, the intent is null
        // and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
