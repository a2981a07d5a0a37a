/*
 * Binds the invite-friends screen's views to the matching fields of an InviteFriendsActivity and
 * clears them again later. The constructor looks up each view by resource id and casts it to the
 * field's type. unbind() nulls the same fields so the activity's view tree is no longer held
 * through them. The constructor must run before any of those fields are read, and unbind() may be
 * called only once per binding.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the bound activity between the constructor and unbind(); a null value marks a binding that
 * has already been cleared.
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the
        // activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is not found under source or the view is
        // not of the given class; the quoted field text is used only in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.inviteWeixinBg = Utils.findRequiredViewAsType(source, R.id.invite_weixin_bg, "field 'inviteWeixinBg'", ImageView.class);
        target.inviteFriendBg = Utils.findRequiredViewAsType(source, R.id.invite_friend_bg, "field 'inviteFriendBg'", ImageView.class);
        target.inviteQqBg = Utils.findRequiredViewAsType(source, R.id.invite_qq_bg, "field 'inviteQqBg'", ImageView.class);
        target.inviteQqCircleBg = Utils.findRequiredViewAsType(source, R.id.invite_qq_circle_bg, "field 'inviteQqCircleBg'", ImageView.class);
        target.linkAddresslist = Utils.findRequiredViewAsType(source, R.id.link_address_list, "field 'linkAddresslist'", RelativeLayout.class);
        // The ViewPager and MagicIndicator are bound separately here; any link between them is up
        // to the activity.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // A second unbind() fails at this point instead of nulling fields on an activity that may
        // have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling the fields, so this binding no longer holds the
        // activity even if a later step throws.
        this.target = null;

        // Nulls every field that the constructor set.
        target.mTvTitle = null;
        target.tvBack = null;
        target.mRlSearch = null;
        target.mTvNum = null;
        target.inviteWeixinBg = null;
        target.inviteFriendBg = null;
        target.inviteQqBg = null;
        target.inviteQqCircleBg = null;
        target.linkAddresslist = null;
        target.mViewPager = null;
        target.magicIndicator = null;
        target.llShare = null;
    }
}
