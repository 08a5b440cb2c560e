package cn.torrenor.market.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import cn.torrenor.market.utils.DialogUtil;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's activities: lifecycle logging, analytics, a handler bound to handleMessage,
 * and fragment, toast and snackbar helpers.
 */
public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Bound to this activity's handleMessage; subclasses override it to receive messages.
     */
    public final Handler handler = new Handler(this);
    /**
     * getClass() gives the runtime subclass, so the log lines name the concrete activity.
     */
    private final String activityTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(activityTag, 0).v("onCreate()");
    }

    @Override
    public boolean handleMessage(Message msg) {
        // By default every message is left unhandled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(activityTag, 0).v("onResume()");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.t(activityTag, 0).v("onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(activityTag, 0).v("onDestroy()");
    }

    /**
     * Replaces whatever the container holds with the fragment.
     */
    protected void setFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    protected void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected void showToast(String msg) {
        DialogUtil.showToast(this, msg);
    }

    /**
     * Shown at the bottom of the content view.
     */
    protected void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }
}
