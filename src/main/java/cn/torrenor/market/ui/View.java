/*
 * Base of every view contract here: it exposes a Context, shows a text message and resolves string
 * resources.
 */
package cn.torrenor.market.ui;

import android.content.Context;
import android.support.annotation.StringRes;

public interface View {
    Context getContext();
    void showMessage(String msg);
    String getString(@StringRes int stringId);
}
