/*
 * Sends form POSTs whose only body field, param, holds the JSON of a Params object. One path is
 * asynchronous through a RequestCallBack; the other is synchronous and returns a parsed Result.
 * Both first check connectivity, then set the sign to the MD5 of the params JSON, then serialize
 * again with null fields included. The onFailure helpers turn an HttpException and its message
 * text into a canned Result, optionally delivered to a Handler.
 */
package cn.torrenor.market.http;

import android.os.Handler;
import android.os.Message;

import cn.torrenor.android.utils.SystemUtils;
import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.utils.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;

public class PostHttp {
    public static void post(final String url, Params params, final RequestCallBack<String> requestCallBack) {
        if (!SystemUtils.isNetworkConnected(TorrenorApplication.getAppContext())){
            // With no network the callback fails at once, on the caller's thread, with
            // ENABLE_NETWORK as its message; onFailure below maps that text to invalidNetwork.
            requestCallBack.onFailure(new HttpException(Result.ENABLE_NETWORK),Result.ENABLE_NETWORK);
            return;
        }

        // The sign is hashed over fastjson's default serialization, which leaves out null fields,
        // while the sent text keeps nulls through WriteMapNullValue, so the hashed and sent
        // strings can differ.
        params.setSign(MD5.stringToMD5(JSON.toJSONString(params)));
        String param = JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("param", param);
        HttpUtils httpUtils = new HttpUtils();
        // Retries are turned off, so a failed POST is reported once and not sent again.
        httpUtils.configRequestRetryCount(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, requestCallBack);
        LogUtils.i(url + "\r\nparam:" + param);
    }

    public static Result postSync(final String url, Params params) throws HttpException {
        if (!SystemUtils.isNetworkConnected(TorrenorApplication.getAppContext())){
            throw new HttpException(Result.ENABLE_NETWORK);
        }
        params.setSign(MD5.stringToMD5(JSON.toJSONString(params)));
        String param = JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("param", param);
        LogUtils.i(url + "\r\nparam:" + param);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configRequestRetryCount(0);
        ResponseStream responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, requestParams);
        int statusCode = responseStream.getStatusCode();

        // Any status other than 200 closes the stream and throws with the status as both code and
        // message; for example, a 503 throws with the message "503".
        if (statusCode != 200) {
            try {
                responseStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw new HttpException(statusCode, Integer.toString(statusCode));
        }
        // If reading fails, the text stays empty, fails the startsWith check below and surfaces as
        // NETWORK_ERROR.
        String resultStr = "";
        try {
            resultStr = responseStream.readString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A body that does not start with { (an HTML error page, for example) is treated as a
        // network error instead of being parsed.
        if (!resultStr.startsWith("{")){
            LogUtils.e(resultStr);
            throw new HttpException(Result.NETWORK_ERROR);
        }

        Result result = JSON.parseObject(resultStr, Result.class);
        if (!result.success()){
            LogUtils.w(resultStr);
        }else{
            LogUtils.i(resultStr);
        }
        return result;
    }

    /**
     * Posts the mapped Result to the handler under the caller's what code, the same shape as the
     * success messages the logic classes send.
     */
    public static void onFailure(Handler handler,int what,HttpException e, String s){
        Message msg = new Message();
        msg.what = what;
        msg.obj = onFailure(e,s);
        handler.sendMessage(msg);
    }
    /**
     * Checks run in order on substrings of s, so the text wins over the status code: a 503 whose
     * text contains "timed out" yields timeout. A message of "503" matches no text check and
     * reaches the code check, giving http503, while "500" falls through to httpError. s must be
     * non-null.
     */
    public static Result onFailure(HttpException e, String s){
        if (s.contains(Result.ENABLE_NETWORK)) {
            return Result.invalidNetwork();
        } else if (s.contains("timed out")) {
            return Result.timeout();
        } else if (s.contains("Internal Server Error")) {
            return Result.serverError();
        } else if (s.contains("Bad Gateway")) {
            return Result.serviceMaintains();
        } else if (e.getExceptionCode() == 503) {
            return Result.http503();
        } else {
            return Result.httpError();
        }
    }

}
