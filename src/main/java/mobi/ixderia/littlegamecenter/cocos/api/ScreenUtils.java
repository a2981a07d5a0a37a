/*
 * Gives the screen height in pixels, read from the system display metrics. The metrics object is
 * fetched once, when the class loads.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUtils {
    private static DisplayMetrics displayMetric = Resources.getSystem().getDisplayMetrics();


    private static Rect getScreenRect() {
        return new Rect(0, 0,displayMetric.widthPixels,displayMetric.heightPixels);
    }

    public static int getScreenHeight() {
        // The rect runs from (0,0) to width×height, so its height equals heightPixels.
        return ScreenUtils.getScreenRect().height();
    }

}
