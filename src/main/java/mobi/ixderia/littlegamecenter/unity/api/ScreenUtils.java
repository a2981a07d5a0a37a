/*
 * Reports the screen height in pixels from system-wide display metrics, which are fetched once
 * when the class loads and wrapped in a rectangle anchored at the origin.
 */
package mobi.ixderia.littlegamecenter.unity.api;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static DisplayMetrics displayMetric = Resources.getSystem().getDisplayMetrics();

    private static Rect getScreenRect() {
        return new Rect(0, 0, displayMetric.widthPixels, displayMetric.heightPixels);
    }

    public static int getScreenHeight() {
        return getScreenRect().height();
    }

}
