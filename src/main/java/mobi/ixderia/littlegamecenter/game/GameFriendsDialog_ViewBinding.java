/*
 * Binds the count text, the list and the blank backdrop of GameFriendsDialog, and routes taps on
 * the backdrop to onViewClicked. The backdrop view is also kept in viewBlankClickView, so unbind
 * can detach its click listener after clearing the dialog's fields.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class GameFriendsDialog_ViewBinding implements Unbinder {
  private GameFriendsDialog target;

  private View viewBlankClickView;

  @UiThread
  public GameFriendsDialog_ViewBinding(final GameFriendsDialog target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank' and method 'onViewClicked'");
    target.viewBlank = view;
    viewBlankClickView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFriendsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.rv = null;
    target.viewBlank = null;

    // Removing the listener releases the anonymous class's reference to the dialog, so the
    // backdrop view no longer keeps the dialog reachable.
    viewBlankClickView.setOnClickListener(null);
    viewBlankClickView = null;
  }
}
