/*
 * Broadcast receiver for Getui push events. It reads the integer action from the intent extras and
 * branches on it. For a pass-through message it sends a receipt back through PushManager and logs
 * the payload. For a client id it logs the id. Other actions are only logged.
 */
package cn.torrenor.market.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

public class GetuiReceiver extends BroadcastReceiver {
    private static final String TAG = "GetuiReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An absent "action" extra reads as 0 and falls to the default branch.
        int action = bundle.getInt("action");

        switch (action) {
            // Per the log label, this action carries pass-through message data.
            case 10001:
                // 获取透传数据
                Log.v(TAG, "GET_MSG_DATA（获取透传数据）");
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid,
                        90001);
                Log.v(TAG, String.format("第三方回执接口调用%s%n", (result ? "成功" : "失败")));

                if (payload != null) {
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    Log.d(TAG, "receiver payload : " + data);
                }
                break;

            // Per the log label, this action carries the client id assigned by the push service.
            case 10002:
                Log.v(TAG, "GET_CLIENT_ID（获取CID）");

                // 获取ClientID（CID）
                String cid = bundle.getString("clientid");
                Log.d(TAG, String.format("ClientId[%s]", cid));
                break;

            case 10006:
                Log.v(TAG, "THIRD_PART_FEEDBACK");
                break;

            // Every unlisted action is only logged, with nothing dispatched.
            default:
                Log.v(TAG, "action[others]");
                break;
        }
    }
}
