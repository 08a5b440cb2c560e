/*
 * Loads the image named by the "path" extra, scaled by BitmapHelper to 600 by 600, into a
 * ClipImageLayout for cropping. An empty path, a missing file or a failed decode shows a toast and
 * finishes the screen. Submit shows a progress dialog and runs ClipSaveTask on a new thread.
 */
package cn.torrenor.market.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.torrenor.market.R;
import cn.torrenor.market.ui.widget.clip.ClipImageLayout;
import cn.torrenor.market.util.BitmapHelper;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

@ContentView(R.layout.activity_clip)
public class ClipActivity extends BaseActivity {

    @ViewInject(R.id.header_zoom_layout)
    ClipImageLayout clipLayout;

    ProgressDialog progressDialog;

    /**
     * 显示进度框并在后台线程处理裁切
     */
    @OnClick(R.id.clip_submit)
    private void onSubmit(View view) {
        // The dialog is shown on the main thread before the work moves to the background thread.
        progressDialog.show();
        new Thread(new ClipSaveTask(this)).start();
    }

    private void initView() {
        ViewUtils.inject(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍后...");
    }


    private void loadBitmap() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // Both checks run before decoding, so BitmapHelper only gets a path to a file that exists.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Bitmap bitmap = BitmapHelper.convertToBitmap(path, 600, 600);
            if (bitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                clipLayout = (ClipImageLayout) findViewById(R.id.header_zoom_layout);
                clipLayout.setBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadBitmap();
    }
}
