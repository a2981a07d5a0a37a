/*
 * Binds three TextViews of WalletAddMoneyRecordActivity to views found by id under a root view,
 * and nulls them again in unbind. When no root is given, the one-argument constructor searches the
 * activity window's decor view. unbind may succeed only once, because it clears target first and a
 * later call finds it null and throws.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class WalletAddMoneyRecordActivity_ViewBinding implements Unbinder {
    private WalletAddMoneyRecordActivity target;

    @UiThread
    public WalletAddMoneyRecordActivity_ViewBinding(WalletAddMoneyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletAddMoneyRecordActivity_ViewBinding(WalletAddMoneyRecordActivity target, View source) {
        this.target = target;

        // The quoted field text is what findRequiredViewAsType puts in its exception when the id
        // is missing or the view has another class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WalletAddMoneyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvBack = null;
        target.tvEmpty = null;
    }
}
