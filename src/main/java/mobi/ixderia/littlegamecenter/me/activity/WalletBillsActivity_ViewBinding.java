/*
 * Binds the title and back TextViews of WalletBillsActivity by id, searching the window's decor
 * view when no root is given, and nulls them in unbind. A second unbind call throws because target
 * is already null.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletBillsActivity_ViewBinding implements Unbinder {
    private WalletBillsActivity target;

    @UiThread
    public WalletBillsActivity_ViewBinding(WalletBillsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletBillsActivity_ViewBinding(WalletBillsActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WalletBillsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.tvBack = null;
    }
}
