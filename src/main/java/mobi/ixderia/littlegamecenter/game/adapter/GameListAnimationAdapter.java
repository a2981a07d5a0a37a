/*
 * Wraps another RecyclerView adapter so that rows animate in with a scale pop. Each item scales on
 * both axes from mFrom up to 1.1 and back to 1 over 800 ms. With the default start of 1, a row
 * grows by a tenth and settles back.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;

public class GameListAnimationAdapter extends AnimationAdapter {


    private static final float DEFAULT_SCALE_FROM = 1f;

    private final float mFrom;

    public GameListAnimationAdapter(RecyclerView.Adapter adapter) {
        this(adapter, DEFAULT_SCALE_FROM);
    }

    public GameListAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        super(adapter);
        mFrom = from;
        setDuration(800);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1.1f, 1f)
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding and animation are left entirely to the superclass.
        super.onBindViewHolder(holder, position);
    }
}
