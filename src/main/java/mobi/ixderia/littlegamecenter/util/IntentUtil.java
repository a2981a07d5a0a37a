/*
 * Checks whether the QQ or WECHAT package is installed and opens its launcher screen.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class IntentUtil {

    private static final String QQ = "com.tencent.mobileqq", WECHAT = "com.tencent.mm";

    private static boolean installed(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is the false case.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void launch(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // The launch intent is null when the package is absent or has no launcher activity, and
        // then nothing happens.
        if (intent != null) {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application,
                // start the screen.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, QQ);
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, WECHAT);
    }

    public static void jumpToQQ(Context context) {
        launch(context, QQ);
    }

    public static void jumpToWechat(Context context) {
        launch(context, WECHAT);
    }
}
