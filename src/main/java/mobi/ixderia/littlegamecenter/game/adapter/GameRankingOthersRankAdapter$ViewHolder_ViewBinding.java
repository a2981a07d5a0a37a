/*
 * Connects the seven views of a ranking row to the holder's fields by id and clears them on
 * unbind. The constructor must be given the inflated row as its source.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingOthersRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameRankingOthersRankAdapter.ViewHolder target;

  @UiThread
  public GameRankingOthersRankAdapter$ViewHolder_ViewBinding(GameRankingOthersRankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names need not match the ids: tvName and tvScore are filled from the tv_first_name and
    // tv_first_score ids.
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'tvScore'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_rank_state, "field 'ivState'", ImageView.class);
    // line is looked up as a plain View with no type check, because the holder only toggles its
    // visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingOthersRankAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.ivRank = null;
    target.tvName = null;
    target.tvScore = null;
    target.ivSex = null;
    target.ivState = null;
    target.line = null;
  }
}
