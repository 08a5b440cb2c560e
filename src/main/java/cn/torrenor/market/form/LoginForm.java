/*
 * Password-login request body; mobile and password are fixed at construction, since there are no
 * setters.
 */
package cn.torrenor.market.form;

/**
 * 密码登录表单
 */
public class LoginForm {

    private String mobile;
    private String password;

    public LoginForm(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
