/*
 * Converts density-independent pixels to whole pixels using the system display density.
 */
package mobi.ixderia.littlegamecenter.tantan.view;

import android.content.res.Resources;

class Utils {
    static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest, so 10dp at density 1.5 gives 15.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
