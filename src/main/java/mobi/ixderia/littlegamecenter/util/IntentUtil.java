/*
 * Checks whether either of two chat clients, named by the QQ and WECHAT package constants, is
 * installed, and starts it. It also registers broadcast receivers with the export flag that newer
 * Android versions need. Presence is read from the package manager. Launching asks the package
 * manager for the package's launcher intent, and does nothing when there is none or when it cannot
 * be started.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

public class IntentUtil {

    private static final String QQ = "com.tencent.mobileqq", WECHAT = "com.tencent.mm";

    /**
     * A package counts as installed whenever the package manager can describe it; only
     * NameNotFoundException is taken to mean absent.
     */
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void launch(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // getLaunchIntentForPackage returns null for a missing package or one without a launcher
        // activity, so nothing starts then.
        if (intent != null) {
            try {
                // NEW_TASK lets a context that is not an Activity, such as the application, start
                // the other app.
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

    /** Registers a receiver of the app's own broadcasts: from Android 13 on, other apps' broadcasts don't reach it. */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
