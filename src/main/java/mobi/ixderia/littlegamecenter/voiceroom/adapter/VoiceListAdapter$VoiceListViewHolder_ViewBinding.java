/*
 * Fills the fourteen view fields of a room row holder from its inflated layout and clears them
 * again on unbind. The constructor looks up each view by its resource id under source and casts it
 * to the declared type. Utils.findRequiredViewAsType fails with an exception naming the field when
 * a view is missing, so the row layout must contain every id listed here. unbind drops the
 * holder's view references and can run only once, because the stored target is cleared first.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceListAdapter$VoiceListViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.VoiceListViewHolder target;

  @UiThread
  public VoiceListAdapter$VoiceListViewHolder_ViewBinding(
      VoiceListAdapter.VoiceListViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvManNum = Utils.findRequiredViewAsType(source, R.id.tv_man_num, "field 'tvManNum'", TextView.class);
    target.tvWomanNum = Utils.findRequiredViewAsType(source, R.id.tv_woman_num, "field 'tvWomanNum'", TextView.class);
    target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.ivRoomType = Utils.findRequiredViewAsType(source, R.id.iv_room_type, "field 'ivRoomType'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", NetworkImageView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // The field is named ivVoiceAnimator but its id is iv_voice_room_animator, so renaming the
    // layout id means changing the id here, not the field name.
    target.ivVoiceAnimator = Utils.findRequiredViewAsType(source, R.id.iv_voice_room_animator, "field 'ivVoiceAnimator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.VoiceListViewHolder target = this.target;
    // A second call finds target already null and throws, so a double release shows up at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
    target.tvTitle = null;
    target.tvManNum = null;
    target.tvWomanNum = null;
    target.tvRadio = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvJoin = null;
    target.ivRoomType = null;
    target.tvNum = null;
    target.ivGame = null;
    target.clContent = null;
    target.ivVoiceAnimator = null;
  }
}
