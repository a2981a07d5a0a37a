/*
 * Wires a recent-play row's views into its view holder with ButterKnife and routes taps on the row
 * to the holder's onClick. The constructor looks up four views by id and attaches a click
 * listener. unbind nulls the fields, detaches that listener and may run only once.
 */
package mobi.ixderia.littlegamecenter.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class RecentPlayResultListRecyclerViewAdapter$RecentPlayResultItemViewHolder_ViewBinding implements Unbinder {
  private RecentPlayResultListRecyclerViewAdapter.RecentPlayResultItemViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it installed on this view.
   */
  private View llRecentPlayResultView;

  @UiThread
  public RecentPlayResultListRecyclerViewAdapter$RecentPlayResultItemViewHolder_ViewBinding(RecentPlayResultListRecyclerViewAdapter.RecentPlayResultItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looked up once as an untyped view and then cast, because the same view serves both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.llRecentPlayResult, "field 'llRecentPlayResult' and method 'onClick'");
    target.llRecentPlayResult = Utils.castView(view, R.id.llRecentPlayResult, "field 'llRecentPlayResult'", RelativeLayout.class);
    llRecentPlayResultView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivGamePicture = Utils.findRequiredViewAsType(source, R.id.ivGamePicture, "field 'ivGamePicture'", NetworkImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tvGameName, "field 'tvGameName'", TextView.class);
    target.tvWinNumber = Utils.findRequiredViewAsType(source, R.id.tvWinNumber, "field 'tvWinNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentPlayResultListRecyclerViewAdapter.RecentPlayResultItemViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecentPlayResult = null;
    target.ivGamePicture = null;
    target.tvGameName = null;
    target.tvWinNumber = null;

    // Clearing the listener drops the anonymous class's reference to the holder, which it reaches
    // through the captured target.
    llRecentPlayResultView.setOnClickListener(null);
    llRecentPlayResultView = null;
  }
}
