/*
 * Base receiver that calls the subclass's onCartUpdate only for intents whose action equals
 * ACTION. Other or null actions are ignored, since equals is called on the constant.
 */
package cn.torrenor.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class CartReceiver extends BroadcastReceiver{
    public static final String ACTION = "cn.torrenor.market.receiver.CartReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(ACTION.equals(action)){
            onCartUpdate();
        }
    }

    protected abstract void onCartUpdate();
}
