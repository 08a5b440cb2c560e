/*
 * Receives the WeChat SDK callback after a WeChat login. onCreate and onNewIntent pass the intent
 * to the SDK, which reports the result through onResp, and onResp stores it in fields. onResume
 * then reads those fields and, for an auth response, forwards errCode, code and state to
 * LoginActivity. If no response was stored, the type is 0 and the screen just closes.
 */
package cn.torrenor.market.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.ui.activity.BaseActivity;
import cn.torrenor.market.ui.activity.LoginActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信确认登陆界面的回调
 * 跳转到LoginActivity中
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	/**
	 * Last response from onResp. It stays null until one arrives, and onResume reads that as type
	 * 0.
	 */
	private BaseResp resp;
	private int type;
	private String code;
	private String state;
	private int errCode,lastAction;
	private IWXAPI api;// 微信请求API

	@Override
	public boolean handleMessage(Message msg) {
		return true;
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp baseResp) {

		resp = baseResp;
		type = baseResp.getType();
		errCode = baseResp.errCode;
		// Only login responses carry code and state. For other types these fields keep their
		// earlier values, or null.
		if(baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			code = resp.code;
			state = resp.state;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wxpayresult);
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The SDK reads the WeChat extras in the intent and calls back onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent pointing at the newest callback intent instead of the one that first
		// launched the screen.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Type 1 sends the auth result to LoginActivity. Type 2, any other type and a launch that
		// carried no response only close this screen.
		type = resp != null ? resp.getType() : 0;
		Intent intent=new Intent();
		switch (type) {
		case 1: // auth response
			intent.setClass(this, LoginActivity.class);
			// LoginActivity tells this launch apart by the LOGIN_BY_WECHAT code stored under
			// RequestCode.INTENT_KEY.
			intent.putExtra(RequestCode.INTENT_KEY, RequestCode.LOGIN_BY_WECHAT);
			intent.putExtra("errCode", errCode);
			intent.putExtra("code", code);
			intent.putExtra("state", state);
			startActivity(intent);
			break;
		case 2: // send-message response
			finish();
			break;
		default:
			break;
		}
		// Runs for every type, so this screen never stays open once resumed.
		finish();
	}
}
