/*
 * Logs in through WeChat. A tap sends a SendAuth request and shows a progress dialog. The WeChat
 * reply comes back through onNewIntent, marked with RequestCode.LOGIN_BY_WECHAT and the extras
 * errCode, code and state. On errCode 0 the code goes to UserLogic.loginByWechat, and the activity
 * finishes once a user arrives. An "EXIT" extra or an OK result from the mobile-binding request
 * also closes it.
 */
package cn.torrenor.market.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.domain.interactor.Subscriber;
import cn.torrenor.market.logic.UserLogic;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.utils.DialogUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";
	private static final int                REQUEST_CODE_WECHAT_BIND_MOBILE = 1;
	/**
	 * Built once in onCreate, shown after the auth request is sent, and dismissed on a denied or
	 * cancelled reply or when the login subscriber completes.
	 */
	private MaterialDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		ViewUtils.inject(this);
		MobclickAgent.onEvent(this, "visit_login");

		dialog = new MaterialDialog.Builder(this).content("登录中...").progress(true, 0).build();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A caller can close this screen by sending it an intent with EXIT set to true.
		if(intent.getBooleanExtra("EXIT", false)) {
			Logger.d("3");
			finish();
		}

        RequestCode reqCode = (RequestCode) intent.getSerializableExtra(RequestCode.INTENT_KEY);
        if (reqCode == RequestCode.LOGIN_BY_WECHAT) {
            // A missing errCode defaults to -4 and is handled as a denial.
            int errCode = intent.getIntExtra("errCode", -4);
            String code = intent.getStringExtra("code");
            String state = intent.getStringExtra("state");

            onLoginByWechatResp(errCode, code, state);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// An OK result from the mobile-binding screen finishes login as well.
				case REQUEST_CODE_WECHAT_BIND_MOBILE:
					finish();
					break;
			}
		}
	}

	@OnClick(R.id.img_btn_wechat)
	private void onLoginByWechat(View v) {
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
		// If WeChat is not installed the method stops here with a toast, and the dialog is never
		// shown.
		if (!wxApi.isWXAppInstalled()) {
			showToast("请安装微信");
			return;
		}
		// The app is registered with WeChat before sendReq, so the request can be delivered.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		final SendAuth.Req req = new SendAuth.Req();
		// Asks for user info scope; the reply's code is then exchanged on the server.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_qiguaiguoyuan";
		wxApi.sendReq(req);

        dialog.show();
	}

    // WeChat error codes: -4 auth denied, 0 ok, -2 user cancelled
    private void onLoginByWechatResp(int errCode, String code, String state) {
        switch (errCode) {
            case -4:
                DialogUtil.dismissDialog(dialog);
                showToast("拒绝登录");
                break;
            case 0:
                setResult(RESULT_OK);
                loginByWechat(code);
                break;
            case -2:
                DialogUtil.dismissDialog(dialog);
                showToast("取消登录");
                break;
        }
    }

	private void loginByWechat(String code) {
		// onNext closes the screen after a successful login, onError only shows the message and
		// leaves the screen open, and onCompleted dismisses the dialog.
		Subscriber<UserModel> subscriber = new Subscriber<UserModel>() {
			@Override
			public void onNext(UserModel userModel) {
                // 登录成功
				finish();
			}

			@Override
			public void onError(String e) {
				showSnackBar(e);
			}

			@Override
			public void onCompleted() {
				DialogUtil.dismissDialog(dialog);
			}
		};
		// TAG tags the login request, as in the other activities.
		UserLogic.loginByWechat(TAG, code, subscriber);
	}
	
	@OnClick(R.id.iv_upward)
	private void upward(View v) {
		finish();
	}
}
