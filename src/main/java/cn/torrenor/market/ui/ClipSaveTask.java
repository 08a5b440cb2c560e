package cn.torrenor.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Worker of ClipActivity: clips the picture, writes it as a JPEG into the cache directory and,
 * on the main thread, closes the dialog and returns the file's path ("path") to the caller.
 */
class ClipSaveTask implements Runnable {
    private final ClipActivity activity;

    ClipSaveTask(ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final File file = new File(activity.getCacheDir(), "clip.jpg");
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = activity.clipLayout.clip().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        final boolean ok = saved;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                if (ok) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
                    activity.finish();
                } else {
                    Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
