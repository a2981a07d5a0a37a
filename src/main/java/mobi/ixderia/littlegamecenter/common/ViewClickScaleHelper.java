/*
 * Gives a view press feedback: it shrinks to 95% over 100 ms when touched and returns to full size
 * when the touch ends or is cancelled.
 */
package mobi.ixderia.littlegamecenter.common;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class ViewClickScaleHelper {

    @SuppressLint("ClickableViewAccessibility")
    public static void setView(View view) {
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                }
                // Returning false leaves the event to the view's own handling, so clicks and long
                // clicks still fire.
                return false;
            }
        });
    }
}
