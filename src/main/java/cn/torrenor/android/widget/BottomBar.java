/*
 * Builds a horizontal tab bar whose tabs come from XML attributes or from defaults. The
 * constructor reads the labels, icon names, text color and text size, then lays out one checkable
 * label per entry, with a matching empty cell stacked over each label for indicator views. Clicks
 * and setCurrent share one selection path: it checks only the label whose Integer tag matches the
 * index, then notifies the registered listener. Attribute reading must finish before the widget is
 * built, because building reads the fields that reading fills.
 */
package cn.torrenor.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.torrenor.android.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements View.OnClickListener {
    private ColorStateList textColors;
    private int textSizePixels;
    /**
     * This field initializer runs after super(...), so getContext() already returns the
     * constructor's context by the time initAttrs uses it.
     */
    private final Context context = getContext();
    private CharSequence[] labels = {"消息", "联系人", "动态"};
    /**
     * checkedList and indicateContainers are filled in the same loop, so position i in each
     * belongs to tab i, and i is also that label's tag.
     */
    private List<CheckedTextView> checkedList = new ArrayList();
    private List<LinearLayout> indicateContainers = new ArrayList();
    private int[] drawableIds = null;
    private Drawable[] drawables = null;
    /**
     * Treated as pixels: the attribute path stores getDimensionPixelSize, and the default 12 is
     * also passed to setTextSize as pixels.
     */
    private int textSize = 12;
    private int currIndex = 0;
    private OnTabSelectedListener mTabListener = null;

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // defStyle reaches only obtainStyledAttributes, as the default style attribute; super gets
        // just context and attrs.
        initAttrs(attrs, defStyle);
        initWidget();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The tag is the Integer set in initWidget, and only tab labels register this listener.
        int index = ((Integer) v.getTag()).intValue();
        setCurrent(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener selectedListener) {
        this.mTabListener = selectedListener;
    }

    public void setCurrent(int index) {
        this.currIndex = index;
        int size = this.checkedList.size();
        if (index < 0 || index > size) {
            throw new IllegalArgumentException("索引超出边界!");
        }
        // Each tag is unique, so at most one label ends up checked and every other one is cleared.
        for (CheckedTextView checkedTextView : this.checkedList) {
            checkedTextView.setChecked(((Integer) checkedTextView.getTag()).intValue() == index);
        }
        // During construction setCurrent(0) runs before any listener can be set, so a listener
        // registered later hears nothing until the next selection.
        if (this.mTabListener != null) {
            this.mTabListener.onTabSelected(index);
        }
    }

    public void setIndicate(int index, View indicate) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // index must be below the tab count, or get throws IndexOutOfBoundsException. Each call
        // adds another child to the cell without removing earlier ones.
        this.indicateContainers.get(index).addView(indicate, params);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.bottomBar, defStyle, 0);
        // getIndex only yields attributes that are actually set. Anything not set keeps its field
        // default.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.bottomBar_bottom_texts) {
                // The length of this array decides how many tabs initWidget creates.
                this.labels = typedArray.getTextArray(R.styleable.bottomBar_bottom_texts);
            } else if (index == R.styleable.bottomBar_bottom_drawables) {
                CharSequence[] names = typedArray.getTextArray(R.styleable.bottomBar_bottom_drawables);
                // drawableIds gets one slot per name; drawables is filled later in initWidget,
                // index for index.
                this.drawableIds = new int[names.length];
                this.drawables = new Drawable[names.length];
                for (int j = 0; j < names.length; j++) {
                    // resource path such as "res/drawable/name.png" -> "name"
                    String n = String.valueOf(names[j]);
                    // getIdentifier returns 0 when no drawable has that name, so getDrawable then
                    // throws and the catch below skips that icon.
                    String s = n.substring(n.lastIndexOf('/') + 1, n.lastIndexOf('.'));
                    // A name without '/' keeps its start at 0, because lastIndexOf returns -1; a
                    // name without '.' makes substring throw.
                    this.drawableIds[j] = this.context.getResources().getIdentifier(s, "drawable", this.context.getPackageName());
                }
            } else if (index == R.styleable.bottomBar_bottom_textColor) {
                this.textColors = typedArray.getColorStateList(R.styleable.bottomBar_bottom_textColor);
            } else if (index == R.styleable.bottomBar_bottom_textSize) {
                this.textSize = typedArray.getDimensionPixelSize(R.styleable.bottomBar_bottom_textSize, dpToPixels(12));
            } else if (index == R.styleable.bottomBar_bottom_background) {
            }
        }
        typedArray.recycle();
    }

    private void initWidget() {
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The FrameLayout stacks indicateContainer over labelContainer. Both use the same
        // equal-weight cells, so indicator cell i lines up with tab i.
        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.setLayoutParams(p);
        addView(frameLayout);
        LinearLayout labelContainer = new LinearLayout(this.context);
        LinearLayout indicateContainer = new LinearLayout(this.context);
        labelContainer.setLayoutParams(p);
        indicateContainer.setLayoutParams(p);
        frameLayout.addView(labelContainer);
        frameLayout.addView(indicateContainer);
        // Width 0 with weight 1 splits the row equally between tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;
        int size = this.labels.length;
        for (int i = 0; i < size; i++) {
            CheckedTextView labelTv = new CheckedTextView(this.context);
            labelTv.setTag(Integer.valueOf(i));
            labelTv.setText(this.labels[i]);
            labelTv.setGravity(Gravity.CENTER);
            labelTv.setOnClickListener(this);
            // Built once, on the first tab, and shared by the rest. Order matters: a
            // ColorStateList returns the first matching entry, and the empty state set matches
            // everything, so the checked entry must come before it.
            if (this.textColors == null) {
                // blue when checked, black otherwise
                this.textColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{Color.BLUE, Color.BLACK});
            }
            labelTv.setTextColor(this.textColors);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            // Tabs beyond the number of drawable names get no icon; extra names are ignored.
            if (this.drawableIds != null && this.drawableIds.length >= i + 1) {
                try {
                    this.drawables[i] = this.context.getResources().getDrawable(this.drawableIds[i]);
                    // setCompoundDrawables uses these bounds as given, so each icon is a 24dp
                    // square above the text, whatever its own size.
                    this.drawables[i].setBounds(0, 0, dpToPixels(24), dpToPixels(24));
                    labelTv.setCompoundDrawables(null, this.drawables[i], null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            labelContainer.addView(labelTv, params);
            this.checkedList.add(labelTv);
            LinearLayout indicate = new LinearLayout(this.context);
            indicate.setLayoutParams(params);
            indicateContainer.addView(indicate, params);
            this.indicateContainers.add(indicate);
        }
        setCurrent(0);
    }

    private int dpToPixels(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 24dp gives 24*1.5+0.5 = 36.5, cast to 36;
        // at density 2.75, 12dp gives 33.5, cast to 33.
        float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }
}
