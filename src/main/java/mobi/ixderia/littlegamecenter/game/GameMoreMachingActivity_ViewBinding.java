/*
 * Connects the activity's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each id as a required view of the given type and stores it in the
 * matching field. The seven head views go into mMoreMatchList in order from head_first to
 * head_sevent, which is the slot order startMoreMatchAnimation uses. unbind nulls those fields and
 * can run only once.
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

public class GameMoreMachingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind.
   */
  private GameMoreMachingActivity target;

  @UiThread
  public GameMoreMachingActivity_ViewBinding(GameMoreMachingActivity target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameMoreMachingActivity_ViewBinding(GameMoreMachingActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the error message names the field.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
    target.mLonginHeadIcon = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon, "field 'mLonginHeadIcon'", NetworkImageView.class);
    target.tvMachingTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_success, "field 'tvMachingTitle'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.rankImageView = Utils.findRequiredViewAsType(source, R.id.rank_view, "field 'rankImageView'", RankImageView.class);
    target.mMoreMatchList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.head_first, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_second, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_third, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_four, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_five, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_six, "field 'mMoreMatchList'", NetworkImageView.class),
        Utils.findRequiredViewAsType(source, R.id.head_sevent, "field 'mMoreMatchList'", NetworkImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMoreMachingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.tvMachingTime = null;
    target.mLonginHeadIcon = null;
    target.tvMachingTitle = null;
    target.tvGameName = null;
    target.rankImageView = null;
    target.mMoreMatchList = null;
  }
}
