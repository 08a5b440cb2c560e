package cn.torrenor.market.webkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.torrenor.market.TorrenorApplication;

public class TorrenorWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base decision is the result unless the jump is actually started below.
        boolean consumed = super.shouldOverrideUrlLoading(view, url);

        if (url.startsWith("torrenor://appjump")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Started from the application context, which needs a new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = TorrenorApplication.getAppContext();
            // Without this check, startActivity would throw when nothing handles the URI.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                consumed = true;
            }
        }

        return consumed;
    }
}
