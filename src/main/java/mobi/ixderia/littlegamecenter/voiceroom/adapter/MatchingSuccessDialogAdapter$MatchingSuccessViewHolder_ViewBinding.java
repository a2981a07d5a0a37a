/*
 * Wires the view holder's two image views to their layout views and later clears them. The
 * constructor assigns both fields from the inflated item view. unbind releases them and may run
 * only once for each binding.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class MatchingSuccessDialogAdapter$MatchingSuccessViewHolder_ViewBinding implements Unbinder {
  private MatchingSuccessDialogAdapter.MatchingSuccessViewHolder target;

  @UiThread
  public MatchingSuccessDialogAdapter$MatchingSuccessViewHolder_ViewBinding(MatchingSuccessDialogAdapter.MatchingSuccessViewHolder target, View source) {
    this.target = target;

    // A missing iv_head or iv_sex view, or one of the wrong type, throws here. The quoted field
    // name becomes part of that exception's message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingSuccessDialogAdapter.MatchingSuccessViewHolder target = this.target;
    // A second unbind fails instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
  }
}
