// Stand-in for statuslib (crossoverone.statuslib): resizes a full-screen activity's content above the soft keyboard.
package crossoverone.statuslib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        final View child = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int previous;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usable = r.bottom;
                if (usable != previous) {
                    int full = child.getRootView().getHeight();
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    lp.height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    previous = usable;
                }
            }
        });
    }
}
