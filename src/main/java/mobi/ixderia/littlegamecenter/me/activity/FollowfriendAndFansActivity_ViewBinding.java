/*
 * Finds FollowfriendAndFansActivity's MagicIndicator by its ID in the given root, or in the window
 * decor view for the one-argument constructor, and sets the field to null on unbind. The lookup
 * throws if the view is missing or of another type, and unbind throws when called a second time.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FollowfriendAndFansActivity_ViewBinding implements Unbinder {
    private FollowfriendAndFansActivity target;

    @UiThread
    public FollowfriendAndFansActivity_ViewBinding(FollowfriendAndFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowfriendAndFansActivity_ViewBinding(FollowfriendAndFansActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowfriendAndFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
    }
}
