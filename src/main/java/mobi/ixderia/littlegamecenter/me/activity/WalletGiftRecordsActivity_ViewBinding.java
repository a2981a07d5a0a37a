/*
 * Fills the activity's @BindView fields by looking up their ids under a root view, and unbind
 * clears them again.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public  class WalletGiftRecordsActivity_ViewBinding  implements Unbinder {

    private WalletGiftRecordsActivity target;

    @UiThread
    public WalletGiftRecordsActivity_ViewBinding(WalletGiftRecordsActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletGiftRecordsActivity_ViewBinding(WalletGiftRecordsActivity target, View source) {
        this.target = target;

        // Throws with a message naming the field if the id is missing or the view is not a
        // TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack =  Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletGiftRecordsActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvBack = null;
    }

}
