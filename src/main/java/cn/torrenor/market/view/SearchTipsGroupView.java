/*
 * Lays out search tips as rows of tappable items, a flow layout built from nested LinearLayouts
 * that wraps when a row's running width passes the screen width. initViews inflates one item per
 * tip and measures it. It then either appends the item to the current horizontal row, or closes
 * that row and retries the tip on a fresh one. Clicks report the tip's index in the given items
 * back to the caller.
 */
package cn.torrenor.market.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.SearchCategoryModel;

import com.bumptech.glide.Glide;

import java.util.List;

public class SearchTipsGroupView extends LinearLayout {
    private Context context;

    public SearchTipsGroupView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    public void initViews(SearchCategoryModel[] items, OnItemClickListener listener) {
        // Running width of the current row in pixels, including each item's 10-pixel left margin.
        int hasWidth = 0;
        boolean isNewLine = true;
        LinearLayout layout = null;
        LayoutParams layoutLp = null;
        int screenWidth = getScreenWidth();
        int size = items.length;
        for (int i = 0; i < size; i++) {
            if (isNewLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(HORIZONTAL);
                layoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins here are raw pixels, not scaled by screen density.
                layoutLp.topMargin = 10;
            }
            // Inflated without a parent, so the item's own root layout params are dropped and
            // itemLp is used when it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_tips, null);
            TextView titleTv = (TextView) view.findViewById(R.id.text);
            SearchCategoryModel tips = items[i];
            // The icon view is shown only when a tip has an icon URL; the default image covers
            // both loading and load errors.
            if (tips.getIconUrl() != null) {
                ImageView iconIv = (ImageView) view.findViewById(R.id.iv_icon);
                iconIv.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(tips.getIconUrl())
                        .placeholder(R.mipmap.ic_serch_default)
                        .error(R.mipmap.ic_serch_default)
                        .into(iconIv);
            }
            titleTv.setText(items[i].getTitle());
            final int j = i;
            // The click is bound to the title text only and reports j, the tip's index in items.
            titleTv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(j);
                }
            });
            LayoutParams itemLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemLp.leftMargin = 10;
            // E.g. on a 1080-pixel screen with items 500 pixels wide, the first two bring the row
            // to 1020 and the third to 1530, so the row is closed.
            hasWidth += getViewWidth(view) + 10;
            // Wrap to a new line only if the current line already holds items; an item wider than the screen stays on its own line
            if (hasWidth > screenWidth && !isNewLine) {
                hasWidth = 0;
                addView(layout, layoutLp);
                isNewLine = true;
                // Stepping back makes the loop handle the same tip again on a new row, counted
                // from zero; its view is inflated afresh and the discarded one is never added.
                i--;
            } else {
                isNewLine = false;
                layout.addView(view, itemLp);
            }
        }
        // Rows are added only when they overflow, so the last row is added here. No tips make no
        // row.
        if (layout != null) {
            addView(layout, layoutLp);
        }
    }

    public void initViews(List<SearchCategoryModel> items, OnItemClickListener listener) {
        initViews(items.toArray(new SearchCategoryModel[items.size()]), listener);
    }

    private int getScreenWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    private int getViewWidth(View view) {
        // Measuring with UNSPECIFIED specs yields the item's natural width before it is attached,
        // which is what the wrapping test needs.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
