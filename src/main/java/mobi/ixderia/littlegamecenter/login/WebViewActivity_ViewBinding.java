/*
 * ButterKnife binding for WebViewActivity. It finds the back and title TextViews by id under a
 * root view, assigns them to the activity's fields, and unbind clears them again. The one-argument
 * form uses the window's decor view as that root.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The activity's content view must already be set, because both lookups are required and
        // fail when the ids are absent from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.mTvTitle = null;
    }
}
