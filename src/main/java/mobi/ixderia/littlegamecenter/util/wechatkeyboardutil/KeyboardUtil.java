/*
 * Shows and hides the soft keyboard, and watches global layouts of the activity's content view to
 * report when the keyboard appears or disappears. The measured keyboard height lives in a static
 * field shared by all callers. attach returns its listener, which must be passed to detach to stop
 * watching.
 */
package mobi.ixderia.littlegamecenter.util.wechatkeyboardutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * 0 means not yet known; the field is filled by getKeyboardHeight's estimate or by a layout
     * that finds the keyboard showing.
     */
    private static int keyboardHeight;

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getKeyboardHeight(Context context) {
        if (keyboardHeight == 0) {
            // The estimate is 260 dp, which is 780 px at density 3; it is replaced once a shown
            // keyboard is measured.
            keyboardHeight = (int) (260 * context.getResources().getDisplayMetrics().density);
        }
        return keyboardHeight;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(final Activity activity, View panel,
                                                                 final OnKeyboardShowingListener listener) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int hidden = content.getRootView().getHeight() - r.bottom;
                // The keyboard counts as showing when more than a fifth of the root height lies
                // below the visible frame.
                boolean nowShowing = hidden > content.getRootView().getHeight() / 5;
                if (nowShowing) {
                    keyboardHeight = hidden;
                }
                // showing starts false and the listener hears only changes, so a first layout with
                // no keyboard reports nothing.
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(l);
        return l;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener l) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }
}
