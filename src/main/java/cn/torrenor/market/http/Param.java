package cn.torrenor.market.http;

/**
 * LumenParam with a sign, set by StringRequest.setParams(Param): adds "sign" to the JSON.
 */
public class Param<T> extends LumenParam<T> {

    private String sign;

    public Param(T body) {
        super(body);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
