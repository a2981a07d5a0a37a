/*
 * Wires HonorAwardFragment's four annotated view fields to views found in the given root view, and
 * clears them again on unbind.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class HonorAwardFragment_ViewBinding implements Unbinder {
  private HonorAwardFragment target;

  @UiThread
  public HonorAwardFragment_ViewBinding(HonorAwardFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from source makes the lookup fail, with the field
    // named in its message.
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.btn_submit = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.view_submit = Utils.findRequiredView(source, R.id.view_submit, "field 'view_submit'");
    // The list view is also checked against and cast to RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonorAwardFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty = null;
    target.btn_submit = null;
    target.view_submit = null;
    target.recyclerview = null;
  }
}
