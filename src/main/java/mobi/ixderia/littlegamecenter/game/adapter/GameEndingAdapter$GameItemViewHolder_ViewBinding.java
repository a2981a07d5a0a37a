/*
 * Binds the six views of a ranking row into the fields of GameEndingAdapter.GameItemViewHolder and
 * clears them again. The constructor runs once, when the holder is bound with ButterKnife. unbind
 * may then be called at most once.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankTextView;

public class GameEndingAdapter$GameItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, so a second call can be detected.
   */
  private GameEndingAdapter.GameItemViewHolder target;

  @UiThread
  public GameEndingAdapter$GameItemViewHolder_ViewBinding(GameEndingAdapter.GameItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. The quoted
    // field name goes into the error raised when a view is missing or has another type.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.ivSexLogo = Utils.findRequiredViewAsType(source, R.id.iv_sex_logo, "field 'ivSexLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.btnIsFollow = Utils.findRequiredViewAsType(source, R.id.btn_is_follow, "field 'btnIsFollow'", ImageButton.class);
    target.tvStageRank = Utils.findRequiredViewAsType(source, R.id.tv_stage_rank, "field 'tvStageRank'", RankTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEndingAdapter.GameItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.ivSexLogo = null;
    target.tvName = null;
    target.tvScore = null;
    target.btnIsFollow = null;
    target.tvStageRank = null;
  }
}
