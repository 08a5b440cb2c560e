/*
 * Base receiver that calls the subclass's onRequestRefresh only for intents whose action equals
 * ACTION. Intents with any other action, or none, do nothing.
 */
package cn.torrenor.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GoodsReceiver extends BroadcastReceiver{
    public static final String ACTION = "cn.torrenor.market.receiver.GoodsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(ACTION.equals(action)){
            onRequestRefresh();
        }
    }

    protected abstract void onRequestRefresh();
}
