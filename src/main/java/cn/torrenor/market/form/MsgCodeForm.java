/*
 * SMS code request form: a mobile number, a template number and a purpose code. Both constructors
 * and generate fill the template number from Constants.
 */
package cn.torrenor.market.form;

import cn.torrenor.market.constants.Constants;

/**
 * 短信验证码
 */
public class MsgCodeForm {
    private String mobile;

    /**
     * The empty initializer is always overwritten, because each shown constructor assigns
     * Constants.MSG_CODE_TEMP_NO.
     */
    private String tempNo = "";

    /**
     * Holds one of the Type codes, or 0 while unset.
     */
    private int type;

    public MsgCodeForm() {
        this.tempNo = Constants.MSG_CODE_TEMP_NO;
    }

    public MsgCodeForm(String mobile) {
        this.mobile = mobile;
        this.tempNo = Constants.MSG_CODE_TEMP_NO;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTempNo() {
        return tempNo;
    }

    public void setTempNo(String tempNo) {
        this.tempNo = tempNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Goes through the no-arg constructor so the template number is filled. For example,
     * generate(mobile, Type.RESET_PWD) gives type 2.
     */
    public static MsgCodeForm generate(String mobile, int type) {
        MsgCodeForm msgCodeForm = new MsgCodeForm();

        msgCodeForm.setType(type);
        msgCodeForm.setMobile(mobile);

        return msgCodeForm;
    }

    /**
     * Purpose codes for the type field.
     */
    public interface Type {
        /**
         * 注册验证码
         */
        int REGISTER = 1;

        /**
         * 重置密码
         */
        int RESET_PWD = 2;

        /**
         * 微信绑定手机
         */
        int WECHAT_BIND_MOBILE = 3;
    }
}
