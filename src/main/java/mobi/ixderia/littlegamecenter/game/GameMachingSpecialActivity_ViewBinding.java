/*
 * Binds six views of GameMachingSpecialActivity by ID into its fields and clears them again on
 * unbind. The speaker and microphone toggles are not bound here; the activity finds them itself in
 * initView.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;

public class GameMachingSpecialActivity_ViewBinding implements Unbinder {
  private GameMachingSpecialActivity target;

  @UiThread
  public GameMachingSpecialActivity_ViewBinding(GameMachingSpecialActivity target) {
    // Searches the activity's decor view for the bound IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMachingSpecialActivity_ViewBinding(GameMachingSpecialActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
    target.mLonginHeadIcon = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon, "field 'mLonginHeadIcon'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvMachingTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_success, "field 'tvMachingTitle'", TextView.class);
    target.rankImageView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankImageView'", RankImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMachingSpecialActivity target = this.target;
    // The first call clears target, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.tvMachingTime = null;
    target.mLonginHeadIcon = null;
    target.tvGameName = null;
    target.tvMachingTitle = null;
    target.rankImageView = null;
  }
}
