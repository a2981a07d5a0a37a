/*
 * Connects the HonorShareDialog layout to the dialog. It looks up the share picture and the four
 * share buttons, stores the picture in mIvShare, and routes every tap to onViewClicked. The
 * one-argument constructor searches the window's decor view, so it only works after
 * setContentView. unbind reverses all of this once and throws if called a second time.
 */
package mobi.ixderia.littlegamecenter.honer_game.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class HonorShareDialog_ViewBinding implements Unbinder {

    private HonorShareDialog target;
    /**
     * These view references are kept only so unbind can detach their click listeners later.
     */
    private View ivSharePicView;
    private View inviteWeixinBgView;
    private View inviteFriendBgView;
    private View inviteQqBgView;
    private View inviteQqCircleBgView;

    @UiThread
    public HonorShareDialog_ViewBinding(HonorShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HonorShareDialog_ViewBinding(final HonorShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the text names the field
        // and method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_share_pic, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share_pic, "field 'mIvShare'", ImageView.class);
        ivSharePicView = view;
        // The debouncing listener ignores further clicks until the main thread has handled this
        // one, so a quick double tap starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_weixin_bg, "method 'onViewClicked'");
        inviteWeixinBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friend_bg, "method 'onViewClicked'");
        inviteFriendBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_qq_bg, "method 'onViewClicked'");
        inviteQqBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_qq_circle_bg, "method 'onViewClicked'");
        inviteQqCircleBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HonorShareDialog target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the field lets the dialog release the picture view once it is unbound.
        target.mIvShare = null;

        ivSharePicView.setOnClickListener(null);
        ivSharePicView = null;
        inviteWeixinBgView.setOnClickListener(null);
        inviteWeixinBgView = null;
        inviteFriendBgView.setOnClickListener(null);
        inviteFriendBgView = null;
        inviteQqBgView.setOnClickListener(null);
        inviteQqBgView = null;
        inviteQqCircleBgView.setOnClickListener(null);
        inviteQqCircleBgView = null;
    }
}
