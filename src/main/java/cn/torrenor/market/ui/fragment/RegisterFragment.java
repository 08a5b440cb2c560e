/*
 * One screen serves three flows, chosen by RegisterType: new registration, password reset, and
 * WECHAT_BIND_MOBILE, which binds a mobile number to the given unionId. newInstance puts the type
 * and unionId in the arguments Bundle. onCreate reads them back and builds the RegisterPresenter,
 * and onCreateView inflates, injects the views and adapts the layout to the type. The submit and
 * code buttons build requests for the presenter, which reports back through the RegisterView
 * methods showMessage, resetTimeButton and complete. Focus changes on the input fields drive the
 * StepCircleView.
 */
package cn.torrenor.market.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.torrenor.market.R;
import cn.torrenor.market.form.RegisterForm;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.presenter.RegisterPresenter;
import cn.torrenor.market.ui.RegisterView;
import cn.torrenor.market.ui.widget.TimeButton;
import cn.torrenor.market.view.StepCircleView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.umeng.analytics.MobclickAgent;

public class RegisterFragment extends BaseFragment implements RegisterView {
    @ViewInject(R.id.iv_logo_register) ImageView registerLogoIv;
    @ViewInject(R.id.step_view) StepCircleView stepCircleView;
    @ViewInject(R.id.btn_submit) Button submitBtn;
    @ViewInject(R.id.et_mobile) EditText mobileEt;
    @ViewInject(R.id.et_password) EditText passwordEt;
    @ViewInject(R.id.time_button) TimeButton timeBtn;
    @ViewInject(R.id.et_code_msg) EditText codeEt;
    @ViewInject(R.id.user_agreement_layout) LinearLayout agreementLayout;
    @ViewInject(R.id.layout_code_msg) FrameLayout codeContainer;
    MaterialDialog dialog;
    private RegisterPresenter presenter;
    private View fragmentView;
    /**
     * Holds one of the RegisterType values. onCreate reads it from the arguments and falls back to
     * REGISTER (0) when the key is absent.
     */
    private int registerType;
    /**
     * Guaranteed non-null in WECHAT_BIND_MOBILE mode by the checks in newInstance and onCreate;
     * may be null in the other modes.
     */
    private String unionId;

    public static final String EXTRA_ARGUMENT_REGISTER_TYPE = "register_type";
    public static final String EXTRA_ARGUMENT_UNION_ID = "union_id";

