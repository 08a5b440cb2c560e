/*
 * Draws a filled circle in the set colour inside a fixed 12dp square, and shows it small or full
 * by scaling the whole view. setSmall sets half scale at once. zoomIn and zoomOut animate the
 * scale over 200 ms. onDraw always draws the circle at the view's full size, so the scale alone
 * makes it look smaller.
 */
package cn.torrenor.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.view.View;

/**
 * A dot of StepCircleView: a filled circle drawn small while inactive and grown to full size
 * when active.
 */
public class CircleZoomView extends View {
    private static final float SIZE = 12;
    private static final float SMALL_SCALE = 0.5f;
    private static final long DURATION = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleZoomView(Context context) {
        super(context);
        // 12dp in pixels, for example 24 on a screen of density 2.
        int px = (int) (SIZE * Resources.getSystem().getDisplayMetrics().density);
        setMinimumWidth(px);
        setMinimumHeight(px);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Small at once, without animation.
     */
    public void setSmall() {
        setScaleX(SMALL_SCALE);
        setScaleY(SMALL_SCALE);
    }

    public void zoomIn() {
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public void zoomOut() {
        animate().scaleX(SMALL_SCALE).scaleY(SMALL_SCALE).setDuration(DURATION).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view always takes its 12dp minimum as its
        // size.
        setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the circle always fits the square.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
