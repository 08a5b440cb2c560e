/*
 * Draws a vertical picker over an Adapter and turns touches into item changes. Drawing and touch
 * handling share currentItem and scrollOffset, the pixel shift of all rows from their resting
 * place; onDraw places each row at its distance from currentItem times itemHeight, plus that
 * offset. Dragging moves scrollOffset and, each time the offset passes half a row, steps
 * currentItem and notifies the change listeners; lifting the finger snaps the offset back to zero.
 * setCurrentItem can animate the offset from the old distance down to zero, and a data set
 * observer keeps currentItem inside the adapter's range.
 */
package cn.torrenor.android.widget.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;

import cn.torrenor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel over an Adapter: each item shows its toString(), the current item sits in
 * the middle row. Dragging changes the current item (onChanged for each step, onScrollingStarted
 * and onScrollingFinished around the drag); a tap on a row calls onItemClicked with its index.
 * The wheel follows changes of the adapter's data.
 */
public class WheelView extends View {
    /**
     * Rows the wheel asks for in height when the parent does not fix the height.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Listeners are called in the order they were added.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private Adapter adapter;
    private int currentItem;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable wheelBackground;
    private Drawable centerDrawable;
    /**
     * Row height, 40 dp in pixels; measuring, drawing, dragging and tap hit-testing all use it.
     */
    private int itemHeight;
    /**
     * Distance the finger must move before a press counts as a drag instead of a tap.
     */
    private int touchSlop;
    /** pixels the items are drawn away from their resting place while dragging or animating */
    private float scrollOffset;
    /**
     * lastY is the finger position at the previous move and gives the step of each drag; downY is
     * where the press began and is measured against touchSlop.
     */
    private float lastY;
    private float downY;
    /**
     * True once the current gesture has passed touchSlop; on lift it decides between ending a
     * scroll and treating the press as a tap.
     */
    private boolean scrolling;

    /**
     * On any data change currentItem is pulled back into range, then the wheel is redrawn.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            clampCurrentItem();
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        wheelBackground = context.getResources().getDrawable(R.drawable.wheel_bg);
        centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first so it no longer redraws this wheel; with a null
        // adapter the wheel draws no items.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        clampCurrentItem();
        invalidate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes are clamped; with animated the items roll to the new place, between
     * onScrollingStarted and onScrollingFinished as a drag does.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // With 5 items, index 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // When the clamped index equals the current item there is no animation and no
        // notification.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        if (animated) {
            // currentItem already holds the new index, so starting the offset at (index - old) *
            // itemHeight draws the rows where they were. From 2 to 4 with 80 px rows the offset
            // starts at 160, which puts row 2 back in the middle, and rolls to 0.
            ValueAnimator animator = ValueAnimator.ofFloat((index - old) * itemHeight, 0);
            animator.addUpdateListener(a -> {
                scrollOffset = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    notifyScrollingFinished();
                }
            });
            notifyScrollingStarted();
            animator.start();
        }
        // Change listeners learn of the new index at once, not at the end of the animation.
        notifyChanged(old, index);
        invalidate();
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Only an index past the end is corrected; an empty adapter gives 0.
     */
    private void clampCurrentItem() {
        int count = getItemCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingFinished(this);
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows of height, but resolveSize lets an exact or smaller limit from the
        // parent win.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        wheelBackground.setBounds(0, 0, width, height);
        wheelBackground.draw(canvas);

        int centerY = height / 2;
        int count = getItemCount();
        // Half of descent plus ascent is negative; subtracting it shifts the baseline so that the
        // text is centred on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // Rows that fit on each side of the middle, plus one; the loop adds one more on each side
        // so that rows sliding in with the offset are drawn too. A height of 200 with 40 px rows
        // gives half 3, so rows currentItem-4 to currentItem+4 are drawn.
        int half = height / itemHeight / 2 + 1;
        for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            Object item = adapter.getItem(i);
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            canvas.drawText(item == null ? "" : item.toString(), width / 2f, y - textOffset, textPaint);
        }

        // The highlight is drawn last, over the text, one row high around the middle.
        centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the wheel is disabled or empty.
        if (!isEnabled() || getItemCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                if (scrolling) {
                    // drag receives only the distance moved since the previous move.
                    drag(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // The offset snaps to zero without animation, leaving currentItem where the
                    // drag stepped it.
                    scrollOffset = 0;
                    invalidate();
                    scrolling = false;
                    notifyScrollingFinished();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap picks the row under the finger: with 40 px rows and the finger 90 px
                    // below the middle, round(2.25) gives currentItem + 2.
                    int index = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (index >= 0 && index < getItemCount()) {
                        for (OnWheelClickedListener l : clickingListeners) {
                            l.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * A drag down (dy > 0) brings earlier items to the middle.
     */
    private void drag(float dy) {
        // Each time the offset passes half a row, one row's height moves from the offset into
        // currentItem, with one change notification per step. With 40 px rows an offset of 70
        // steps twice and leaves -10.
        scrollOffset += dy;
        int count = getItemCount();
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            scrollOffset -= itemHeight;
            currentItem--;
            notifyChanged(currentItem + 1, currentItem);
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < count - 1) {
            scrollOffset += itemHeight;
            currentItem++;
            notifyChanged(currentItem - 1, currentItem);
        }
        // no rolling past the first or last item
        scrollOffset = Math.max(-itemHeight / 2f, Math.min(scrollOffset, itemHeight / 2f));
        invalidate();
    }
}
