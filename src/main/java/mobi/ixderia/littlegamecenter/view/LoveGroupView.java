/*
 * Stacks short-lived heart images inside a FrameLayout: addLove creates one, starts a 1.2 s rise,
 * drift and fade on it, and removes it when the animation ends. The flying counter is shared
 * between addLove and every end callback, so the listener fires once per burst, after the last of
 * any overlapping hearts has gone.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import mobi.ixderia.littlegamecenter.R;

/**
 * Each addLove floats a heart up from the bottom centre, drifting and fading; when the last heart
 * in flight is gone the listener hears addComplete.
 */
public class LoveGroupView extends FrameLayout {

    private final Random random = new Random();
    /**
     * Hearts added and not yet ended; it goes up before the animation starts and down in that
     * heart's end callback.
     */
    private int flying;
    private AddLoveCompleteListener listener;

    public LoveGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AddLoveCompleteListener {
        void addComplete();
    }

    public void setListener(AddLoveCompleteListener listener) {
        this.listener = listener;
    }

    public void addLove() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.rooms_love_click);
        // 30dp in pixels, e.g. 90 on a density-3 screen.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        flying++;
        // Rises 80% of this view's height and drifts up to a quarter of its width either way: at
        // 400 px wide the x offset lies in [-100, 100).
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth() / 2)
                .alpha(0f)
                .setDuration(1200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                        if (--flying == 0 && listener != null) {
                            listener.addComplete();
                        }
                    }
                })
                .start();
    }
}
