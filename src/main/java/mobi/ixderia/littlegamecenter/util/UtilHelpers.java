/*
 * Helpers for hiding the soft keyboard when a touch lands outside a text field: one tests the
 * touch point against the view's window bounds, the other hides the keyboard through the
 * application's input method service.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import mobi.ixderia.littlegamecenter.GameApplication;

public class UtilHelpers {
    /**
     * 是否隐藏输入法
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText touched outside its bounds; any other view, or null,
        // gives false. Bounds are exclusive, so a touch exactly on an edge counts as outside. For
        // example, an EditText at (100, 400) sized 300x80 keeps touches with x in (100, 400) and y
        // in (400, 480).
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏系统输入法
     *
     * @param token
     */
    public static void hideSoftInput(IBinder token) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard open if the user opened
        // it explicitly.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) GameApplication.getsInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
