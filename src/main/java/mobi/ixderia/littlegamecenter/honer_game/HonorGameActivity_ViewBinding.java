/*
 * Connects the activity's five view fields to views found by id in its layout, using the window's
 * decor view as the search root when no other root is given. unbind clears those fields and marks
 * the binding as used up, so a second call fails.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class HonorGameActivity_ViewBinding implements Unbinder {
    private HonorGameActivity target;

    @UiThread
    public HonorGameActivity_ViewBinding(HonorGameActivity target) {
        // Searches the whole window, so the content layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HonorGameActivity_ViewBinding(HonorGameActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the exception message when the id is missing or the view
        // has the wrong type.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvGame = Utils.findRequiredViewAsType(source, R.id.indicator_game, "field 'tvGame'", TextView.class);
        target.tvAward = Utils.findRequiredViewAsType(source, R.id.indicator_award, "field 'tvAward'", TextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.indicator_star, "field 'tvStart'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HonorGameActivity target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means any later call sees it cleared.
        this.target = null;

        target.tvBack = null;
        target.tvGame = null;
        target.tvAward = null;
        target.tvStart = null;
        target.mViewPager = null;
    }
}
