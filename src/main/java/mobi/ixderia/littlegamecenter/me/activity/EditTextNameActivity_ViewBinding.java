/*
 * Looks up five views of an EditTextNameActivity by resource ID and stores them in its fields,
 * then clears those fields again on unbind. The one-argument constructor searches the activity's
 * window decor view, so the content view must already be set. Unbind works only once, because the
 * target reference is dropped on the first call.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class EditTextNameActivity_ViewBinding implements Unbinder {
    private EditTextNameActivity target;

    @UiThread
    public EditTextNameActivity_ViewBinding(EditTextNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTextNameActivity_ViewBinding(EditTextNameActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing from source or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTextNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.tvBack = null;
        target.mEtName = null;
        target.mIvClose = null;
        target.tvRight = null;
    }
}
