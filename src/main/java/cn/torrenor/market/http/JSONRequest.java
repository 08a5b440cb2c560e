/*
 * Volley request that parses the response body into a JSONObject. The charset comes from the
 * response headers with UTF-8 as fallback. Cache metadata comes from the same response. Decode or
 * JSON failures become ParseError, so the error listener gets them instead of an exception.
 */
package cn.torrenor.market.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONRequest extends Request<JSONObject> {
    /**
     * Receives parsed results. Volley calls deliverResponse on its delivery thread, the main
     * thread by default.
     */
    private final Response.Listener<JSONObject> mListener;
    /**
     * Only getParams reads this field.
     */
    private HashMap<String, String> params;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public JSONRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Volley sends this method as POST when getPostBody returns a body, and as GET otherwise.
        this(Method.DEPRECATED_GET_OR_POST, url, listener, errorListener);
    }

    public JSONRequest(int method, String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the Content-Type charset and falls back to utf-8 when none is
            // given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // parseCacheHeaders builds the cache entry from headers such as Cache-Control and
            // ETag, so Volley can cache the response.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Reached when the header names a charset the JVM lacks. It is wrapped so the error
            // listener handles it.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            // A body that is not a JSON object, for example a bare array or HTML, ends up here.
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

}
