package cn.torrenor.market.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.torrenor.market.TorrenorApplication;

import com.lidroid.xutils.BitmapUtils;

/**
 * The old screens' shared image loader (one BitmapUtils on the application context) and a
 * sampled decode of a local picture.
 */
public class BitmapHelper {

    private static BitmapUtils instance;

    public static synchronized BitmapUtils getInstance() {
        if (instance == null) {
            instance = new BitmapUtils(TorrenorApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Decodes the file at path, sampled down by a power of two so that it is not much larger than
     * width x height. Null when the file cannot be decoded.
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
