/*
 * Resizes a TextView's compound drawables from XML attributes once, at construction. Each side's
 * size is looked up first in that side's own attribute and falls back to the shared drawableWidth
 * or drawableHeight; a result below zero means the drawable's intrinsic size. The new bounds take
 * effect through setCompoundDrawables, which draws with the bounds as set.
 */
package cn.torrenor.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.torrenor.android.R;

/**
 * TextView whose compound drawables get the sizes set in XML: drawableWidth/drawableHeight for
 * all sides, or Left/Top/Right/Bottom DrawableWidth/Height for one side. Unset sizes keep the
 * drawable's own size.
 */
public class TextExtView extends TextView {

    public TextExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextExtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextExtView);
        // -1 marks the shared size as unset.
        int width = a.getDimensionPixelSize(R.styleable.TextExtView_drawableWidth, -1);
        int height = a.getDimensionPixelSize(R.styleable.TextExtView_drawableHeight, -1);
        // left, top, right, bottom: the order of getCompoundDrawables
        int[] widthIds = {R.styleable.TextExtView_LeftDrawableWidth, R.styleable.TextExtView_TopDrawableWidth,
                R.styleable.TextExtView_RightDrawableWidth, R.styleable.TextExtView_BottomDrawableWidth};
        int[] heightIds = {R.styleable.TextExtView_LeftDrawableHeight, R.styleable.TextExtView_TopDrawableHeight,
                R.styleable.TextExtView_RightDrawableHeight, R.styleable.TextExtView_BottomDrawableHeight};
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable d = drawables[i];
            if (d == null) {
                continue;
            }
            // With drawableWidth 20px and LeftDrawableWidth unset, the left drawable gets 20; if
            // neither is set the result is -1, so the intrinsic width is used.
            int w = a.getDimensionPixelSize(widthIds[i], width);
            int h = a.getDimensionPixelSize(heightIds[i], height);
            d.setBounds(0, 0, w < 0 ? d.getIntrinsicWidth() : w, h < 0 ? d.getIntrinsicHeight() : h);
        }
        // The typed array is recycled here because no attribute is read after this point.
        a.recycle();
        // setCompoundDrawables, unlike the intrinsic-bounds variant, keeps the bounds set above.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
