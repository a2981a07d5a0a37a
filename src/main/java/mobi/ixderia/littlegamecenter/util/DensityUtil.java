/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel (10 dp at
 * density 2.75 gives 27.5 + 0.5, so 28), and reports the screen width in pixels.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenSizeWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
