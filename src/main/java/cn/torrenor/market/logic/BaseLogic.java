/*
 * Runs the app's HTTP calls. A caller sets the endpoint, parameters, result class and optional
 * callbacks on a RequestBuilder, and post hands them to the static post. That method queues a
 * StringRequest through TorrenorApplication.addRequest. The response body goes through
 * parseResponse into a Result, then to onNext or onError, with onCompleted running last on both
 * the response path and the network-error path.
 */
package cn.torrenor.market.logic;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.http.LumenParam;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.http.StringRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

public abstract class BaseLogic {

    public interface OnNext<T> {

        void next(Result<T> result);
    }

    public interface OnError {

        void error(String s);
    }

    public interface OnCompleted {

        void completed();
    }

    /**
     * Fluent holder for one request's settings; any callback left unset stays null, and the static
     * post skips null callbacks.
     */
    public static class RequestBuilder<T> {
        private int method = Request.Method.POST;

        private Object tag;
        private String url;
        private LumenParam param;
        private OnNext onNext;
        private OnError onError;
        private OnCompleted onCompleted;
        private Class aClazz;

        public RequestBuilder(Object tag, String url, LumenParam param, Class<T> clazz) {
            this.param = param;
            this.tag = tag;
            this.url = url;
            this.aClazz = clazz;
        }

        public RequestBuilder<T> next(OnNext<T> onNext) {
            this.onNext = onNext;
            return this;
        }

        public RequestBuilder<T> error(OnError onError) {
            this.onError = onError;
            return this;
        }

        public RequestBuilder<T> completed(OnCompleted onCompleted) {
            this.onCompleted = onCompleted;
            return this;
        }

        public void post() {
            BaseLogic.post(tag, url, param, aClazz, onNext, onError, onCompleted);
        }
    }

    public static <T> void post(Object tag, String url, LumenParam lumenParam, Class<T> aClazz,
        OnNext<T> onNext, OnError onError, OnCompleted onCompleted) {
        // The response listener sends a successful Result to onNext and any other to onError with
        // the server message. This gives the caller at most one of the two before onCompleted.
        StringRequest request = new StringRequest(url, lumenParam,
            response -> {
                Result result = parseResponse(response, aClazz);
                if (result.success()) {
                    if (onNext != null)
                        onNext.next(result);
                } else {
                    if (onError != null)
                        onError.error(result.getMessage());
                }
                if (onCompleted != null) {
                    onCompleted.completed();
                }
            }, volleyError -> {
            // Transport failures never reach parseResponse; the Volley error message is passed to
            // onError unchanged.
            Logger.e(volleyError, null);

            if (onError != null)
                onError.error(volleyError.getMessage());
            if (onCompleted != null) {
                onCompleted.completed();
            }
        });
        TorrenorApplication.addRequest(tag, request);
    }

    /**
     * 将响应数据转换为对应实体
     */
    public static <T> Result<T> parseResponse(String response, Class<T> aClazz) {
        Result result;
        try {
            result = JSON.parseObject(response, Result.class);
            // An empty body parses to null and takes the parse-failure path below.
            if (result == null)
                throw new JSONException("empty response");
            if (result.success()) {
                // returnData is always read as a JSON array of aClazz, and a null parse result is
                // replaced by an empty list so getDataList can be used without a null check.
                List<T> dataList = JSON.parseArray(result.getReturnData(), aClazz);
                if (dataList == null)
                    dataList = Collections.emptyList();
                result.setDataList(dataList);
            }
        } catch (JSONException e) {
            // Any JSONException, whether from the body or from returnData, replaces the result
            // with one whose code is "json error" and whose message is DATA_RESOLVE_ERROR, so
            // callers get a Result instead of an exception.
            result = new Result();
            result.setCode("json error");
            result.setMessage(Result.DATA_RESOLVE_ERROR);
        }
        return result;
    }

}
