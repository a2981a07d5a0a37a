/*
 * Estimates soft-keyboard visibility from the window's visible frame and forces the keyboard up
 * for a view.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Whether the soft keyboard covers part of the activity's window (more than 1/5 of its height).
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 and a visible bottom of 1400 leave 600 px hidden, which
        // is more than 400, so this is true.
        return decor.getRootView().getHeight() - r.bottom > decor.getRootView().getHeight() / 5;
    }

    public static void showSoftInput(View view) {
        // requestFocus fails on a view that cannot take focus, so focusability is switched on
        // first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
