/*
 * Settings screen: after xUtils injection binds the annotated views, it fills the header labels
 * and shows the logout button only when a logged-in user is stored. Each row's click handler is
 * wired by @OnClick and either opens the guide, the about page, an email composer or the app
 * store, or clears Glide's caches behind a short progress dialog.
 */
package cn.torrenor.market.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.model.UserModel;
import cn.torrenor.market.navigation.Navigator;
import cn.torrenor.market.utils.CookieUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import name.zeno.android.util.ShipUtils;

/**
 * Settings activity.
 */
@ContentView(R.layout.act_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.btn_logout)
    Button logoutBtn;
    @ViewInject(R.id.tv_upward)
    TextView upwardTv;
    @ViewInject(R.id.tv_title)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewUtils.inject reads @ContentView to set the layout and fills the @ViewInject fields,
        // so it must run before initializeActivity touches those views or they would still be
        // null.
        ViewUtils.inject(this);
        initializeActivity();
    }

    private void initializeActivity() {
        upwardTv.setText(getString(R.string.label_personal));
        titleTv.setText(getString(R.string.title_setting));

        UserModel user = CookieUtil.getLoginUser();
        // GONE takes the button out of the layout when there is no stored login, instead of
        // leaving an empty gap.
        logoutBtn.setVisibility(user != null ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.rl_usrhelp)
    private void viewGuide(View view) {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_about_us)
    private void aboutUs(View v) {
        Navigator.navigateToAboutUs(this);
        MobclickAgent.onEvent(this, "visit_about_us");
    }

    @OnClick(R.id.rl_clearcache)
    private void clearCache(View v) {

        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // between this call and the new thread.
        Glide.get(this).clearMemory();
        new Thread(() -> {
            Glide.get(this).clearDiskCache();
        }).start();

        final MaterialDialog loadingDialog = new MaterialDialog.Builder(this)
                .content("清除缓存中...").progress(true, 0).cancelable(false).show();

        // The dialog cannot be cancelled by the user and closes after a fixed 500 ms, whether or
        // not the disk clear has finished by then.
        handler.postDelayed(loadingDialog::dismiss, 500L);

    }

    @OnClick(R.id.rl_help_feedback)
    private void feedBack(View v) {
        // The body carries the OS release, manufacturer and model from Build, so every report
        // identifies the device it came from.
        String subject = String.format("来自 奇怪果园-%s(%s) 的客户端反馈", "2.0.0",
                Integer.valueOf(15));
        String text = String.format("设备信息：Android %s - %s - %s \n (如果涉及隐私请手动删除这个内容)\n\n",
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build
                        .MODEL);

        ShipUtils.sendEmail(this, "feedback@support.example", subject, text);
    }

    @OnClick(R.id.rl_checkUpdate)
    private void checkUpdate(View v) {
        ShipUtils.openAppStore(this);
    }

    @OnClick(R.id.tv_upward)
    private void upward(View view) {
        finish();
    }

}
