package cn.torrenor.market.http;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * Handler-based call of the old API (api.impl / service.impl), as logic/AreaLogic does it: posts
 * the body through PostHttp and sends the parsed Result to the handler as msg.obj with msg.what.
 */
public class HandlerPost {
    public static final String TAG = "HandlerPost";

    /**
     * Run on a successful reply before it is sent, with its data list.
     */
    public interface OnSuccess {
        void onSuccess(List<?> dataList);
    }

    public static void post(String url, Object body, Handler handler, int what, Class<?> dataClass) {
        post(url, body, handler, what, dataClass, null);
    }

    /**
     * dataClass null: the data list is not parsed.
     */
    public static void post(String url, Object body, final Handler handler, final int what,
                            final Class<?> dataClass, final OnSuccess onSuccess) {
        final Message message = new Message();
        message.what = what;

        Params<Object> params = new Params<>(body);
        PostHttp.post(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
                try {
                    Result result = JSON.parseObject(responseInfo.result, Result.class);
                    if (result.success()) {
                        if (dataClass != null) {
                            result.setDataList(JSON.parseArray(result.getReturnData(), dataClass));
                        }
                        if (onSuccess != null) {
                            onSuccess.onSuccess(result.getDataList());
                        }
                    }
                    message.obj = result;
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                    message.obj = Result.unknownError();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e(msg, error);
                PostHttp.onFailure(handler, what, error, msg);
            }
        });
    }
}
