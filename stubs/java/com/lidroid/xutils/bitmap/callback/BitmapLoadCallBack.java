// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: told by BitmapUtils.display when the image has been shown or has failed.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class BitmapLoadCallBack<T extends View> {
    /** Called on the main thread after the bitmap has been set on the container. */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap);

    /** Called on the main thread after the load failed (the container shows failedDrawable, may be null). */
    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);
}
