/*
 * Copies the matching row's content and cancel text views from an inflated item into its holder,
 * looking each up by resource id and failing if one is absent or has the wrong type. unbind nulls
 * both fields and the stored target, and throws if it is called a second time.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class VoiceListAdapter$GameMatchingViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.GameMatchingViewHolder target;

  @UiThread
  public VoiceListAdapter$GameMatchingViewHolder_ViewBinding(
      VoiceListAdapter.GameMatchingViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.GameMatchingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCancel = null;
  }
}
