// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: holds the request methods HttpUtils can send.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
