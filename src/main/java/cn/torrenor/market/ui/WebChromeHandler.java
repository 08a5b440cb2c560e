package cn.torrenor.market.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebActivity's chrome client: hides the loading text once the page has loaded.
 */
class WebChromeHandler extends WebChromeClient {
    private final WebActivity activity;

    WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
