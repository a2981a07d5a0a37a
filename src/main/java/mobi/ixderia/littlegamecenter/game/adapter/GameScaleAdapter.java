/*
 * Wraps another RecyclerView adapter in the scale-in animation adapter and lets the caller switch
 * the scale-in effect on or off.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

public class GameScaleAdapter extends ScaleInAnimationAdapter {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Starts as false, so items appear at full size until setShowAnimation(true) is called.
     */
    private boolean isShowAnimation;
    public GameScaleAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        if (isShowAnimation){
            return super.getAnimators(view);
        }else {
            // Animators that go from scale 1 to 1 still give the base class something to run, but
            // they leave the view at its normal size.
            return new ObjectAnimator[]{
                    ObjectAnimator.ofFloat(view, "scaleX", 1f,1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f,1f),
            };
        }
    }
    
    public void setShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
        
    }
    
}
