/*
 * Shows a picture with CENTER_CROP so that it fills the whole layout. clip() then renders the
 * laid-out view into an off-screen ARGB bitmap and cuts out its centred square. The layout must
 * already be measured, because clip() reads getWidth() and getHeight(), and Bitmap.createBitmap
 * throws when either is zero.
 */
package cn.torrenor.market.ui.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The avatar crop area of ClipActivity: the picture fills the layout, and clip() returns the
 * centred square of what is shown.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView imageView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap clip() {
        int width = getWidth();
        int height = getHeight();
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(shot));
        int side = Math.min(width, height);
        // The offsets centre the square. For example, a 1080 x 1920 layout gives side 1080, x
        // (1080 - 1080) / 2 = 0 and y (1920 - 1080) / 2 = 420.
        return Bitmap.createBitmap(shot, (width - side) / 2, (height - side) / 2, side, side);
    }
}
