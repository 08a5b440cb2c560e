/*
 * Draws a row of circle markers joined by short lines to show progress through steps, enlarging
 * the active marker or markers. init rebuilds every child from steps, color and the dp sizes, then
 * applies the current step. setSteps and setColor both go through init, while onStep and
 * setStepMode only re-render, and currSteps survives rebuilds.
 */
package cn.torrenor.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 用在订单流程的一个小圆点控件 共两种状态modes --S 在一个时刻，只有一个点处于激活状态， 单选模式
 * --M 在一个时刻，激活所有已过的点，同时选中当前点
 */
public class StepCircleView extends LinearLayout {
    private static final int DEFAULT_COLOR = 0xFF4DB9FF;
    private int steps = 3;
    private int currSteps = 0;
    private int stepMode = StepMode.SINGLE;
    /**
     * Sized from the default of three steps; setSteps must replace it before init, which fills one
     * slot per step.
     */
    private CircleZoomView[] zoomViews = new CircleZoomView[steps];
    /**
     * margin, width and height are in dp and are converted to pixels in init using the system
     * density.
     */
    private float margin = 8;
    private float width = 48;
    private float height = 1;
    @ColorInt private int color = DEFAULT_COLOR;

    public StepCircleView(Context context) {
        super(context);
        init();
    }

    public StepCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSteps(int steps) {
        this.steps = steps;
        // The array must be resized before init runs, or init would write past its end when steps
        // grows.
        zoomViews = new CircleZoomView[steps];
        init();
    }

    public void onStep(int step) {
        // An out-of-range step throws before currSteps changes, so the markers keep their previous
        // state.
        if (step < 0 || step > steps) {
            throw new IndexOutOfBoundsException(String.format("step must between %d and %d", 0, steps - 1));
        } else {
            currSteps = step;
        }
        renderStep();
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        init();
    }

    public void setStepMode(@StepModeInt int stepMode) {
        this.stepMode = stepMode;
        renderStep();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float marginPx = margin * density;
        float widthPx = width * density;
        float heightPx = height * density;

        // Clearing all children first keeps repeated init calls from stacking duplicate markers.
        removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.gravity = Gravity.CENTER;
        params.setMargins((int) marginPx, 0, (int) marginPx, 0);

        CircleZoomView circleZoomView;
        for (int i = 0; i < steps; i++) {
            circleZoomView = new CircleZoomView(getContext());
            circleZoomView.setColor(color);
            circleZoomView.setSmall();
            zoomViews[i] = circleZoomView;
            addView(zoomViews[i]);
            // Connectors go only between markers, so n steps give n circles and n - 1 lines, all
            // sharing one set of layout params.
            if (i < steps - 1) {
                View view = new View(getContext());
                view.setBackgroundColor(color);
                view.setMinimumWidth((int) widthPx);
                view.setMinimumHeight((int) heightPx);
                addView(view, params);
            }
        }
        renderStep();
    }

    private void renderStep() {
        CircleZoomView view;
        for (int i = 0; i < zoomViews.length; i++) {
            view = zoomViews[i];
            // E.g. with three steps and currSteps 1, SINGLE enlarges only marker 1, while MULTI
            // enlarges markers 0 and 1; marker 2 stays small in both.
            if (i == currSteps) {
                view.zoomIn();
            } else if (i < currSteps && stepMode == StepMode.MULTI) {
                view.zoomIn();
            } else {
                view.zoomOut();
            }
        }
    }

    public interface StepMode {
        int SINGLE = 0;
        int MULTI = 1;
    }

    @interface StepModeInt {}
}
