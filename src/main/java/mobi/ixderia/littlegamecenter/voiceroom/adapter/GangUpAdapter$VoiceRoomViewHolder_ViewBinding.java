/*
 * Connects the nine view fields of GangUpAdapter.VoiceRoomViewHolder to children of a row view by
 * id, and later disconnects them. The constructor looks up each required view, checks its type and
 * stores it on the holder. unbind then sets the same fields to null and drops the holder
 * reference, so a second unbind throws.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GangUpAdapter$VoiceRoomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, and that null is how a repeated
   * unbind is detected.
   */
  private GangUpAdapter.VoiceRoomViewHolder target;

  @UiThread
  public GangUpAdapter$VoiceRoomViewHolder_ViewBinding(GangUpAdapter.VoiceRoomViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is of another class. The
    // quoted text names the field in that error.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvRoomName'", TextView.class);
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvChatTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_chat_time_desc, "field 'tvChatTimeDesc'", TextView.class);
    target.tvOfficial = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tvOfficial'", TextView.class);
    target.lottieOfficial = Utils.findRequiredViewAsType(source, R.id.lottie_official, "field 'lottieOfficial'", LottieAnimationView.class);
    target.ivBlink = Utils.findRequiredViewAsType(source, R.id.iv_blink, "field 'ivBlink'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GangUpAdapter.VoiceRoomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.tvRoomName = null;
    target.ivTitleBg = null;
    target.ivHead = null;
    target.tvNum = null;
    target.ivStatus = null;
    target.tvChatTimeDesc = null;
    target.tvOfficial = null;
    target.lottieOfficial = null;
    target.ivBlink = null;
  }
}
