/*
 * Connects ShareCipherTextDialog's view fields to views in the given layout and sends taps on the
 * avatar, follow and send views to onViewClicked. Each required view is looked up by id, and the
 * lookup throws if the id is missing. unbind reverses all of this once and throws on a second
 * call.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCipherTextDialog_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind and serves as the marker that the bindings are still active.
     */
    private ShareCipherTextDialog target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View nivView;
    private View followView;
    private View sendView;

    @UiThread
    public ShareCipherTextDialog_ViewBinding(final ShareCipherTextDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.niv, "field 'niv' and method 'onViewClicked'");
        target.niv = Utils.castView(view, R.id.niv, "field 'niv'", NetworkImageView.class);
        nivView = view;
        // DebouncingOnClickListener drops quick repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvName and tvMsg take no clicks, so they are looked up and cast in one step.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareCipherTextDialog target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is why the dialog's late callbacks must check its views for null.
        target.niv = null;
        target.tvName = null;
        target.tvFollow = null;
        target.tvSend = null;
        target.tvMsg = null;

        // Removing the listeners keeps the views from holding on to the dialog after unbind.
        nivView.setOnClickListener(null);
        nivView = null;
        followView.setOnClickListener(null);
        followView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
