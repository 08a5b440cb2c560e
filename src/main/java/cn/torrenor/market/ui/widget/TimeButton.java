/*
 * Countdown button that is disabled on click while a java.util.Timer task posts a message each
 * second to tickHandler. handleMessage redraws the remaining seconds until the count drops below
 * zero, then re-enables the button and cancels the timer. Other click listeners are stored and
 * called before the countdown starts. onDestroy saves the time left and a timestamp in
 * SharedPreferences, and onCreate resumes an unfinished countdown from them.
 */
package cn.torrenor.market.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public class TimeButton extends Button implements View.OnClickListener, Handler.Callback {

    public static final String TAG = "TimeButton";
    private long length = 60 * 1000;// 倒计时长度,这里给了默认60秒

    private String textAfter = "秒后重新获取~";
    private String textBefore = "点击获取验证码~";

    private final String TIME = "time";
    private final String C_TIME = "cTime";
    private OnClickListener mOnclickListener;
    private Timer timer;
    private TimerTask timerTask;
    private long time;
    private Context context;
    // Created on the constructing thread, so ticks sent from the timer's background thread are
    // handled on that thread, where the view may be updated.
    Handler tickHandler = new Handler(this);

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public TimeButton(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With the default 60000 ms, the first tick fires at once and shows 60, then 59 and so on.
        // After it shows 0, time becomes -1000 and the button resets, so the countdown takes 61
        // ticks.
        setText(time / 1000 + textAfter);
        time -= 1000;
        if (time < 0) {
            setEnabled(true);
            setText(textBefore);
            clearTimer();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        // A new Timer and task are built on every click because a cancelled Timer cannot schedule
        // again.
        initTimer();
        this.setText(time / 1000 + textAfter);
        this.setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }

    public void reset() {
        // Posted so that it runs between ticks; the next tick shows 0 and drops time below zero,
        // which re-enables the button.
        post(() -> time = -1);
    }

    private void initTimer() {
        time = length;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.v(TAG, time / 1000 + "");
                tickHandler.sendEmptyMessage(0x01);
            }
        };
    }

    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setOnClickListener(OnClickListener l) {
        // The constructors pass this, which goes to the real View listener; any other listener is
        // only stored and called from onClick, so the countdown still starts.
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            this.mOnclickListener = l;
        }
    }

    /**
     * restore a countdown that was still running when onDestroy stored it
     */
    public void onCreate() {
        Log.e(TAG, "onCreate()");
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        long timeLeft = preferences.getLong(TIME, -1);
        long storedAt = preferences.getLong(C_TIME, -1);
        if (timeLeft != -1 && storedAt != -1) {
            // Remaining time is the stored time left minus the elapsed time. With 30000 ms saved
            // and 10000 ms gone the result is -20000, so the countdown resumes at 20000; after
            // 40000 ms the result is positive and nothing is restored.
            long time = System.currentTimeMillis() - storedAt - timeLeft;
            if (time <= 0) {
                this.initTimer();
                this.time = Math.abs(time);
                timer.schedule(timerTask, 0, 1000);
                this.setText(this.time / 1000 + textAfter);
                this.setEnabled(false);
            }
        }
    }

    /**
     * destroy this object that will store some data
     */
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TIME, time);
        editor.putLong(C_TIME, System.currentTimeMillis());
        editor.apply();
        clearTimer();
        context = null;
    }

    public TimeButton setTextAfter(String afterText) {
        this.textAfter = afterText;
        return this;
    }

    public TimeButton setTextBefore(String beforeText) {
        this.textBefore = beforeText;
        this.setText(textBefore);
        return this;
    }

    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

}