    public static RegisterFragment newInstance(int registerType, @Nullable String unionId) {
        // Fails fast at creation. For example, newInstance(WECHAT_BIND_MOBILE, null) throws before
        // the fragment is ever attached.
        if (registerType == RegisterType.WECHAT_BIND_MOBILE && unionId == null)throw new IllegalArgumentException
                ("unionId can not null when registerType == WECHAT_BIND_MOBILE");
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ARGUMENT_REGISTER_TYPE, registerType);
        args.putString(EXTRA_ARGUMENT_UNION_ID, unionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new RegisterPresenter(this);
        Bundle args = getArguments();
        // The check is repeated on the values actually read back. A fragment rebuilt from its
        // arguments is held to the same rule.
        registerType = args.getInt(EXTRA_ARGUMENT_REGISTER_TYPE, 0);
        unionId = args.getString(EXTRA_ARGUMENT_UNION_ID, null);
        if (registerType == RegisterType.WECHAT_BIND_MOBILE && unionId == null)throw new IllegalArgumentException
                ("unionId can not null when registerType == WECHAT_BIND_MOBILE");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached as in the other fragments, so initializeFragment runs once per
        // inflation.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_register, container, false);
            ViewUtils.inject(this, fragmentView);
            initializeFragment();
        }
        return fragmentView;
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // timeBtn is an injected view, so it is only set after onCreateView has run. It is
        // released here together with the presenter.
        timeBtn.onDestroy();
    }

    @Override public void resetTimeButton() {
        timeBtn.reset();
    }

    @Override public void complete() {
        Activity activity = getActivity();
        // In bind mode the fragment returns RESULT_OK to the launching activity and closes it. The
        // other modes just go back to the previous screen.
        if (registerType == RegisterType.WECHAT_BIND_MOBILE) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }

    @Override public void showMessage(String message) {
        showSnackBar(message, fragmentView);
    }

    private void initializeFragment() {
        initSharedTransitionName();//init animation
        // The count-down button starts with the get-code text and an empty after-text.
        timeBtn.setTextBefore("获取验证码");
        timeBtn.setTextAfter("");
        // progressDialog is a field inherited from BaseFragment. It is built as non-cancelable, so
        // the user cannot dismiss it while registration runs.
        progressDialog = new MaterialDialog.Builder(getActivity())
                .content("注册中...")
                .progress(true, 0)
                .cancelable(false)
                .build();

        stepCircleView.setColor(Color.WHITE);
        // REGISTER has no case and keeps the layout as inflated. Bind mode shows two steps because
        // its password field is hidden, which leaves only mobile and code.
        switch (registerType) {
            case RegisterType.RESET_PWD:
                registerLogoIv.setImageResource(R.mipmap.ic_reset_password);
                agreementLayout.setVisibility(View.GONE);
                break;
            case RegisterType.WECHAT_BIND_MOBILE:
                stepCircleView.setSteps(2);
                registerLogoIv.setImageResource(R.mipmap.ic_bind_mobile);
                passwordEt.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.GONE);
        }
    }

    private void initSharedTransitionName() {
        // setTransitionName only exists from API 21, so older devices skip the shared-element
        // names.
        if (Build.VERSION.SDK_INT >= 21) {
            registerLogoIv.setTransitionName("transition_logo");
            mobileEt.setTransitionName("transition_account");
            passwordEt.setTransitionName("transition_password");
            submitBtn.setTransitionName("transition_submit");
        }
    }

    @OnClick(R.id.time_button)
    private void clickSendMsg(View v) {
        presenter.sendMsg(mobileEt.getText().toString().trim());
    }

    @OnClick(R.id.btn_submit)
    private void onClick(View v) {
        RegisterForm form = new RegisterForm();
        form.setMobile(mobileEt.getText().toString().trim());
        form.setCode(codeEt.getText().toString().trim());
        form.setUnionid(unionId);
        // The password is left unset in bind mode because its field is hidden. unionId is always
        // copied, so it is null outside bind mode.
        if (RegisterType.WECHAT_BIND_MOBILE != registerType){
            form.setPassword(passwordEt.getText().toString().trim());
        }

        // Only RESET_PWD goes to resetPassword. REGISTER, WECHAT_BIND_MOBILE and any unknown value
        // fall through to register.
        switch (registerType) {
            case RegisterType.RESET_PWD:
                presenter.resetPassword(form);
                agreementLayout.setVisibility(View.INVISIBLE);
                break;
            case RegisterType.REGISTER:
            case RegisterType.WECHAT_BIND_MOBILE:
            default:
                presenter.register(form);
        }
    }

    @OnClick(R.id.tv_agreement) private void clickAgreement(View v) {
        Navigator.navigateToWeb(getActivity(), "http://shop.example/h5/tos.html", null);
        MobclickAgent.onEvent(getActivity(), "visit_tos");
    }

    @OnFocusChange({R.id.et_mobile, R.id.et_code_msg, R.id.et_password})
    private void onFocusChange(View v, boolean hasFocus) {
        // Each focused field maps to a step index: mobile is 0, code is 1, password is 2. Losing
        // focus changes nothing, so the view stays on the last focused step.
        if(hasFocus){
            switch (v.getId()){
                case R.id.et_mobile:  stepCircleView.onStep(0);break;
                case R.id.et_code_msg:stepCircleView.onStep(1);break;
                case R.id.et_password:stepCircleView.onStep(2);break;
            }
        }
    }

    /**
     * Lint annotation that limits an annotated int to the three RegisterType values.
     */
    @IntDef({
            RegisterType.REGISTER,
            RegisterType.WECHAT_BIND_MOBILE,
            RegisterType.RESET_PWD
    })
    public @interface RegisterTypeDef {
    }

    /**
     * The values are 0, 1 and 2, and they travel as plain ints in the arguments Bundle.
     */
    public interface RegisterType {
        int REGISTER = 0x0000;
        int RESET_PWD = 0x0001;
        int WECHAT_BIND_MOBILE = 0x0002;
    }
}
