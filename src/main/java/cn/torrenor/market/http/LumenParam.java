package cn.torrenor.market.http;

/**
 * Request wrapper sent by StringRequest as the form field "param" (fastjson):
 * {"body":{...},"head":{"appVersion":"2.0.0","channelCode":"","client":"android"}}.
 */
public class LumenParam<T> {

    private ParamHead head = new ParamHead();

    private T body;

    public LumenParam(T body) {
        this.body = body;
    }

    public ParamHead getHead() {
        return head;
    }

    public T getBody() {
        return body;
    }
}
