package cn.torrenor.market;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Robolectric test against the backend replacement: the server runs on this machine (the pom's
 * argLine points the app's hosts at it) and starts over from its seed data for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Before
    public void resetServer() {
        ShopServer.reset();
    }

    private static volatile Throwable uncaught;

    /** A fault on a background thread fails the test, instead of the app's crash handler ending the JVM. */
    protected static void failOnBackgroundErrors() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
    }

    @After
    public void noBackgroundError() {
        Throwable e = uncaught;
        uncaught = null;
        if (e != null) {
            throw new AssertionError("uncaught on a background thread", e);
        }
    }

    /** A field of the server replacement's in-memory shop, for state the app itself can't make. */
    @SuppressWarnings("unchecked")
    protected static <T> T serverState(String name) throws Exception {
        Field shop = ShopServer.class.getDeclaredField("shop");
        shop.setAccessible(true);
        Field f = shop.getType().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(shop.get(null));
    }

    /** Idles the main looper until the condition holds; Volley answers from its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
