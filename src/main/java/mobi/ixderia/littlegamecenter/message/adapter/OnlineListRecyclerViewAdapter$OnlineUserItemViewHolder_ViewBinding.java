/*
 * Connects an OnlineListRecyclerViewAdapter row holder to its avatar and name views and routes
 * taps on the onlineUser view to the holder's onClick; unbind removes that listener and nulls the
 * fields.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class OnlineListRecyclerViewAdapter$OnlineUserItemViewHolder_ViewBinding implements Unbinder {
  private OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target;

  /**
   * Kept only so unbind can detach the click listener; this view is not assigned to any holder
   * field.
   */
  private View onlineUserView;

  @UiThread
  public OnlineListRecyclerViewAdapter$OnlineUserItemViewHolder_ViewBinding(final OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The message names only the method because this view is bound for clicks, not stored on the
    // holder.
    view = Utils.findRequiredView(source, R.id.onlineUser, "method 'onClick'");
    onlineUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineListRecyclerViewAdapter.OnlineUserItemViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.tvName = null;

    onlineUserView.setOnClickListener(null);
    onlineUserView = null;
  }
}
