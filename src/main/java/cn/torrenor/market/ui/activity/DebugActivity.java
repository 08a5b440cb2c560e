/*
 * Debug screen: loads an image from a URL into an injected ImageView with Glide, and has one
 * button that opens a fixed H5 page through Navigator.
 */
package cn.torrenor.market.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.act_debug)
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);


        String url = "http://cdn.osxdaily.com/wp-content/uploads/2013/07/dancing-banana.gif";
        // imageView is filled by ViewUtils.inject just above, so this call must stay after
        // injection.
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Declared after onCreate, but xUtils fills it during inject, before Glide uses it.
     */
    @ViewInject(R.id.iv_gif_test)
    ImageView imageView;

    @OnClick({R.id.btn_pay_success})
    private void testPaySuccess(View v) {

    }

    @OnClick({R.id.btn_test_h5})
    private void testH5(View v) {
        String url = "http://dev.market.example/torrenor-h5/www/?from_app=1&user_id=1&area_id=51&mobile=1&order_id=1&md5=1#?/torrenor/order_success/";
        // Hands a fixed H5 URL and a test title to Navigator.navigateToWeb.
        Navigator.navigateToWeb(this, url, "tester 测试");
    }
}
