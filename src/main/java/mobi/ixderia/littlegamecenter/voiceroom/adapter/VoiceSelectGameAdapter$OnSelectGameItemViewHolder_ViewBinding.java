/*
 * Finds the holder's game image, game name, player count and selection mark in the item view and
 * assigns them to its fields. unbind nulls those fields and rejects a second call.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceSelectGameAdapter$OnSelectGameItemViewHolder_ViewBinding implements Unbinder {
  private VoiceSelectGameAdapter.OnSelectGameItemViewHolder target;

  @UiThread
  public VoiceSelectGameAdapter$OnSelectGameItemViewHolder_ViewBinding(
      VoiceSelectGameAdapter.OnSelectGameItemViewHolder target, View source) {
    this.target = target;

    target.mNiSelectGame = Utils.findRequiredViewAsType(source, R.id.ni_select_game, "field 'mNiSelectGame'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Each lookup throws if the id is absent or the view has another class, and the error message
    // names the field.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSelectGameAdapter.OnSelectGameItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.mNiSelectGame = null;
    target.tvGameName = null;
    target.tvNum = null;
    target.ivSelected = null;
  }
}
