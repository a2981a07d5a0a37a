/*
 * Fills FightActivity's title, back-button and empty-list fields from the given root view and sets
 * them to null on unbind. The one-argument constructor uses the window decor view, so the
 * activity's layout must already be set. A second unbind throws, because the target is cleared on
 * the first.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class FightActivity_ViewBinding implements Unbinder {
    private FightActivity target;

    @UiThread
    public FightActivity_ViewBinding(FightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FightActivity_ViewBinding(FightActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        // mLlEmptyList is required, so a layout without ll_empty_list makes binding throw instead
        // of leaving the field null.
        target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'mLlEmptyList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvBack = null;
        target.mLlEmptyList = null;
    }
}
