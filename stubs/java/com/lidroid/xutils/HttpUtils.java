// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: sends a request
// with java.net.HttpURLConnection (15 s timeouts, body params form-urlencoded UTF-8). send() runs on a
// background thread and calls back on the main Looper; a status >= 300 or an I/O failure goes to onFailure.
// I/O failures are retried configRequestRetryCount times.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Requests go through HttpURLConnection, and send reports only onSuccess or onFailure and returns
 * nothing, unlike xUtils, whose send returns an HttpHandler and also calls onStart and onLoading
 * on the callback.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    private int retryCount = 3;

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        EXECUTOR.execute(() -> {
            Runnable outcome;
            try {
                ResponseStream response = sendSync(method, url, params);
                if (response.getStatusCode() < 300) {
                    String body = response.readString();
                    outcome = () -> callBack.onSuccess(new ResponseInfo<>((T) body));
                } else {
                    String reason = response.getReasonPhrase() != null
                            ? response.getReasonPhrase() : String.valueOf(response.getStatusCode());
                    HttpException e = new HttpException(response.getStatusCode(), reason);
                    outcome = () -> callBack.onFailure(e, reason);
                }
            } catch (HttpException e) {
                outcome = () -> callBack.onFailure(e, e.getMessage());
            } catch (IOException e) {
                HttpException error = failure(e);
                outcome = () -> callBack.onFailure(error, error.getMessage());
            }
            new Handler(Looper.getMainLooper()).post(outcome);
        });
    }

    /** Blocks until the whole response is read; any status is returned, I/O failures throw. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        // Unlike xUtils, whose sendSync throws HttpException for a status of 300 or more (after
        // following redirects) and hands back a response still to be read, this stub returns every
        // status with its body already buffered.
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                return execute(method, url, params);
            } catch (IOException e) {
                last = e;
            }
        }
        throw failure(last);
    }

    private static HttpException failure(IOException e) {
        HttpException error = new HttpException(e.getMessage() != null ? e.getMessage() : e.toString());
        error.initCause(e);
        return error;
    }

    private static ResponseStream execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method.name());
            String body = params == null ? null : params.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            return new ResponseStream(status, conn.getResponseMessage(), bytes.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
