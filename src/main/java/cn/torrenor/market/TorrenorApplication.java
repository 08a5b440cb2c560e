/*
 * Sets up shared services when the process starts and exposes them through static members.
 * onCreate first initializes cookies, online config, the database, the map helper and push. It
 * then builds one OkHttp client and a Volley queue that sends its requests through it. The static
 * getters and addRequest read these fields, so they only work after onCreate has run. Any thread's
 * uncaught exception ends in a crash screen followed by process exit.
 */
package cn.torrenor.market;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.torrenor.market.baidumap.BaidumapHelper;
import cn.torrenor.market.constants.UmengOnlineConfig;
import cn.torrenor.market.dao.DatabaseHelper;
import cn.torrenor.market.ui.activity.CrashLogActivity;
import cn.torrenor.market.utils.CookieUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.OKHttpStack;
import com.android.volley.toolbox.Volley;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class TorrenorApplication extends Application implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "Q_FRUIT";

    public static TorrenorApplication instance;

    public static RequestQueue httpQueue;
    public static OkHttpClient okHttpClient;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so the static accessors can see the instance as early as
        // possible.
        instance = this;
        super.onCreate();

        CookieUtil.init(this);
        UmengOnlineConfig.getInstance().updateConfig(this, OnlineConfigAgent.getInstance());
        DatabaseHelper.init(this);
        BaidumapHelper.initialize(this);
        PushManager.getInstance().initialize(this);

        okHttpClient = new OkHttpClient();
        // The queue's stack wraps okHttpClient, so every request added through addRequest goes
        // through that one client.
        httpQueue = Volley.newRequestQueue(this, new OKHttpStack(okHttpClient));

        setUnCatchExceptionHandler();

        refWatcher = RefWatcher.DISABLED;

        Logger.init(TAG).logLevel(LogLevel.NONE);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Intent i = new Intent(this, CrashLogActivity.class);
        // An activity started from the application context has no calling task, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("e", e);
        startActivity(i);
        // Ends the process with status 1 instead of handing the throwable on to any other handler.
        System.exit(1);
    }

    public static RefWatcher getRefWatcher() {
        return instance.refWatcher;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static void addRequest(@NonNull final Request request) {
        httpQueue.add(request);
    }

    /**
     * The tag lets callers later cancel this group of requests through the queue's cancelAll.
     */
    public static void addRequest(@Nullable final Object tag, @NonNull final Request request) {
        request.setTag(tag);
        httpQueue.add(request);
    }

    private void setUnCatchExceptionHandler() {
        MobclickAgent.setCatchUncaughtExceptions(true);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager
                    .GET_META_DATA);
            info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Installed last, so it replaces whatever default handler was in place before this point.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
