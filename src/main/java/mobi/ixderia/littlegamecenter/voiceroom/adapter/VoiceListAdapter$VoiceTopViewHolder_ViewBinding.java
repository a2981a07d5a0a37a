/*
 * Wires the seven views of the list's header row into its holder, looking each up by resource id
 * under the inflated source and failing if one is absent. The views include a constraint Group, a
 * Lottie animation view and a banner carousel. unbind clears every field and the stored target,
 * and throws on a second call.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.Banner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceListAdapter$VoiceTopViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.VoiceTopViewHolder target;

  @UiThread
  public VoiceListAdapter$VoiceTopViewHolder_ViewBinding(
      VoiceListAdapter.VoiceTopViewHolder target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.groupBottom = Utils.findRequiredViewAsType(source, R.id.group_bottom, "field 'groupBottom'", Group.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottieView'", LottieAnimationView.class);
    // This field has the banner library's Banner view type, not the app's Banner model of the same
    // simple name, which holds the slide data.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.VoiceTopViewHolder target = this.target;
    // The check comes before any field is cleared, so a repeat call fails before it touches a
    // holder that may already have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.groupBottom = null;
    target.lottieView = null;
    target.banner = null;
  }
}
