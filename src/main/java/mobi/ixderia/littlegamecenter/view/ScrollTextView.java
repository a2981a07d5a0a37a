/*
 * Draws a string one character at a time and animates changes like a rolling counter. setText
 * compares each new character with the previous one at the same index: a higher code rolls up, a
 * lower one rolls down, and equal or CJK characters stay still. play runs a 500 ms animation that
 * moves outgoing and incoming characters between the baseline and twice it while fading the
 * outgoing ones. A weak-referenced Handler lets playDelay start the animation later without
 * keeping the view alive.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class ScrollTextView extends View {

    private static final int NORMAL = 0;
    private static final int UP = 1;
    private static final int DOWN = 2;

    /**
     * Display density. It scales the text size and glyph steps in init.
     */
    float mScale;
    private static final int MSG_START_ANIMATION = 0;
    ScrollViewHandler mScrollViewHandler;

    private Paint normaPaint;
    private Paint moveNormalPaint;

    private Paint downPaint;
    private Paint moveDownPaint;

    private Paint upPaint;
    private Paint moveUpPaint;

    /**
     * 默认字体大小
     */
    float defaultTextSize = 10;
    /**
     * 每个字左边占有的宽度
     */
    float defaultX = 0;
    /**
     * 每个字的高度
     */
    float defaultY = 10;
    /**
     * 汉字的宽度
     */
    private float chineseWidth = 10;

    /**
     * Animated offsets written by play and read in onDraw. upMove goes from 2*defaultY to
     * defaultY, downMove from 0 to defaultY, and alpha from 255 to 0.
     */
    float upMove = 0;
    float downMove = 0;
    int alpha = 0;

    private char[] mContentChars;
    /**
     * Text shown before the last setText. Its characters are drawn fading out beneath the new
     * ones.
     */
    private char[] mLastContents;

    /**
     * Direction per character index, computed in setText. Entries past the current text length may
     * hold stale values, but onDraw only reads indices below it.
     */
    private SparseIntArray arrowSparseArray = new SparseIntArray();

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScale = getContext().getResources().getDisplayMetrics().density;
        // Converts 10 to pixels and rounds. At density 3 this gives 30, so defaultX is 18 and
        // chineseWidth is 15: each step is 18px, and 33px after a CJK character.
        defaultTextSize = (int) (defaultTextSize * mScale + 0.5f);
        defaultX = defaultTextSize / 2 + 3;
        chineseWidth = chineseWidth * mScale / 2;
        this.defaultY = ScreenUtils.dip2px(getContext(), defaultY);
        normaPaint = new Paint();
        normaPaint.setColor(Color.WHITE);
        normaPaint.setAntiAlias(true);
        normaPaint.setTextSize(defaultTextSize);
        upPaint = new Paint();
        upPaint.setColor(Color.WHITE);
        upPaint.setAntiAlias(true);
        upPaint.setTextSize(defaultTextSize);
        downPaint = new Paint();
        downPaint.setColor(Color.WHITE);
        downPaint.setAntiAlias(true);
        downPaint.setTextSize(defaultTextSize);

        moveNormalPaint = new Paint();
        moveNormalPaint.setColor(Color.WHITE);
        moveNormalPaint.setAntiAlias(true);
        moveNormalPaint.setTextSize(defaultTextSize);
        moveUpPaint = new Paint();
        moveUpPaint.setColor(Color.WHITE);
        moveUpPaint.setAntiAlias(true);
        moveUpPaint.setTextSize(defaultTextSize);
        moveDownPaint = new Paint();
        moveDownPaint.setColor(Color.WHITE);
        moveDownPaint.setAntiAlias(true);
        moveDownPaint.setTextSize(defaultTextSize);

        mScrollViewHandler = new ScrollViewHandler(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first setText. After it, mLastContents is always non-null.
        if (mContentChars == null) {
            return;
        }

        int moveX = 0;
        // Outgoing pass. It uses the same x stepping as the incoming pass, so each old character
        // stays over its replacement.
        for (int i = 0; i < mLastContents.length; i++) {
            int arrow = arrowSparseArray.get(i);
            String text = String.valueOf(mLastContents[i]);
            if (i != 0) {
                if (isChinese(mLastContents[i - 1])) {
                    moveX = (int) (moveX + (defaultX + chineseWidth));
                } else {
                    moveX = (int) (moveX + defaultX);
                }
            }
            if (i < mContentChars.length) {
                switch (arrow) {
                    case NORMAL:
                        // Unchanged old characters are drawn fully transparent; only the new copy
                        // shows.
                        moveNormalPaint.setAlpha(0);
                        canvas.drawText(text, moveX, defaultY, moveNormalPaint);
                        break;
                    case UP:
                        moveUpPaint.setAlpha(alpha);
                        // An old character that rolls up moves from the baseline to 0 while fading
                        // out. The new one rises from 2*defaultY to the baseline in the same time.
                        canvas.drawText(text, moveX, upMove - defaultY, moveUpPaint);
                        break;
                    case DOWN:
                        moveDownPaint.setAlpha(alpha);
                        // An old character that rolls down moves from the baseline to twice it
                        // while fading out. The new one drops from 0 to the baseline.
                        canvas.drawText(text, moveX, defaultY + downMove, moveDownPaint);
                        break;
                }
            } else {
                // Old characters beyond the new text's length draw an empty, transparent string,
                // so they simply disappear.
                moveNormalPaint.setAlpha(0);
                canvas.drawText("", moveX, upMove, moveNormalPaint);
            }
        }

        int x = 0;
        // Incoming pass. It uses paints at full opacity, so the new characters do not fade.
        for (int i = 0; i < mContentChars.length; i++) {
            int arrow = arrowSparseArray.get(i);
            String text = String.valueOf(mContentChars[i]);
            if (i != 0) {
                if (isChinese(mContentChars[i - 1])) {
                    x = (int) (x + (defaultX + chineseWidth));
                } else {
                    x = (int) (x + defaultX);
                }
            }
            switch (arrow) {
                case NORMAL:
                    canvas.drawText(text, x, defaultY, normaPaint);
                    break;
                case UP:
                    canvas.drawText(text, x, upMove, upPaint);
                    break;
                case DOWN:
                    canvas.drawText(text, x, downMove, downPaint);
                    break;
            }
        }
    }

    /**
     * Needs a non-null content. The previous text is saved first so onDraw can animate out of it.
     * This does not redraw or animate by itself; call play or playDelay.
     */
    public void setText(String content) {
        if (mContentChars != null) {
            mLastContents = mContentChars.clone();
        } else {
            mLastContents = new char[0];
        }
        mContentChars = content.toCharArray();
        for (int i = 0; i < mContentChars.length; i++) {
            // Indices the old text lacked get no motion. On the first call, every index is NORMAL.
            if (i > mLastContents.length - 1) {//the first set
                arrowSparseArray.put(i, NORMAL);
            } else {
                char nowText = mContentChars[i];
                // CJK characters never roll, even when they change. For other characters, codes
                // are compared, so "19" to "21" gives UP then DOWN.
                if (isChinese(nowText)) {
                    arrowSparseArray.put(i, NORMAL);
                } else if (nowText == mLastContents[i]) {
                    arrowSparseArray.put(i, NORMAL);
                } else if (nowText > mLastContents[i]) {
                    arrowSparseArray.put(i, UP);
                } else if (nowText < mLastContents[i]) {
                    arrowSparseArray.put(i, DOWN);
                }
            }
        }
    }

    public void playDelay(int delay) {
        mScrollViewHandler.sendEmptyMessageDelayed(MSG_START_ANIMATION, delay);
    }

    /**
     * Cancels only a pending delayed start. An animation already running keeps going.
     */
    public void removeAnimation() {
        mScrollViewHandler.removeMessages(MSG_START_ANIMATION);
    }

    public void play() {

        ValueAnimator upAnimator = ValueAnimator.ofFloat(defaultY * 2, defaultY);
        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upMove = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Neither this listener nor the alpha one calls invalidate. They rely on the up animator's
        // redraw, since all three share one set, duration and interpolator.
        ValueAnimator downAnimator = ValueAnimator.ofFloat(0, defaultY);
        downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                downMove = (float) animation.getAnimatedValue();
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
            }
        });


        // A new set is built each time. end() jumps a running animation to its final values
        // before the new one starts.
        if (animatorSet != null) {
            animatorSet.end();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(upAnimator, downAnimator, alphaAnimator);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    AnimatorSet animatorSet;

    private static class ScrollViewHandler extends Handler {
        WeakReference<ScrollTextView> scrollTextView;

        ScrollViewHandler(ScrollTextView scrollTextView) {
            this.scrollTextView = new WeakReference<>(scrollTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_ANIMATION:
                    if (scrollTextView.get() != null) {
                        scrollTextView.get().play();
                    }
                    break;
            }
        }
    }

    /**
     * Covers only the main CJK Unified Ideographs block. Other scripts count as non-Chinese and
     * get the narrower step.
     */
    private boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;// 按 Unicode 编码范围判断
    }
}
