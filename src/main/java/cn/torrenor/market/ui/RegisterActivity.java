/*
 * One screen serves both registration (type "1") and password reset (type "2"); only the final
 * request differs. The verify button asks the server to send an SMS code to the entered phone, and
 * the returned MsgCode is stored together with the phone it was requested for. Submit checks the
 * phone, a four-character code and that a MsgCode exists for that same phone, then opens
 * ConfirmDialogFragment to collect the password. The password callback sends either a register
 * (10005) or a revise-password (10024) request carrying the code and the MsgCode token. Every
 * reply comes back through handleMessage, and either request finishes the screen on success.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.service.UserApi;
import cn.torrenor.market.service.impl.UserApiImpl;
import cn.torrenor.market.utils.RegexUtil;
import cn.torrenor.market.form.MsgCodeForm;
import cn.torrenor.market.form.RegisterForm;
import cn.torrenor.market.form.RevisePasswordForm;
import cn.torrenor.market.model.MsgCode;
import cn.torrenor.market.ui.fragment.ConfirmDialogFragment;
import cn.torrenor.market.ui.widget.TimeButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(R.id.back_txv)
    private TextView backText;
    @ViewInject(R.id.title_txv)
    private TextView titleText;
    @ViewInject(R.id.verify_btn)
    private TimeButton verifyButton;
    @ViewInject(R.id.phone_edt)
    private EditText phoneInput;
    @ViewInject(R.id.verify_edt)
    private EditText codeInput;
    Handler uiHandler = new Handler(this);
    UserApi userService =  new UserApiImpl();
    MsgCode msgCode;
    /**
     * The phone number at the time of the code request, kept apart from what is typed later.
     */
    private String requestPhone;
    
    String type; // 1：注册；2：找回密码
    String phone;
    String pendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        
        // type is normalized after initViews; any value other than "1" or "2", or a missing extra,
        // becomes "1", so later equals and parseInt calls always see one of the two values.
        type = getIntent().getStringExtra("type");
        if(type == null || (!type.equals("1") && !type.equals("2"))) {
            type = "1";
        }
    }
    
    private void initViews() {
        ViewUtils.inject(this);
        backText.setText(getString(R.string.register_back));
        titleText.setText(getString(R.string.register_title));
        // The button text is set before TimeButton.onCreate, and onDestroy is paired with it
        // below.
        verifyButton.setTextBefore(getString(R.string.verify)).setTextAfter("");
        verifyButton.onCreate();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        verifyButton.onDestroy();
    }
    
    private void onMsgCodeResult(Result result) {
        if(result.success()) {
            this.msgCode = (MsgCode) result.getDataList().get(0);
            // The code is tied to the number it was requested for. Example: request a code for one
            // number, then edit the field to another, and the check in onClickSubmit fails with
            // "验证码不正确".
            this.msgCode.setMobile(this.requestPhone);
        }
        else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            // Resetting the countdown on failure lets the user request a code again right away.
            verifyButton.reset();
        }
    }
    
    @OnClick(R.id.submit_btn)
    private void onClickSubmit(View v) {
        phone = phoneInput.getText().toString();
        if(!RegexUtil.validPhone(phone)) {
            Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = codeInput.getText().toString();
        // Only the length is checked here; whether the code itself is right is left to the server
        // request.
        if(code.length() != 4) {
            Toast.makeText(this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Submitting is refused until a code request has succeeded for exactly the phone now in
        // the field.
        if(this.msgCode == null || !TextUtils.equals(this.msgCode.getMobile(), phone)) {
            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialogFragment df = new ConfirmDialogFragment();
        df.setCallBack(new ConfirmDialogFragment.CallBack() {

            @Override
            public boolean onPasswordGet(String password) {
                // Any type other than "1" sends the password reset, which matches the
                // normalization done in onCreate.
                if(type.equals("1")) {
                    userService.register(uiHandler, 
                            10005, 
                            new RegisterForm(phone, 
                                    password, 
                                    code, 
                                    msgCode.getToken()));
                }
                else {
                    userService.revisePassword(uiHandler, 
                            10024, 
                            new RevisePasswordForm(phone, password, 
                                    code, msgCode.getToken()));
                    
                }
                // Returning true from the callback after sending the request lets the password
                // dialog close.
                return true;
            }
            
            @Override
            public void onDismiss() {
                // nothing to do
            }
        });
        // Uses the platform FragmentManager, so ConfirmDialogFragment has to be a platform
        // DialogFragment.
        df.show(getFragmentManager(), null);
    }
    
    @OnClick(R.id.verify_btn)
    private void onGetVerification(View v) {
        requestPhone = phoneInput.getText().toString();
        if(RegexUtil.validPhone(requestPhone)) {
            MsgCodeForm form = new MsgCodeForm(this.requestPhone);
            // parseInt cannot fail here because type was limited to "1" or "2" in onCreate.
            form.setType(Integer.parseInt(this.type));
            userService.sendMsgCode(uiHandler, 10025, form);
        }
        else {
            Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            // The countdown is reset on an invalid number, so the user can correct it and try
            // again.
            verifyButton.reset();
        }
    }
    
    
    @OnClick(R.id.back_txv)
    private void upward(View v) {
        finish();
    }
    
    @OnClick(R.id.show_tos)
    private void onClickTos(View v) {
        final Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("from", this.getString(R.string.register_title));
        intent.putExtra("url", "http://shop.example/h5/tos.html");
        startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch(msg.what) {
            case 10025: {
                onMsgCodeResult(result);
                break;
            }
            case 10005: {
                // For registration, success just finishes this screen and returns to the caller.
                if(result.success()) {
                    finish();
                }
                else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10024: {
                // A successful password reset also finishes, returning to the login screen that
                // opened it.
                if(result.success()) {
                    finish();
                }
                else {
                    Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        return true;
    }

}
