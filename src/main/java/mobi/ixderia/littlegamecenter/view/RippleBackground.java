/*
 * A ValueAnimator sweeps phase from 0 to 1 every 3 s and invalidates on each frame. onDraw turns
 * the phase into RINGS circles evenly offset in phase, each growing and fading as its phase rises.
 * phase is the only state shared between animator and drawing, and -1 means nothing is drawn.
 * Subclasses choose how often the sweep repeats through repeatCount.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * Draws rings that spread out from the centre behind its children. RippleBackground keeps
 * rippling once started; see WaveMic for a single wave.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase = -1;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFCE000);
        // A ViewGroup skips onDraw by default; without this the rings never appear.
        setWillNotDraw(false);
    }

    protected int repeatCount() {
        return ValueAnimator.INFINITE;
    }

    public void startRippleAnimation() {
        // A second start while running is ignored, so the phase never jumps back.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(3000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel, which clears the rings when the view is detached.
                phase = -1;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (phase < 0) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings sit a third of a cycle apart: at phase 0.5 they are at 0.5, 0.833 and 0.167.
            float p = (phase + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (160 * (1 - p)));
            // Radius grows from 40% to 100% of half the shorter side while alpha falls from 160 to
            // 0; at p 0.5 that is 70% and 80.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.4f + 0.6f * p), paint);
        }
    }
}
