/*
 * Supplies a fresh View of type T each time createObject is called.
 */
package cn.torrenor.android.widget.asymmetricgridview;

import android.view.View;

public interface PoolObjectFactory<T extends View> {
    T createObject();
}
