/*
 * Shows the URL passed in the launching intent in a WebView and exposes a JavaScript bridge named
 * zenoBridge, through which the page can query login state, request login, share to WeChat, open
 * the order list or close the screen. Results that arrive later go back to the page. These include
 * payment and login through onActivityResult, login and WeChat share through onNewIntent, and a
 * share reported when the screen resumes. Each result is built as JSResp JSON and sent by loading
 * a javascript: URL that calls a function on the page's androidJS object. The header shows a
 * loading placeholder until the page supplies its own title.
 */
package cn.torrenor.market.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.constants.RequestCode;
import cn.torrenor.market.http.JSResp;
import cn.torrenor.market.logic.WXLogic;
import cn.torrenor.market.model.PolicyGoodsModel;
import cn.torrenor.market.model.ShareWechat;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.utils.CookieUtil;
import cn.torrenor.market.webkit.TorrenorWebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * webview activity.
 *
 */
@ContentView(R.layout.act_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.wb_content)
    WebView contentWb;

    @ViewInject(R.id.tv_upward)
    TextView upwardTv;
    @ViewInject(R.id.tv_title)
    TextView titleTv;

    /**
     * Extra keys shared by getCallingIntent and initializeActivity; changing one side without the
     * other leaves the screen without its URL or back label.
     */
    private static final String INTENT_EXTRA_PARAM_UPWARD = "from";
    private static final String INTENT_EXTRA_PARAM_URL = "url";
    /**
     * Request codes for results delivered to onActivityResult; they are separate from the
     * RequestCode ordinals checked in onNewIntent.
     */
    private static final int REQUEST_CODE_CALL_PAY = 1;
    private static final int REQUEST_CODE_LOGIN_FOR_CREATE_ORDER = 2;

    private PolicyGoodsModel goodsModel;
    private String url;
    /**
     * Set to 1 when a type-0 WeChat share starts and reset to 0 by onShareWechatResult, so
     * onResume reports such a share at most once.
     */
    private int lastAction;

    /**
     * The upward text becomes the back label, and url is the page loaded when the activity is
     * created.
     */
    public static Intent getCallingIntent(Context context, String url,
                                          String upward) {

        Intent callingIntent = new Intent(context, WebActivity.class);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_URL, url);
        callingIntent.putExtra(INTENT_EXTRA_PARAM_UPWARD, upward);

        return callingIntent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewUtils.inject(this);

        initializeActivity();
    }

    /*
     * 设置界面参数
     */
    private void initializeActivity() {
        String upward = getIntent().getStringExtra(INTENT_EXTRA_PARAM_UPWARD);
        url = getIntent().getStringExtra(INTENT_EXTRA_PARAM_URL);
        // onProgressChanged compares the header against this placeholder, so it has to be set
        // before loading begins.
        titleTv.setText(R.string.title_loading);
        upwardTv.setText(upward);
        // Runs before loadUrl so the bridge and both clients are in place for the first page; it
        // also reads the url field, which must already be assigned.
        initWebView();
        contentWb.loadUrl(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CALL_PAY) {
            // Any result code other than RESULT_OK, including RESULT_CANCELED from backing out, is
            // reported to the page as a failed payment.
            boolean paySuccess = resultCode == RESULT_OK;
            onPayResult(paySuccess);
        } else if (requestCode == REQUEST_CODE_LOGIN_FOR_CREATE_ORDER) {
            onLoginForCreateOrderResult();
        }
    }

    /**
     * Handles login and WeChat share results delivered through a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // -1 is the fallback when the extra is absent; enum ordinals are never negative, so it
        // matches neither branch.
        int requestCode = intent.getIntExtra(RequestCode.INTENT_KEY, -1);
        if (requestCode == RequestCode.HTML_CALL_LOGIN.ordinal()) {
            onLoginForCreateOrderResult();
        } else if (requestCode == RequestCode.SHARE_WECHAT.ordinal()) {
            // -100 is used when errCode is missing and falls into the error branch of
            // onShareWechatResult.
            int errCode = intent.getIntExtra("errCode", -100);
            onShareWechatResult(errCode);
        }
    }

    /**
     * 检查微信分享是否成功成功
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen after a type-0 share is itself treated as success: errCode 0
        // maps to code 1 with the success message.
        if (lastAction == 1) {
            onShareWechatResult(0);
        }
    }

    /*
     * 初始化Web界面
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {

        WebSettings webSettings = contentWb.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Public @JavascriptInterface methods of AndroidJSInterface become callable from page
        // script as zenoBridge.methodName.
        contentWb.addJavascriptInterface(new AndroidJSInterface(), "zenoBridge");

        // Pages whose URL contains tos.html get a transparent WebView so the activity background
        // shows through.
        if (url != null && url.contains("tos.html")) {
            contentWb.setBackgroundColor(Color.TRANSPARENT);
        }
        contentWb.setWebViewClient(new TorrenorWebViewClient());
        contentWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // When loading reaches 100 and no page title has replaced the placeholder, the
                // header is blanked; for example, a page without a title ends with an empty header
                // instead of the loading text.
                if (newProgress == 100 && getString(R.string.title_loading)
                        .equals(titleTv.getText())) {
                    titleTv.setText("");
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                titleTv.setText(title);
            }
        });
    }

    @OnClick(R.id.tv_upward)
    private void upward(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and finishes the activity only when there
        // is none left; the title goes back to the placeholder until the previous page reports its
        // own title.
        if (contentWb.canGoBack()) {
            contentWb.goBack();
            titleTv.setText(R.string.title_loading);
        } else {
            finish();
        }
    }

    private void onLoginForCreateOrderResult() {
    }

    private class AndroidJSInterface {

        /**
         * check whether user has logined
         */
        @JavascriptInterface
        public String callCheckUserLogin() {
            // Builds code 1 with the user as data when logged in and code 0 otherwise;
            // WriteMapNullValue keeps null fields such as data in the JSON, so the page sees every
            // key.
            JSResp<UserModel> resp = new JSResp<>();
            UserModel user = CookieUtil.getLoginUser();
            if (user != null) {
                resp.setCode(1);
                resp.setMessage("用户已登录");
                resp.setData(user);
            } else {
                resp.setCode(0);
                resp.setMessage("用户未登录");
            }

            return JSON.toJSONString(resp, SerializerFeature.WriteMapNullValue);
        }

        /**
         * continue if the user is logged in, otherwise open the login page
         */
        @JavascriptInterface
        public void callAppLogin() {
            UserModel user = CookieUtil.getLoginUser();
            // Login is started for result with REQUEST_CODE_LOGIN_FOR_CREATE_ORDER, so its return
            // arrives in onActivityResult.
            if (user != null) {
                // 1.already login
                onLoginForCreateOrderResult();
            } else {
                // 2.not login and need to login
                Navigator.navigateToLoginForResult(WebActivity.this,
                         REQUEST_CODE_LOGIN_FOR_CREATE_ORDER);
            }
        }

        @JavascriptInterface
        public void callAppPay(String params) {
        }

        @JavascriptInterface
        public void callAppShareWechat(String params) {
            // params is the JSON text of a ShareWechat object.
            ShareWechat shareWechat = JSON.parseObject(params, ShareWechat.class);
            if (shareWechat.getType() == 0) {
                // report the share result when this screen resumes
                lastAction = 1;
            }
            // The share is started for every type; only type 0 arms the report that runs on
            // resume.
            WXLogic.wechatShare(WebActivity.this, shareWechat);
        }

        /**
         * jump to order list
         */
        @JavascriptInterface
        public void jumpToOrderList() {
            // Finishing after navigating keeps this page from staying beneath the order list in
            // the back stack.
            Navigator.navigateToOrderList(WebActivity.this);
            finish();
        }

        @JavascriptInterface
        public void callAppFinish() {
            finish();
        }

        /**
         * parse the goods and open the login page if the user is not logged in
         */
        @JavascriptInterface
        public void callCreateOrder(String params) {
            try {
                // Malformed JSON shows a snackbar and returns before any login check; a successful
                // parse is stored in goodsModel.
                goodsModel = JSON.parseObject(params, PolicyGoodsModel.class);
            } catch (Exception e) {
                showSnackBar("商品信息有误");
                return;
            }
            UserModel user = CookieUtil.getLoginUser();
            // Only a missing login triggers navigation; with a logged-in user nothing happens
            // after parsing.
            if (user == null) {
                Navigator.navigateToLoginForResult(WebActivity.this,
                        REQUEST_CODE_LOGIN_FOR_CREATE_ORDER);
            }
        }
    }

    /**
     * result of wechat share
     */
    private void onShareWechatResult(int errCode) {
        // Cleared first so that a later onResume does not report the same share again.
        lastAction = 0;
        JSResp jsResp = new JSResp();

        // -2 is reported as a user cancel, 0 as success, and any other value, such as -100 from a
        // missing extra, as an error; cancel and error both use code 0, so only the message tells
        // them apart.
        switch (errCode) {
            case -2:
                jsResp.setCode(0);
                jsResp.setMessage("用户取消分享");
                break;
            case 0:
                jsResp.setCode(1);
                jsResp.setMessage("分享成功");
                break;
            default:
                jsResp.setCode(0);
                jsResp.setMessage("分享出错");
                break;
        }

        String respString = JSON.toJSONString(jsResp,
                SerializerFeature.WriteMapNullValue);

        // Passes the result to the page by evaluating androidJS.getAppShareWechatResult with the
        // JSON as a single-quoted string argument.
        contentWb.loadUrl("javascript:androidJS.getAppShareWechatResult('" + respString + "')");
    }

    /**
     * result of pay
     */
    private void onPayResult(boolean success) {
        JSResp jsResp = new JSResp();
        // Same code layout as the share result: 1 for a successful payment, 0 for a failed one.
        if (success) {
            jsResp.setCode(1);
            jsResp.setMessage("支付成功");
        } else {
            jsResp.setCode(0);
            jsResp.setMessage("支付失败");
        }

        String respString = JSON.toJSONString(jsResp,
                SerializerFeature.WriteMapNullValue);

        // The page receives the payment result through androidJS.getAppPayResult, with the JSON
        // passed as a single-quoted string.
        contentWb.loadUrl("javascript:androidJS.getAppPayResult('" + respString + "')");
    }
}
