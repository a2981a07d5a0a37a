/*
 * Assigns AdviseActivity's six bound view fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the activity's decor view, so the layout must already be set
 * when it runs. Each lookup fails with an error naming the field if the id is missing or the view
 * has another type. unbind takes and nulls its stored target before clearing the fields, so a
 * second call throws instead of clearing twice.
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

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseActivity_ViewBinding(AdviseActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.etEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'etEditText'", EditText.class);
    target.mIvCloseRight = Utils.findRequiredViewAsType(source, R.id.iv_close_right, "field 'mIvCloseRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvMoliqq = Utils.findRequiredViewAsType(source, R.id.tv_moli_qq, "field 'tvMoliqq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviseActivity target = this.target;
    // Guards against double unbinding; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tvBack = null;
    target.etEditText = null;
    target.mIvCloseRight = null;
    target.tvRight = null;
    target.tvMoliqq = null;
  }
}
