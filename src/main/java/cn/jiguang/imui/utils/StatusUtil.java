/*
 * Static helpers for an activity's system bars: one paints the status bar, one picks layout flags
 * and icon shade, and one reads the navigation bar height. Both styling helpers fall back on
 * devices below Android 6, where dark status icons are unavailable.
 */
package cn.jiguang.imui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {

    /** Colours the status bar; below Android 6 (no dark icons) the surface colour keeps light icons readable. */
    public static void setUseStatusBarColor(Activity activity, int color, int surfaceColor) {
        Window window = activity.getWindow();
        // A translucent status bar would ignore setStatusBarColor, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the colour to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : surfaceColor);
    }

    /** fullScreen lays the content under the status bar; lightContent keeps light icons, else dark ones. */
    public static void setSystemStatus(Activity activity, boolean fullScreen, boolean lightContent) {
        // LAYOUT_STABLE keeps the insets fixed as the bars show and hide. Each call replaces every
        // earlier system UI flag on the decor view, because the whole set is passed at once.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (!lightContent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the framework dimension by name. An id of 0 means the device defines none, so 0
        // px is returned.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
