/*
 * Turns touches into a counted stream of sends. ACTION_DOWN resets the press count and sends once,
 * then a self-rescheduling Runnable sends every REPEAT ms after HOLD_DELAY until add refuses at
 * sendMax. UP or CANCEL removes the Runnable and reports the total. count is shared by add, the
 * Runnable and onTouchEvent, all on the main thread.
 */
package mobi.ixderia.littlegamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The heart button: a tap sends one heart; holding it keeps sending until released or until
 * SEND_MAX hearts have gone in this press. onFinish reports how many went.
 */
public class LoveImageView extends ImageView {

    private static final long HOLD_DELAY = 400, REPEAT = 150;
    private int sendMax = Integer.MAX_VALUE;
    private int count;
    private OnLoveSendListener listener;

    /**
     * Reposts itself only while add succeeds, so the chain stops by itself at the cap; e.g. with
     * sendMax 3, sends happen at 0, 400 and 550 ms, and the run at 700 ms posts nothing.
     */
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (add()) {
                postDelayed(this, REPEAT);
            }
        }
    };

    public LoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoveSendListener {
        void onLoveAdd(int num);

        void onFinish(int count);
    }

    public void setOnLoveSendListener(OnLoveSendListener listener) {
        this.listener = listener;
    }

    public void setSEND_MAX(int max) {
        sendMax = max;
    }

    private boolean add() {
        if (count >= sendMax) {
            return false;
        }
        count++;
        if (listener != null) {
            listener.onLoveAdd(count);
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                count = 0;
                add();
                postDelayed(repeat, HOLD_DELAY);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without this the chain would keep sending after the finger is lifted.
                removeCallbacks(repeat);
                setPressed(false);
                if (listener != null) {
                    listener.onFinish(count);
                }
                return true;
            // Consuming every other action keeps the move, up and cancel events coming to this
            // view.
            default:
                return true;
        }
    }
}
