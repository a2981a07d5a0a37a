/*
 * Fills a holder's game-name text view and game-image view from its inflated item view, then
 * clears both fields again on unbind. Each lookup throws if the id is missing or the view has a
 * different type, so a layout mismatch fails when the holder is built, not later.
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

public class GameCarViewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameCarViewListAdapter.ViewHolder target;

  @UiThread
  public GameCarViewListAdapter$ViewHolder_ViewBinding(GameCarViewListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name_bottom, "field 'tvGameName'", TextView.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game_home, "field 'ivGame'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCarViewListAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing, because the
    // target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameName = null;
    target.ivGame = null;
  }
}
