package cn.torrenor.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.torrenor.market.ui.activity.LoginActivity;
import cn.torrenor.market.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test; README "Start"): Robolectric is the host. The backend replacement
 * runs, the application and the launcher start, every activity they start is followed, and the
 * front screen's texts are printed and drawn to a PNG (-Dstart.screen, default target/screen.png).
 * -Dstart.login=true also presses the WeChat login button and follows through to the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ShopTestBase {

    private final Map<String, ActivityController<? extends Activity>> shown = new HashMap<>();

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<? extends Activity> front = follow(main);
        if (Boolean.getBoolean("start.login") && front.get() instanceof LoginActivity) {
            Activity login = front.get();
            login.findViewById(R.id.img_btn_wechat).performClick();
            follow(front);
            waitFor(login::isFinishing);
            shadowOf(main.get()).receiveResult(new Intent(main.get(), LoginActivity.class),
                    shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            front = main.pause().resume(); // back in front, as the host resumes it
        }
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // server answers arrive, frames are laid out
        }
        show(front.get());
    }

    /** Builds each activity that gets started; one already shown gets the intent as a new intent. */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> c) throws Exception {
        shown.put(c.get().getClass().getName(), c);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            String name = next.getComponent().getClassName();
            c = shown.get(name);
            if (c != null) {
                c.newIntent(next);
            } else {
                c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
            }
            shown.put(name, c);
        }
        return c;
    }

    private static void show(Activity activity) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.screen", "target/screen.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The texts of the shown TextViews (buttons too) under the view, in drawing order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
