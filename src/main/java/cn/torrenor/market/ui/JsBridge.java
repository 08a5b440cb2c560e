package cn.torrenor.market.ui;

import android.webkit.JavascriptInterface;

import cn.torrenor.market.logic.WXLogic;
import cn.torrenor.market.model.ShareWechat;

import com.alibaba.fastjson.JSON;

/**
 * The JavaScript interface WebActivity exposes as "android" (the old form of the current
 * WebActivity's bridge): login and WeChat share; both answers go back through WebActivity.
 */
class JsBridge {
    private final WebActivity activity;

    JsBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void callAppLogin() {
        activity.openLogin();
    }

    @JavascriptInterface
    public void callAppShareWechat(String params) {
        ShareWechat shareWechat = JSON.parseObject(params, ShareWechat.class);
        if (shareWechat.getType() == 0) {
            // report the share result when WebActivity resumes
            activity.pendingResult = 1;
        }
        WXLogic.wechatShare(activity, shareWechat);
    }
}
