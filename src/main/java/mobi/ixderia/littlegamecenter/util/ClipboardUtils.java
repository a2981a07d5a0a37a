/*
 * Puts plain text on the system clipboard under the label "text", through the application context,
 * and does nothing if the clipboard service is unavailable.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import mobi.ixderia.littlegamecenter.GameApplication;

public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) GameApplication.getsInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
