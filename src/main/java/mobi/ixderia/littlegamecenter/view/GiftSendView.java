/*
 * A text view that counts taps for sending and reports them through OnSendListener. In continuous
 * mode each tap reports the running count through onAdd and vibrates, and a delayed runnable
 * reports the total through onFinish once taps stop for TOUCH_INTERVAL. Otherwise each tap reports
 * onFinish(1) at once. onFinish always resets the count.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import mobi.ixderia.littlegamecenter.util.VibrateUtil;

public class GiftSendView extends AppCompatTextView {

    /**
     * Milliseconds of quiet after the last continuous tap before the run is finished.
     */
    private static final long TOUCH_INTERVAL = 600;
    private static final long SEND_MAX = 15;

    private OnSendListener mOnSendListener;
    private int mCount;
    private boolean mContinuous = true;

    /**
     * Bound to the Looper of the thread that builds the view, so mRunnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            onFinish();
        }
    };

    public GiftSendView(Context context) {
        super(context);
        init();
    }

    public GiftSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickListener();
    }

    public void setOnSendListener(OnSendListener l) {
        mOnSendListener = l;
    }


    public boolean isContinuous() {
        return mContinuous;
    }

    /**
     * A finish already posted in continuous mode still runs after a switch and reports whatever
     * count remains at that time.
     */
    public void setContinuous(boolean continuous) {
        this.mContinuous = continuous;
    }

    private void setClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContinuous) {
                    //连击模式
                    onAdd();
                    // Removing the pending finish before reposting it means taps at 0, 400 and 900
                    // ms end in one onFinish(3) at 1500 ms.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, TOUCH_INTERVAL);
                } else {
                    //非连击模式
                    mCount++;
                    onFinish();
                }
            }
        });
    }

    private void onAdd() {
        mCount++;
        if (mOnSendListener != null) {
            mOnSendListener.onAdd(mCount);
        }
        VibrateUtil.vibrate();

    }

    private void onFinish() {
        if (mOnSendListener != null) {
            mOnSendListener.onFinish(mCount);
        }
        // Reset after reporting, so the next run starts counting from 1.
        mCount = 0;
    }


    public interface OnSendListener {
        void onAdd(int num);

        void onFinish(int num);
    }

}
