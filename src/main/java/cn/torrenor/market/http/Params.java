package cn.torrenor.market.http;

/**
 * Request wrapper of the old API, sent by PostHttp as the form field "param": {"body":{...},"sign":"..."}.
 * PostHttp sets the sign (MD5 of the JSON without it) before sending.
 */
public class Params<T> {

    private T body;
    private String sign;

    public Params() {
    }

    public Params(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
