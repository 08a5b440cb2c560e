/*
 * Stand-in for the OKHttpStack class the app expects in Volley's toolbox (Volley ships none).
 * A working Volley BaseHttpStack that sends each request through the given OkHttp 2 client:
 * method, headers, body with its content type and the request's timeout; it answers with the
 * status, headers and body stream. It does not touch org.apache.http.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OKHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OKHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        OkHttpClient c = client.clone();
        int timeoutMs = request.getTimeoutMs();
        c.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        c.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        c.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder()
                .url(request.getUrl());
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        setMethod(builder, request);

        Response response = c.newCall(builder.build()).execute();

        List<Header> headers = new ArrayList<>();
        Headers h = response.headers();
        for (int i = 0; i < h.size(); i++) {
            headers.add(new Header(h.name(i), h.value(i)));
        }
        int code = response.code();
        ResponseBody body = response.body();
        if (!hasResponseBody(request.getMethod(), code)) {
            body.close();
            return new HttpResponse(code, headers);
        }
        long length = body.contentLength();
        return new HttpResponse(code, headers, (int) length, body.byteStream());
    }

    private static void setMethod(com.squareup.okhttp.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.POST:
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            case Request.Method.DELETE:
                byte[] deleteBody = request.getBody();
                builder.method("DELETE", deleteBody == null ? null
                        : RequestBody.create(MediaType.parse(request.getBodyContentType()), deleteBody));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /** OkHttp needs a body for POST/PUT/PATCH, so an empty one stands for none. */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) body = new byte[0];
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static boolean hasResponseBody(int method, int code) {
        return method != Request.Method.HEAD
                && !(100 <= code && code < 200) && code != 204 && code != 304;
    }
}
