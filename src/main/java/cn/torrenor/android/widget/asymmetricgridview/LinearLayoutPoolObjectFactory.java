/*
 * Makes new IcsLinearLayout instances on demand, each built from the stored context with a null
 * attribute set.
 */
package cn.torrenor.android.widget.asymmetricgridview;

import android.content.Context;

public class LinearLayoutPoolObjectFactory implements
        PoolObjectFactory<IcsLinearLayout> {
    private final Context context;

    public LinearLayoutPoolObjectFactory(Context context) {
        this.context = context;
    }

    @Override
    public IcsLinearLayout createObject() {
        return new IcsLinearLayout(context, null);
    }
}
