// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: status and body (already read, UTF-8) of an HttpUtils.sendSync response.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ResponseStream {
    private final int statusCode;
    private final String reasonPhrase;
    private final byte[] body;

    public ResponseStream(int statusCode, String reasonPhrase, byte[] body) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public String readString() throws IOException {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body is already read and its connection released, so nothing is left to free. */
    public void close() throws IOException {
    }
}
