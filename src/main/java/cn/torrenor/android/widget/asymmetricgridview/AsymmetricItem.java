/*
 * Parcelable grid item that reports how many columns and rows it spans.
 */
package cn.torrenor.android.widget.asymmetricgridview;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
