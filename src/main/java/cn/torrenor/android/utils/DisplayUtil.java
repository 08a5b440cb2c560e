package cn.torrenor.android.utils;

import android.content.Context;

public class DisplayUtil {

    /** dp转px **/
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }
}
