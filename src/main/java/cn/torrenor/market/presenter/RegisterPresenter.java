/*
 * Checks the fields of the registration, password-reset and WeChat mobile-binding forms and shows
 * the first problem found through the view. Each public action passes its own RegisterType to
 * validRegisterForm, which decides from it whether a password is required.
 */
package cn.torrenor.market.presenter;

import android.text.TextUtils;

import cn.torrenor.market.TorrenorApplication;
import cn.torrenor.market.R;
import cn.torrenor.market.form.RegisterForm;
import cn.torrenor.market.ui.RegisterView;
import cn.torrenor.market.ui.fragment.RegisterFragment;
import cn.torrenor.market.utils.RegexUtil;

public class RegisterPresenter implements Presenter<RegisterView> {

    private static final String TAG = "RegisterPresenter";

    RegisterView view;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        TorrenorApplication.httpQueue.cancelAll(TAG);
        view = null;
    }

    public void sendMsg(String mobile) {
        // Only an invalid number is handled here: the view shows the invalid-mobile text and its
        // countdown button is reset so it can be tapped again.
        if (!RegexUtil.validPhone(mobile)) {
            view.showMessage(view.getContext().getString(R.string.mobile_toast_invalid));
            view.resetTimeButton();
        }
    }

    public void register(RegisterForm form) {
        String errMsg = validRegisterForm(form, RegisterFragment.RegisterType.REGISTER);
        if (errMsg != null) {
            view.showMessage(errMsg);
        } else {
            // Loading is shown only once the form passes every check.
            view.showLoading();
        }
    }

    public void resetPassword(RegisterForm form) {
        String errMsg = validRegisterForm(form, RegisterFragment.RegisterType.RESET_PWD);
        if (errMsg != null) {
            view.showMessage(errMsg);
        }
    }

    public void wechatBindMobile(RegisterForm form) {
        String errMsg = validRegisterForm(form, RegisterFragment.RegisterType.WECHAT_BIND_MOBILE);
        if (errMsg != null) {
            view.showMessage(errMsg);
        }
    }

    /**
     * Returns the text of the first failing check, or null if all pass. Checks run in the order
     * mobile, code, password, so a form with a valid mobile, an empty code and an empty password
     * reports only the code hint.
     */
    private String validRegisterForm(RegisterForm form, @RegisterFragment.RegisterTypeDef int registerType) {
        String error = null;
        if (!RegexUtil.validPhone(form.getMobile())) {
            error = view.getContext().getString(R.string.mobile_toast_invalid);
        } else if (TextUtils.isEmpty(form.getCode())) {
            error = view.getContext().getString(R.string.codemsg_hint);
        } else if (registerType != RegisterFragment.RegisterType.WECHAT_BIND_MOBILE
                && TextUtils.isEmpty(form.getPassword())) {
            // binding a mobile to a WeChat account needs no password
            error = view.getContext().getString(R.string.hint_password);
        }
        return error;
    }
}
