/*
 * Resolves a drawable resource id in the app's own package from a bare name such as "ic_gift",
 * given without extension or folder.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

public class ViewIdUtils {

    /**
     * The id of the drawable with this name, or 0 when there is none.
     */
    public static int getDrawableResourceByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
