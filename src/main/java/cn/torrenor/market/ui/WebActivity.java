/*
 * Hosts a WebView that loads the "url" extra, titled with the "from" extra, and exposes a JsBridge
 * to page scripts as "android". Results travel back to the page as JSON passed to the page
 * functions getLoginAppResult and getAppShareWechatResult through javascript: URLs. openLogin
 * starts LoginActivity tagged with HTML_CALL_LOGIN, and onNewIntent routes on that tag to the
 * matching sender. pendingResult lets onResume report a share as successful.
 */
package cn.torrenor.market.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.http.JSResp;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.util.AppPrefs;
import cn.torrenor.market.model.User;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {
	@ViewInject(R.id.wv_web)
	private WebView webView;
	@ViewInject(R.id.tv_upward)
	private TextView titleView;
	private String url;
	@ViewInject(R.id.web_load_text)
	TextView loadingText;
	/**
	 * When this is 1 at onResume, a success result is sent; sendShareResult resets it to 0, so
	 * each setting reports once.
	 */
	int pendingResult;

	@Override
	public void onBackPressed() {
		// Walks back through page history first, closing the activity only when none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		titleView.setText(getIntent().getStringExtra("from"));
		url = getIntent().getStringExtra("url");
		loadingText.setText("\u52a0\u8f7d\u4e2d...");
		initWebView();
		webView.loadUrl(url);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface" })
	private void initWebView() {
		// Enable JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// Expose the bridge to page scripts as "android"
		webView.addJavascriptInterface(new JsBridge(this), "android");

		// These two pages get a transparent background so the layout behind the WebView shows
		// through.
		if (url.contains("aboutus.html") || url.contains("tos.html")) {
			webView.setBackgroundColor(Color.TRANSPARENT);
		}

		// A plain WebViewClient makes links load inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeHandler(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The default of -1 matches no ordinal, so an intent without a code is ignored.
		int requestCode = intent.getIntExtra("requestCode", -1);
		if (requestCode == RequestCode.HTML_CALL_LOGIN.ordinal()) {
			sendLoginResult();
		} else if (requestCode == RequestCode.SHARE_WECHAT.ordinal()) {
			// A missing errCode gives -100, which falls into the error branch of sendShareResult.
			int errCode = intent.getIntExtra("errCode", -100);
			sendShareResult(errCode);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingResult == 1) {
			sendShareResult(0);
		}
	}

	// errCode: 0 = shared, -2 = cancelled by the user, anything else = error
	private void sendShareResult(int errCode) {
		this.pendingResult = 0;
		JSResp<Object> result = new JSResp<Object>();
		switch (errCode) {
		case 0:
			// Code 1 tells the page the share succeeded; both failure branches send 0.
			result.setCode(1);
			result.setMessage("\u5206\u4eab\u6210\u529f");
			break;
		case -2:
			result.setCode(0);
			result.setMessage("\u7528\u6237\u53d6\u6d88\u5206\u4eab");
			break;
		default:
			result.setCode(0);
			result.setMessage("\u5206\u4eab\u51fa\u9519");
			break;
		}
		// WriteMapNullValue keeps null fields such as an unset data in the JSON, so the page
		// always sees the same keys.
		String json = JSON.toJSONString(result, SerializerFeature.WriteMapNullValue);
		webView.loadUrl("javascript:getAppShareWechatResult('" + json + "')");
	}

	final void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// This tag comes back through onNewIntent and selects sendLoginResult.
		intent.putExtra("requestCode", RequestCode.HTML_CALL_LOGIN.ordinal());
		startActivity(intent);
	}

	private void sendLoginResult() {
		// The stored login user decides the outcome: present gives code 1 with the user as data,
		// null gives code 0.
		User user = AppPrefs.getLoginUser();
		JSResp<User> result = new JSResp<User>();
		if (user != null) {
			result.setCode(1);
			result.setMessage("\u767b\u5f55\u6210\u529f");
			result.setData(user);
		} else {
			result.setCode(0);
			result.setMessage("\u767b\u5f55\u5931\u8d25");
		}
		String json = JSON.toJSONString(result, SerializerFeature.WriteMapNullValue);
		webView.loadUrl("javascript:getLoginAppResult('" + json + "')");
	}

	@OnClick(R.id.tv_upward)
	private void upward(View view) {
		finish();
	}
}
