package mobi.ixderia.littlegamecenter.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Contains methods which are only available on SDK 16+
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    /**
     * Runs the runnable on the next animation frame; needs SDK 16 or later.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
