/*
 * Stand-in for DimenUtils of the helper library name.zeno.android.util (not served):
 * dp to pixels and the window size in pixels, from the system display metrics.
 */
package name.zeno.android.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DimenUtils {

    private DimenUtils() {
    }

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static Point getWindowPixelsSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
