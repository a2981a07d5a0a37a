/*
 * Wraps another RecyclerView adapter and, through the AnimationAdapter base, plays a 500 ms scale
 * animation on the items it shows.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;

/**
 * An implementation of {@link jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter} that
 * adds a Scale animation to new items in a {@link RecyclerView}.
 */

public class UserRecentGameListAnimationAdapter extends AnimationAdapter {

    private static final float DEFAULT_SCALE_FROM = 0.8f;
    private final float mFrom;


    public UserRecentGameListAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public UserRecentGameListAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
        setDuration(500);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // Each axis runs through three values: with the default of 0.8, the item grows from 0.8 to
        // full size and then settles at 0.9, so it ends slightly smaller than its laid-out size.
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f,0.9f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f,0.9f)
        };
    }
}
