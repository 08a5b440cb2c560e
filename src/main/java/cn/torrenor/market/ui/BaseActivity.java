/*
 * Base of the app's screens: it logs the lifecycle steps with LogUtils, tagged with the subclass's
 * simple name, and reports pause and resume to MobclickAgent. Its handler calls back into
 * handleMessage, which subclasses override; the default leaves every message unhandled.
 */
package cn.torrenor.market.ui;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类
 */
public abstract class BaseActivity extends FragmentActivity implements Handler.Callback {


    public final Handler handler = new Handler(this);
    /**
     * Computed per instance, so each log line names the concrete subclass, for example
     * "ClipActivity:onCreate".
     */
    private final String activityTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(activityTag + ":onCreate");
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.v(activityTag + ":onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtils.v(activityTag + ":onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v(activityTag + ":onResume");
        MobclickAgent.onResume(this);
    }
}
