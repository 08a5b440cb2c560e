package cn.torrenor.android.widget.asymmetricgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Simplified asymmetric grid (items spanning columns, packed into rows): here a ListView that
 * shows the items of its AsymmetricGridViewAdapter one per row. The requested column count and
 * spacing are only kept.
 */
public class AsymmetricGridView extends ListView {

    private int requestedColumnCount;
    private int requestedHorizontalSpacing;

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
    }

    public void setRequestedHorizontalSpacing(int requestedHorizontalSpacing) {
        this.requestedHorizontalSpacing = requestedHorizontalSpacing;
    }
}
