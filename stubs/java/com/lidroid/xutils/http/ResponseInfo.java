// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: the body of a successful HttpUtils.send response.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
