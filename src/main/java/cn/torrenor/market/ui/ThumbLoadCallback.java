/*
 * xUtils bitmap callback that copies each loaded bitmap into GoodsDetailActivity's header image. A
 * failed load leaves everything as it was.
 */
package cn.torrenor.market.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

/**
 * Shows the loaded goods thumb also in the detail screen's header image.
 */
class ThumbLoadCallback extends BitmapLoadCallBack<ImageView> {

    private final GoodsDetailActivity activity;

    ThumbLoadCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap) {
        // Only the header image is set here; the container passed in is not touched by this
        // method.
        activity.headerImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable failedDrawable) {
    }
}
