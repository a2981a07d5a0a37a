/*
 * Shows toasts through one lazily created CommonToast that every call reuses, repositioning and
 * relabelling it before each show. The text and resource overloads log and return when the
 * application instance is missing or the text is empty.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import mobi.ixderia.littlegamecenter.GameApplication;

public class ToastUtils {
    private static CommonToast sCommonToast;

    public static void showToast(String message) {
        if (GameApplication.getsInstance() == null || TextUtils.isEmpty(message)) {
            LogUtils.e("context is null");
            return;
        }
        showComToast(message, false);
    }
    public static void showLongToast(String message) {
        if (GameApplication.getsInstance() == null || TextUtils.isEmpty(message)) {
            LogUtils.e("context is null");
            return;
        }
        showComToast(message, true);
    }

    public static void showToast(int id) {
        // An unknown id throws Resources.NotFoundException here rather than being logged.
        if (GameApplication.getsInstance() == null || TextUtils.isEmpty(GameApplication.getsInstance()
                .getResources().getString(id))) {
            LogUtils.e("context is null");
            return;
        }
        showComToast(GameApplication.getsInstance().getResources().getString(id), false);
    }

    private static void showComToast(String message, boolean isLong) {
        if (sCommonToast == null) {
            sCommonToast = new CommonToast();
        }
        //距底部为屏幕高度的1/8
        int toastHeight=ScreenUtils.getScreenHeight()/8;
        sCommonToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastHeight);
        sCommonToast.setShowText(message);
        sCommonToast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sCommonToast.show();
    }

    /**
     * This overload skips the null and empty checks and never sets a duration, so it keeps
     * whatever duration the previous call left on the shared toast.
     */
    public static void showToast(int gravity, int id) {
        if (sCommonToast == null) {
            sCommonToast = new CommonToast();
        }
        sCommonToast.setGravity(gravity, 0, 0);
        sCommonToast.setShowText(GameApplication.getsInstance().getResources().getString(id));
        sCommonToast.show();
    }
}
