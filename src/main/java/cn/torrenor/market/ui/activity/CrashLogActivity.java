/*
 * Displays a crash report for a Throwable passed in the intent under key "e". The report combines
 * device fields, the time, the exception class and message, and the stack traces. It is shown on
 * screen and written to Logger at error level, and the same text is kept in crashLog, which the
 * send button emails to the developer. The up control returns to the main screen and closes this
 * one.
 */
package cn.torrenor.market.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.torrenor.market.R;
import cn.torrenor.market.navigation.Navigator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.orhanobut.logger.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import name.zeno.android.util.ShipUtils;

public class CrashLogActivity extends BaseActivity {

    /**
     * Set once in onCreate; sendLog reuses it as the email body.
     */
    private String crashLog;

    @ViewInject(R.id.tv_crash_log_info)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        ViewUtils.inject(this);
        // The Throwable travels as a Serializable extra, so it arrives as a deserialized copy.
        Throwable e = (Throwable) getIntent().getSerializableExtra("e");

        crashLog = buildCrashLog(e);
        tvInfo.setText(crashLog);
        Logger.e(crashLog);
    }

    /**
     * Prints the stack trace into a StringWriter, and the loop then walks the cause chain,
     * printing each cause's trace into the same writer. Closing the PrintWriter flushes it before
     * writer.toString is read. Each labelled block is separated by a blank line, with the value on
     * the line after its label.
     */
    private String buildCrashLog(@NonNull Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        StringBuilder errorInfo = new StringBuilder();
        errorInfo.append("生产厂商：\n").append(Build.MANUFACTURER);
        errorInfo.append("\n\n手机型号：\n").append(Build.MODEL);
        errorInfo.append("\n\n系统版本：\n").append(Build.VERSION.RELEASE);
        errorInfo.append("\n\n异常时间：\n").append(new Date());
        errorInfo.append("\n\n异常类型：\n").append(e.getClass().getName());
        errorInfo.append("\n\n异常信息：\n").append(e.getMessage());
        errorInfo.append("\n\n异常堆栈：\n").append(writer.toString());
        return errorInfo.toString();
    }

    @OnClick(R.id.tv_upward)
    private void upward(View v) {
        // Main is opened first and this screen is then finished, so the user returns to the main
        // screen instead of the one that crashed.
        Navigator.navigateToMain(CrashLogActivity.this);
        finish();
    }

    @OnClick(R.id.btn_send_log)
    private void sendLog(View v) {
        // Subject and body are handed to ShipUtils.sendEmail; the body is the stored crashLog
        // text.
        ShipUtils.sendEmail(this, "developer@market.example"
                , String.format("来自 奇怪果园-%s(%s)的客户端奔溃日志", "2.0.0", 15), crashLog);
    }
}
