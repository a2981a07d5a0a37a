/*
 * Shows short toasts through one shared Toast: the first call builds it from the given context,
 * and later calls only swap its text and show it again, so a new message replaces the visible one.
 */
package mobi.ixderia.littlegamecenter.voiceroom.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private static Toast mToast;

    public static void show(WeakReference<Context> context, @NonNull String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.get(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }


}
