/*
 * Looks up the holder's avatar, name and room-name views in the item view by id and stores them in
 * the holder's fields. unbind clears those fields and the stored holder, and throws if it is
 * called a second time.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceRoomCardItemAdapter$CardItemViewHolder_ViewBinding implements Unbinder {
  private VoiceRoomCardItemAdapter.CardItemViewHolder target;

  @UiThread
  public VoiceRoomCardItemAdapter$CardItemViewHolder_ViewBinding(
      VoiceRoomCardItemAdapter.CardItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view has
    // another class, so a layout mismatch shows up when the holder is created.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomCardItemAdapter.CardItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvRoomName = null;
  }
}
