/*
 * Single static helper that relaunches the app the calling Activity belongs to: the caller
 * supplies both the package manager and its own package name. The caller still has to close its
 * own screen afterwards.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.Activity;
import android.content.Intent;

/**
 * Leaving a game without an opponent: brings the app's task back to the front as it was left
 * (the screen the game was started from), before the game screen closes.
 */
public class ActivityGameBack {

    public static void startChatActivity(Activity activity) {
        // The package manager returns null when the package has no launcher entry point, which the
        // check below handles by doing nothing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK together with RESET_TASK_IF_NEEDED makes Android bring the app's existing
            // task forward rather than stack the launcher screen on top of the current one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        }
    }
}
