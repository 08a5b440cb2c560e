/*
 * Logs a user in by phone and password, and starts WeChat authorization as a second way in.
 * onLogin checks the input locally, then calls UserApi with uiHandler and message code 10002. The
 * reply comes back through handleMessage to onLoginResult, which on success starts the HTTP
 * service and leaves through upward. The WeChat reply does not come through the handler: it
 * arrives as a new intent tagged LOGIN_BY_WECHAT, and only its error code is turned into a toast.
 * upward either returns to WebActivity or just finishes, depending on the requestCode this
 * activity was launched with.
 */
package cn.torrenor.market.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.torrenor.market.utils.DialogUtil;
import cn.torrenor.market.R;
import cn.torrenor.market.http.Result;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.service.UserApi;
import cn.torrenor.market.service.impl.UserApiImpl;
import cn.torrenor.market.utils.RegexUtil;
import cn.torrenor.market.form.LoginForm;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements Handler.Callback {
    @ViewInject(R.id.back_txv)
    private TextView backText;
    @ViewInject(R.id.title_txv)
    private TextView titleText;
    @ViewInject(R.id.phone_edt)
    private EditText phoneInput;
    @ViewInject(R.id.password_edt)
    private EditText passwordInput;
    @ViewInject(R.id.login_btn)
    Button loginButton;
    
    /**
     * Built while the activity is constructed, which happens on the main thread, so handleMessage
     * runs on the UI thread and may touch views.
     */
    private Handler uiHandler = new Handler(this);
    private UserApi userService =  new UserApiImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        
        backText.setText(getString(R.string.login_back));
        titleText.setText(getString(R.string.login_title));
        
        loginButton.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The state depends on focus: state_focused when the button gains focus,
                // state_enabled when it loses it. It is handed to ButtonAnimListener together with
                // the scale.
                int state = 
                        hasFocus ? 
                        android.R.attr.state_focused : 
                        android.R.attr.state_enabled;
                Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.anim_login_btn);
                // Reads the ButtonAnimStyleable attributes through the theme attribute
                // buttonAnimStyle, with no explicit attribute set and no default style resource.
                TypedArray array = 
                        getTheme().obtainStyledAttributes(null, 
                                R.styleable.ButtonAnimStyleable, 
                                R.attr.buttonAnimStyle,                                
                                0);
                // If the style has no scaleX value, 0.99 is used.
                float scale = array.getFloat(R.styleable.ButtonAnimStyleable_android_scaleX, 0.99f);
                anim.setAnimationListener(new ButtonAnimListener(loginButton, scale, state));
                loginButton.startAnimation(anim);
                // The scale was already copied into a local float, so the array can be returned to
                // the pool before the animation runs.
                array.recycle();
            }
            
        });
        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RequestCode requestCode = (RequestCode) intent.getSerializableExtra("REQUEST_CODE");
        if(requestCode == RequestCode.LOGIN_BY_WECHAT) {
            // When the extra is missing, the default -4 sends the case to the refusal toast.
            int errCode = intent.getIntExtra("errCode", -4);
            String code = intent.getStringExtra("code");
            String state = intent.getStringExtra("state");
            handleWechatAuthResult(errCode, code, state);
        }
    }
    
    /**
     * 处理微信用户授权之后返回的数据
     * @param errCode
     * @param code
     * @param state
     */
    private void handleWechatAuthResult(int errCode, String code, String state) {
        // Only -2, -4 and 0 produce a toast; any other error code is ignored without feedback.
        switch(errCode) {
            case -2: {
                DialogUtil.showToast(this, "用户取消");
                return;
            } 
            case -4: {
                DialogUtil.showToast(this, "用户拒绝");
                return;
            }
            case 0: {
                DialogUtil.showToast(this, "用户同意");
                return;
            } 
        }
    }
    
    private void onLoginResult(Result result) {
        if(result.success()) {
            // let the http service start
            Intent intent = new Intent("cn.torrenor.market.service.HttpService");
            // The extra value 10032 is read by the service, not by this activity.
            intent.putExtra("HandlerConstants", 10032);
            intent.setPackage(getPackageName());
            startService(intent);
            
            // Passing null is fine because upward reads only the launching intent and never the
            // view.
            upward(null);
        }
        else {
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    @OnClick(R.id.login_btn)
    private void onLogin(View v) {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Phone format is checked first, so a bad phone number hides any password error.
        if(!RegexUtil.validPhone(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
            return;
        }
        // Length is inclusive from 6 to 20: 5 characters are rejected and 20 are accepted.
        if(password.length() < 6 || password.length() > 20) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_LONG).show();
            return;
        }
        // The call returns at once; the result is posted to uiHandler with what = 10002.
        userService.loginByPassword(this.uiHandler, 10002, new LoginForm(phone, password));
    }
    
    @OnClick(R.id.wechat_login_txv)
    private void onLoginByWechat(View view) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if(!api.isWXAppInstalled()) {
            Toast.makeText(this, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_market"; 
        // Once the request is sent, the reply re-enters this activity through onNewIntent rather
        // than through a return value.
        api.sendReq(req);
    }
    
    @OnClick(R.id.register_btn)
    private void onRegister(View v) {
        // RegisterActivity reads "type" as a string, so "1" and "2" are passed as strings rather
        // than ints.
        final Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", "1"); // 注册
        startActivity(intent);
    }
    
    @OnClick(R.id.forget_password_btn)
    private void requestPwd(View view) {
        final Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", "2"); // 找回密码
        startActivity(intent);
    }
    
    @OnClick(R.id.back_txv)
    private void upward(View v) {
        // The extra is compared with the ordinal of HTML_CALL_LOGIN. The default -1 can never
        // equal an ordinal, so a plain launch just finishes.
        final int requestCode = getIntent().getIntExtra("requestCode", -1);
        if(requestCode == RequestCode.HTML_CALL_LOGIN.ordinal()) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("requestCode", requestCode);
            startActivity(intent);
            finish();
        }
        else {
            finish();
        }
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch(msg.what) {
            case 10002: {
                onLoginResult(result);
                break;
            }
            
        }
        return true;
    }

}
