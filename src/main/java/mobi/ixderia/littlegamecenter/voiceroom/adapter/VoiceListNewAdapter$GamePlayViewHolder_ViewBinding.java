/*
 * Connects a GamePlayViewHolder to the views inside its item layout. The constructor looks up
 * seven views by id in the source view and stores each one in the matching holder field, and
 * unbind sets those fields back to null. Every lookup is required, so a layout that lacks one of
 * the ids, or holds a different view type there, fails at construction.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceListNewAdapter$GamePlayViewHolder_ViewBinding implements Unbinder {
  private VoiceListNewAdapter.GamePlayViewHolder target;

  @UiThread
  public VoiceListNewAdapter$GamePlayViewHolder_ViewBinding(VoiceListNewAdapter.GamePlayViewHolder target,
      View source) {
    this.target = target;

    // Each message string names its field, so a failed lookup reports which holder field had no
    // matching view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", NetworkImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", NetworkImageView.class);
    target.cl1 = Utils.findRequiredViewAsType(source, R.id.cl_1, "field 'cl1'", ConstraintLayout.class);
    target.cl2 = Utils.findRequiredViewAsType(source, R.id.cl_2, "field 'cl2'", ConstraintLayout.class);
    target.cl3 = Utils.findRequiredViewAsType(source, R.id.cl_3, "field 'cl3'", ConstraintLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListNewAdapter.GamePlayViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBg = null;
    target.ivTitle = null;
    target.cl1 = null;
    target.cl2 = null;
    target.cl3 = null;
    target.rlEmpty = null;
  }
}
