/*
 * Wires the three views of a game-list row into its view holder and releases them again: the
 * constructor looks each view up by id under the row's root and stores it in the holder's fields,
 * and unbind clears them.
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

public class GameRankingGameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameRankingGameListAdapter.ViewHolder target;

  @UiThread
  public GameRankingGameListAdapter$ViewHolder_ViewBinding(GameRankingGameListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view found is not of the
    // requested type.
    target.ivGameImg = Utils.findRequiredViewAsType(source, R.id.iv_game_img, "field 'ivGameImg'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.ivGameSelect = Utils.findRequiredViewAsType(source, R.id.iv_game_select, "field 'ivGameSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingGameListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGameImg = null;
    target.tvGameName = null;
    target.ivGameSelect = null;
  }
}
