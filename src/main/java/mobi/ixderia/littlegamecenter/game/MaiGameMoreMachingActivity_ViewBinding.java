/*
 * Binds the matching activity's text view, its login avatar and its seven opponent slots from a
 * root view, and clears these fields on unbind.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class MaiGameMoreMachingActivity_ViewBinding implements Unbinder {
    private MaiGameMoreMachingActivity target;

    @UiThread
    public MaiGameMoreMachingActivity_ViewBinding(MaiGameMoreMachingActivity target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaiGameMoreMachingActivity_ViewBinding(MaiGameMoreMachingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
        target.mLonginHeadIcon = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon, "field 'mLonginHeadIcon'", NetworkImageView.class);
        // Slots are listed head_first through head_sevent, so index 0 is head_first.
        target.mMoreMatchList = Utils.listOf(
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_first, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_second, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_third, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_four, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_five, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_six, "field 'mMoreMatchList'", NetworkImageView.class),
                Utils.<NetworkImageView>findRequiredViewAsType(source, R.id.head_sevent, "field 'mMoreMatchList'", NetworkImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        MaiGameMoreMachingActivity target = this.target;
        // A second unbind throws; `target` is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMachingTime = null;
        target.mLonginHeadIcon = null;
        target.mMoreMatchList = null;
    }
}
