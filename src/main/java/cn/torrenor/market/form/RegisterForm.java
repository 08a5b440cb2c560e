/*
 * Registration form with mobile, password, SMS code and token, plus optional WeChat unionid and
 * register type. setPassword keeps password and newPassword equal unless newPassword is set
 * afterwards.
 */
package cn.torrenor.market.form;

/**
 * 注册参数表单
 */
public class RegisterForm {

    /**
     * Default register type, 4, assigned to every new form.
     */
    public static final int REGISTER_TYPE_ANDROID = 4;

    private String mobile;//手机号码
    private String password;//密码
    private String code;//短信验证码
    /**
     * Stays null unless set, for registrations with no WeChat link.
     */
    private String unionid;//用于微信关联
    private int registerType = REGISTER_TYPE_ANDROID;//注册类型
    private String newPassword;

    /**
     * Token of the SMS code (old register call).
     */
    private String token;

    public RegisterForm() {
    }

    public RegisterForm(String mobile, String password, String code, String token) {
        this.mobile = mobile;
        // Uses the setter rather than the field so that newPassword is filled too.
        setPassword(password);
        this.code = code;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Writes both fields. A setNewPassword call made before this one is therefore overwritten, so
     * set a different newPassword only after the password.
     */
    public void setPassword(String password) {
        this.password = password;
        this.newPassword = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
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


    public String getUnionid() {
        return unionid;
    }


    public int getRegisterType() {
        return registerType;
    }

    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Lets newPassword differ from password. It must come after setPassword to take effect.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
