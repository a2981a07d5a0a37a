/*
 * Shows a running gift combo as a number drawn with a white outline, raising it one step at a time
 * until it matches the total gifts received. loadGift adds to the total, and the first call after
 * a reset also shows the view and starts the cycle. Each step is a message to handleMessage, which
 * raises the count and plays a 200 ms pulse. When the pulse ends, comboEndAnim either asks for the
 * next step or, once the count has caught up, arms a 3 s dismiss and polls every 299 ms for new
 * gifts. Both handlers bind to the looper of the thread that builds the view, and the counters are
 * shared across these callbacks.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.voiceroom.model.LoveModel;

public class ComboStrokeTextView extends AppCompatTextView implements Handler.Callback {

    /**
     * Number currently shown. It trails mGiftCount and rises by exactly one per step in
     * handleMessage.
     */
    private int mCombo = 0;
    private static final int RESTART_GIFT_ANIMATION_CODE = 1002;
    public static final int GIFT_DISMISS_TIME = 3000;
    /**
     * Running total of gifts since the last setCurrentShowStatus reset; each loadGift adds to it.
     */
    private int mGiftCount;
    private Handler mHandler = new Handler(this);
    private LoveModel mGift;
    private Runnable runnable;
    private Runnable mCurrentAnimRunnable;
    private static final int INTERVAL = 299;
    private LeftGiftAnimationStatusListener mGiftAnimationListener;
    /**
     * Carries only the polling runnable, so stopCheckGiftCount can clear it wholesale without
     * touching the dismiss runnable or step messages on mHandler.
     */
    private Handler comboHandler = new Handler(this);
    private float strokeWidth;
    private int strokeColor;
    /**
     * True only while onDraw runs; invalidate checks it.
     */
    private boolean isDrawing;

    public ComboStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outline width of 1 dp, converted to pixels.
        strokeWidth = ScreenUtils.dip2px(GameApplication.getsInstance(), 1);
        strokeColor = Color.parseColor("#FFFFFF");
        isDrawing = false;
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/din.OTF"));

    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw requests a redraw. Ignoring invalidate while drawing keeps
        // each frame from scheduling another one.
        if (isDrawing) {
            return;
        }
        super.invalidate();
    }

    /**
     * With start true, shows the current count without a pulse and goes straight to comboEndAnim.
     * With false, pulses first and calls comboEndAnim when the pulse ends, which chains the next
     * step. Both branches return null.
     */
    public AnimatorSet comboAnim(boolean start) {
        if (start) {
            setVisibility(View.VISIBLE);
            setText(mCombo + "");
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
            // Example: a first load of 3 gives steps 0→1→2→3. At 3 the total is no longer greater,
            // so the dismiss timer is armed and polling starts.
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
            setText(mCombo + "");
            comboAnim(false);
            // A new step keeps the combo alive, so the pending dismiss and the poller are
            // cancelled here. comboEndAnim re-arms both once the count catches up.
            removeDismissGiftCallback();
        }
        return true;
    }

    private void checkGiftCountSubscribe() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Fires a step when gifts arrived after the count caught up, then reposts itself.
                // It keeps running until stopCheckGiftCount clears comboHandler.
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
            // Counters and mGift are left as they are; only setCurrentShowStatus resets them.
            mGiftAnimationListener.dismiss(this);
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

    /**
     * A null gift is ignored and the previous one is kept.
     */
    public void setGift(LoveModel gift) {
        if (gift == null) {
            return;
        }
        mGift = gift;
    }

    /**
     * Adds to the running total and writes the total back into the gift model. mGift must already
     * be set; on the first call, loadGift sets it just before.
     */
    public synchronized void setGiftCount(int giftCount) {
        mGiftCount = mGiftCount + giftCount;
        mGift.setNum(mGiftCount);
    }

    public void loadGift(LoveModel gift) {
        // mGift is null only before the first load or after setCurrentShowStatus, so this branch
        // starts a new combo. Later loads only raise the total, which the running step chain or
        // the poller picks up.
        if (mGift == null) {
            setGift(gift);
            setGiftCount(gift.getNum());
            comboAnim(true);
        } else {
            setGiftCount(gift.getNum());
        }
    }

    public void setCurrentShowStatus(boolean currentShowStatus) {
        mCombo = 0;
        mGiftCount = 0;
        mGift = null;
    }

    /**
     * A 200 ms pulse: scales 1.2→0.8→1 while fading out and back in.
     */
    public static ObjectAnimator scaleGiftNum(TextView view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2F, 0.8F, 1F),
                PropertyValuesHolder.ofFloat("scaleY", 1.2F, 0.8F, 1F),
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F, 1.0F)).setDuration(200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //先绘制文本
        super.onDraw(canvas);
        // The text is drawn filled in its current color, then drawn again as an outline in
        // strokeColor on top. The original color is restored so the next frame starts from it.
        isDrawing = true;
        //获取画笔
        TextPaint paint = getPaint();
        //设置填充
        paint.setStyle(Paint.Style.FILL);
        //调用TextView的 onDraw方法，完成文本填充
        super.onDraw(canvas);

        //获取当前文本颜色
        int textColor = getCurrentTextColor();
        //设置描边
        paint.setStyle(Paint.Style.STROKE);
        //设置描边宽度
        paint.setStrokeWidth(strokeWidth);
        // 重置画笔的颜色
        setTextColor(strokeColor);
        //重新调用TextView的 onDraw 完成文本描边部分绘制
        super.onDraw(canvas);

        //恢复画笔的颜色
        setTextColor(textColor);
        isDrawing = false;
    }

    public interface LeftGiftAnimationStatusListener {

        void dismiss(ComboStrokeTextView giftLayout);
    }

    /**
     * Posted with a GIFT_DISMISS_TIME delay by comboEndAnim; removeDismissGiftCallback cancels it
     * when a new step arrives.
     */
    private class GiftNumAnimaRunnable implements Runnable {

        @Override
        public void run() {
            dismissGiftLayout();
        }
    }
}
