/*
 * Connects WebViewHonorActivity's layout to the activity. It fills tvBack and mTvTitle and routes
 * taps on the four share buttons to onViewClicked. The one-argument constructor searches the
 * window's decor view, so setContentView must have run, as it does in onCreate before
 * ButterKnife.bind. The WebView is not bound here, and unbind clears the fields and listeners
 * once, throwing on a second call.
 */
package mobi.ixderia.littlegamecenter.honer_game.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WebViewHonorActivity_ViewBinding implements Unbinder {

    private WebViewHonorActivity target;
    private View inviteWeixinBgView;
    private View inviteFriendBgView;
    private View inviteQqBgView;
    private View inviteQqCircleBgView;

    @UiThread
    public WebViewHonorActivity_ViewBinding(WebViewHonorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewHonorActivity_ViewBinding(final WebViewHonorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or if the view found is not a
        // TextView.
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invite_weixin_bg, "method 'onViewClicked'");
        inviteWeixinBgView = view;
        // Debounced: further clicks are ignored until the main thread has handled this one, so one
        // tap starts one share.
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
        WebViewHonorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything means a second unbind fails at the check above.
        this.target = null;

        // tvBack keeps the OnClickListener that onCreate set on it; unbind only drops the
        // activity's reference.
        target.tvBack = null;
        target.mTvTitle = null;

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
