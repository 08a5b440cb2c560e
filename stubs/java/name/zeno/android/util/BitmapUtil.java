/*
 * Stand-in for BitmapUtil of the small helper library name.zeno.android.util (not served).
 * Real simple versions: a box blur of a scaled-down copy, shown in an ImageView or as a view's
 * background, and a screenshot of an activity's window.
 */
package name.zeno.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class BitmapUtil {

    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    private BitmapUtil() {
    }

    /** Shows a blurred copy of the bitmap in the view (its image for an ImageView, else its background). */
    public static void blur(Bitmap bitmap, View view) {
        Bitmap blurred = blur(bitmap);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(blurred);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), blurred));
        }
    }

    /** Sets a blurred copy of the bitmap as the view's background. */
    public static void blurBackground(Bitmap bitmap, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), blur(bitmap)));
    }

    /** The activity's window drawn into a bitmap, or null while the window has no size yet. */
    public static Bitmap getActivityShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        return shot;
    }

    private static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = in[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }
}
