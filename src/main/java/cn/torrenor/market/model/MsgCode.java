package cn.torrenor.market.model;

/**
 * Reply of the old sendMsgCode: the code sent and its token; the screen keeps the mobile it was
 * asked for.
 */
public class MsgCode {

    private String code;
    private String token;
    private String mobile;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
