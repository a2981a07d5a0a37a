/*
 * Blurs a bitmap by passing it and the radius to Blurry's Blur.of and returning the result.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;

import jp.wasabeef.blurry.internal.Blur;

public class BlurUtil {

    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
        return Blur.of(bitmap, radius);
    }
}
