/*
 * Stand-in for ShipUtils of the helper library name.zeno.android.util (not served):
 * hands a phone number to the dialer, opens the app's store page, starts an e-mail.
 */
package name.zeno.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShipUtils {

    private ShipUtils() {
    }

    public static void callNumber(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openAppStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void sendEmail(Context context, String to, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }
}
