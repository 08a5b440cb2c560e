/*
 * Volley string request that posts its parameters as one JSON form field named "param". A Param
 * argument gets an MD5 sign first, while LumenParam is sent as is. URL and payload are logged.
 * Volley errors are turned into a message from Result's constants, and the original error is kept
 * as the cause.
 */
package cn.torrenor.market.http;

import android.util.Log;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.constants.Constants;
import cn.torrenor.market.utils.MD5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * string请求
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * Filled once by setParams in the constructor. Volley reads it through getParams to build the
     * form body.
     */
    private Map<String, String> paramsMap = new HashMap<>();

    public StringRequest(int method, String url, LumenParam params, Response.Listener<String> listener, Response
            .ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // Overload resolution picks the LumenParam version, so no sign is added here.
        setParams(params);
    }

    public StringRequest(String url, LumenParam params, Response.Listener<String> listener, Response.ErrorListener
            errorListener) {
        // Parameters travel in the form body, so the shorter constructor always uses POST.
        this(Method.POST, url, params, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return paramsMap;
    }

    public void setParams(Param params) {
        // The sign must be set before serialization so that it appears in the JSON.
        params.setSign(MD5.stringToMD5(Constants.SIGN));
        // WriteMapNullValue keeps null fields in the JSON as null instead of dropping them.
        String paramsStr = JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);
        // The whole object goes under the single key "param", not one form field per property.
        paramsMap.put("param", paramsStr);

        Logger.t(0).w(getUrl());
        Logger.t(0).json(paramsStr);
    }

    public void setParams(LumenParam params) {
        String paramsStr = JSON.toJSONString(params, SerializerFeature.WriteMapNullValue);
        paramsMap.put("param", paramsStr);

        Logger.t(0).w(getUrl());
        Logger.t(0).json(paramsStr);
    }

    @Override
    public void deliverError(VolleyError error) {
        String exMsg = Result.UNKNOWN_ERROR;
        // NoConnectionError subclasses NetworkError in Volley, so it must be tested first or it
        // would be reported as a network error.
        if (error instanceof NoConnectionError) {
            exMsg = Result.ENABLE_NETWORK;
        } else if (error instanceof NetworkError) {
            exMsg = Result.NETWORK_ERROR;
        } else if (error instanceof ServerError) {
            exMsg = Result.SERVER_ERROR;
        } else if (error instanceof TimeoutError) {
            exMsg = Result.TIME_OUT;
        }
        // Logs the chosen message with the original stack trace before delivery.
        Log.e(TorrenorApplication.TAG, exMsg, error);

        // The wrapper carries the readable message, and the original error stays available as the
        // cause.
        VolleyError wrapperError = new VolleyError(exMsg, error);
        super.deliverError(wrapperError);
    }

    @Override
    protected void deliverResponse(String response) {
        // The listener is called first. The URL and body are logged only after it returns.
        super.deliverResponse(response);

        Logger.t(0).w(getUrl());
        Logger.t(0).json(response);
    }
}
