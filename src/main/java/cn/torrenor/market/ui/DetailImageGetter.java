/*
 * Supplies images to Html.fromHtml for the goods detail text. A cached drawable is returned at
 * once. On a miss, null is returned and a new thread downloads and decodes the image and bounds it
 * to contentWidth. Back on the main thread, it caches the image and parses the whole product
 * detail again with a fresh getter, so that pass finds the image in the shared drawableCache.
 */
package cn.torrenor.market.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.lidroid.xutils.util.LogUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Images of the goods detail HTML, scaled to the detail text's width. An image not loaded yet is
 * fetched in the background into the activity's drawableCache, then the detail text is set again.
 */
class DetailImageGetter implements Html.ImageGetter {

    private final GoodsDetailActivity activity;

    DetailImageGetter(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(final String source) {
        Drawable drawable = activity.drawableCache.get(source);
        // The cache is filled only after a load finishes, so a source requested again before then
        // starts a second download.
        if (drawable == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(source).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) {
                            // An undecodable stream ends the thread quietly and leaves nothing
                            // cached, so the next parse tries this source again.
                            return;
                        }
                        final Drawable loaded = new BitmapDrawable(activity.getResources(), bitmap);
                        // Keeps the aspect ratio at the content width. For example, a 400×300
                        // bitmap with contentWidth 800 gives 300*800/400 = 600. Multiplying before
                        // the integer division limits truncation.
                        int height = bitmap.getHeight() * activity.contentWidth / bitmap.getWidth();
                        loaded.setBounds(0, 0, activity.contentWidth, height);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Caching before setText lets the new parse below find this
                                // drawable instead of starting another download.
                                activity.drawableCache.put(source, loaded);
                                activity.detailText.setText(Html.fromHtml(activity.goods.getProductDetail(),
                                        new DetailImageGetter(activity), null));
                            }
                        });
                    } catch (Exception e) {
                        // Network or decode failures are only logged, with the source as tag, and
                        // the image stays missing from the text.
                        LogUtils.e(source, e);
                    }
                }
            }).start();
        }
        // Null on a miss. The image appears only after the later re-parse.
        return drawable;
    }
}
