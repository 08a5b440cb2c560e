// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: shows images
// through Glide 3; the callback is told after Glide has set the bitmap (or the failure drawable).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView container, String uri) {
        Glide.with(context).load(uri).into(container);
    }

    public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
        Glide.with(context).load(uri).asBitmap().into(new BitmapImageViewTarget(container) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                super.onResourceReady(bitmap, animation);
                callBack.onLoadCompleted(container, uri, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                callBack.onLoadFailed(container, uri, errorDrawable);
            }
        });
    }

    /** Clears Glide's disk cache on a background thread (Glide forbids it on the main thread). */
    public void clearDiskCache() {
        final Glide glide = Glide.get(context);
        new Thread(glide::clearDiskCache).start();
    }
}
