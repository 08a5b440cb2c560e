/*
 * Shows the about screen: injects the views declared by the annotations, fills in the title bar
 * and app name and version label, and loads a fixed H5 page into the WebView. The up control
 * closes the screen.
 */
package cn.torrenor.market.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.utils.CookieUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.act_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView titleTv;
    @ViewInject(R.id.wb_aboutUs)
    WebView aboutUsWb;
    @ViewInject(R.id.tv_upward)
    TextView upwardTv;
    @ViewInject(R.id.tv_app_name)
    TextView appNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils sets the layout from @ContentView and fills the @ViewInject fields here, so this
        // must run before initActivity touches any of them.
        ViewUtils.inject(this);
        initActivity();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initActivity() {
        titleTv.setText(getString(R.string.title_about_us));
        // Clearing the up control's text leaves only its background or icon, while the click
        // handler still works.
        upwardTv.setText(null);
        // Joins the app name and the static version name with one space; a null versionName would
        // print as "null".
        appNameTv.setText(String.format("%s %s", getString(R.string.app_name), CookieUtil.versionName));
        aboutUsWb.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the layout behind the WebView show through while the page
        // loads.
        aboutUsWb.setBackgroundColor(Color.TRANSPARENT);
        aboutUsWb.loadUrl("http://market.example/h5/aboutus.html");
    }

    @OnClick(R.id.tv_upward)
    private void upward(View v) {
        finish();
    }
}
