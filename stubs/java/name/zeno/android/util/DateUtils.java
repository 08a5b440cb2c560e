/*
 * Stand-in for DateUtils of the helper library name.zeno.android.util (not served):
 * formats a millisecond time with a SimpleDateFormat pattern.
 */
package name.zeno.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
