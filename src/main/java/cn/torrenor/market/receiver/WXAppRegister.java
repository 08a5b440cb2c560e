/*
 * On every broadcast it receives, creates a WeChat SDK API object for the context, logs the
 * receipt, and registers the app id string with that API.
 */
package cn.torrenor.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXAppRegister extends BroadcastReceiver {
    public static final String TAG = "WXAppRegister";

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        Logger.i(TAG + ":onReceiver");
        api.registerApp("YOUR_WX_APP_ID");
    }
}
