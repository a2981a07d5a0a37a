/*
 * Counts a gift combo up one step at a time toward the total gifts received and shows it as "x N".
 * loadGift adds to the total and, on the first call after setCurrentShowStatus, starts the cycle.
 * handleMessage performs each step with a 200 ms pulse. When the pulse ends, comboEndAnim either
 * requests the next step or arms a 1 s dismiss while polling every 299 ms for new gifts. On
 * dismiss, the listener receives the count last shown.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;

public class ComboTextView extends TextView implements Handler.Callback {

    private int mCombo = 0;
    private static final int RESTART_GIFT_ANIMATION_CODE = 1002;
    /**
     * Idle time after the count catches up before the listener is told the combo ended.
     */
    public static final int GIFT_DISMISS_TIME = 1000;
    private int mGiftCount;
    private Handler mHandler = new Handler(this);
    private LoveModel mGift;
    private Runnable runnable;
    private Runnable mCurrentAnimRunnable;
    /**
     * Poll period for gifts arriving while the dismiss timer runs.
     */
    private static final int INTERVAL = 299;
    private LeftGiftAnimationStatusListener mGiftAnimationListener;
    /**
     * Only the poller posts here, so clearing this handler leaves the messages on mHandler in
     * place.
     */
    private Handler comboHandler = new Handler(this);

    public ComboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Typeface loaded from combo.OTF at the root of the app's assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "combo.OTF"));
    }


    public AnimatorSet comboAnim(boolean start) {
        if (start) {
            setVisibility(View.VISIBLE);
            // The first show uses the current count, which is 0 after a reset, with no pulse.
            setText("x " + mCombo);
            comboEndAnim();
        } else {
            ObjectAnimator animator = scaleGiftNum(this);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    comboEndAnim();
                }
            });
            animator.start();
        }
        return null;
    }

    public void comboEndAnim() {
        if (mHandler != null) {
            // Example: two gifts load, then three more arrive during the idle second. Steps go 1,
            // 2; the poller then sees 5 > 2 and steps to 3, 4 and 5 before the timer is re-armed.
            if (mGiftCount > mCombo) {
                mHandler.sendEmptyMessage(RESTART_GIFT_ANIMATION_CODE);
            } else {
                mCurrentAnimRunnable = new GiftNumAnimaRunnable();
                mHandler.postDelayed(mCurrentAnimRunnable, GIFT_DISMISS_TIME);
                checkGiftCountSubscribe();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == RESTART_GIFT_ANIMATION_CODE) {
            mCombo++;
            setText("x " + mCombo);
            comboAnim(false);
            // Cancels the pending dismiss and the poller so the combo stays visible while steps
            // remain.
            removeDismissGiftCallback();
        }
        return true;
    }

    private void checkGiftCountSubscribe() {
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mGiftCount > mCombo) {
                    mHandler.sendEmptyMessage(RESTART_GIFT_ANIMATION_CODE);
                }
                comboHandler.postDelayed(runnable, INTERVAL);
            }
        };
        comboHandler.postDelayed(runnable, INTERVAL);
    }

    private void dismissGiftLayout() {
        removeDismissGiftCallback();
        if (mGiftAnimationListener != null) {
            LogUtils.i("multi_mai", "连击结束=" + mCombo);
            // Passes the count last shown. The counters stay as they are until
            // setCurrentShowStatus clears them.
            mGiftAnimationListener.dismiss(this, mCombo);
        }
    }

    private void removeDismissGiftCallback() {
        stopCheckGiftCount();
        if (mCurrentAnimRunnable != null) {
            mHandler.removeCallbacks(mCurrentAnimRunnable);
            mCurrentAnimRunnable = null;
        }

    }

    public void setGiftAnimationListener(LeftGiftAnimationStatusListener giftAnimationListener) {
        mGiftAnimationListener = giftAnimationListener;
    }

    public void stopCheckGiftCount() {
        comboHandler.removeCallbacksAndMessages(null);
    }

    public void setGift(LoveModel gift) {
        if (gift == null) {
            return;
        }
        mGift = gift;
    }

    /**
     * Adds giftCount to the total and stores the total in mGift, which must already be set.
     */
    public synchronized void setGiftCount(int giftCount) {
        mGiftCount = mGiftCount + giftCount;
        mGift.setNum(mGiftCount);
    }

    public void loadGift(LoveModel gift) {
        // A null mGift means no combo is running, so this starts one; otherwise the larger total
        // is picked up by the step chain or the poller.
        if (mGift == null) {
            setGift(gift);
            setGiftCount(gift.getNum());
            comboAnim(true);
        } else {
            setGiftCount(gift.getNum());
        }
    }

    public void setCurrentShowStatus(boolean currentShowStatus) {
        // Clears the combo so the next loadGift starts a new one at 0.
        mCombo = 0;
        mGiftCount = 0;
        mGift = null;
    }

    public static ObjectAnimator scaleGiftNum(TextView view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2F, 0.8F, 1F),
                PropertyValuesHolder.ofFloat("scaleY", 1.2F, 0.8F, 1F),
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F)).setDuration(200);
    }

    public interface LeftGiftAnimationStatusListener {
        void dismiss(ComboTextView giftLayout, int num);
    }

    /**
     * Posted with a GIFT_DISMISS_TIME delay from comboEndAnim and cancelled by
     * removeDismissGiftCallback.
     */
    private class GiftNumAnimaRunnable implements Runnable {

        @Override
        public void run() {
            dismissGiftLayout();
        }
    }
}
