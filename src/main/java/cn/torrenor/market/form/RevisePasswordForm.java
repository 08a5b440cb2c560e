/*
 * Password-reset request body holding the mobile, the new password, the SMS code and its token.
 * The constructor sets all four once, and the getters only read them back.
 */
package cn.torrenor.market.form;

/**
 * 找回密码表单: the new password with the SMS code and its token.
 */
public class RevisePasswordForm {

    private String mobile;
    private String password;
    private String code;
    private String token;

    /**
     * All four arguments are strings, so a swapped pair still compiles; keep the order mobile,
     * password, code, token.
     */
    public RevisePasswordForm(String mobile, String password, String code, String token) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
