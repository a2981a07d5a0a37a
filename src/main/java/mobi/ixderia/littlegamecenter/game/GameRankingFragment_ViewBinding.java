/*
 * Binds the four view fields of GameRankingFragment inside source and routes taps on the
 * scroll-to-top image to the fragment's onClick. unbind reverses this and may run only once; a
 * second call throws IllegalStateException. scrollTopView is kept only so unbind can remove that
 * listener.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class GameRankingFragment_ViewBinding implements Unbinder {
  private GameRankingFragment target;

  private View scrollTopView;

  /**
   * There is no window-based constructor here, so source must be the fragment's inflated root.
   * Each id must exist there with the declared view type.
   */
  @UiThread
  public GameRankingFragment_ViewBinding(final GameRankingFragment target, View source) {
    this.target = target;

    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
    target.tvEmpty1 = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty1'", TextView.class);
    target.tvEmpty2 = Utils.findRequiredViewAsType(source, R.id.tv_empty2, "field 'tvEmpty2'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'ivScrollTop' and method 'onClick'");
    target.ivScrollTop = Utils.castView(view, R.id.iv_scroll_top, "field 'ivScrollTop'", ImageView.class);
    scrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRank = null;
    target.tvEmpty1 = null;
    target.tvEmpty2 = null;
    target.ivScrollTop = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener holds.
    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
  }
}
