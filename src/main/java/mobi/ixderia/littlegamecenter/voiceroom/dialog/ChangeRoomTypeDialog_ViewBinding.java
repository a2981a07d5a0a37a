/*
 * Connects ChangeRoomTypeDialog to its inflated layout. It looks up the grid and the confirm
 * button by id, stores them in the dialog's fields, and routes clicks on the confirm button and
 * the blank area to onViewClicked. unbind reverses this by nulling the fields and removing both
 * click listeners.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class ChangeRoomTypeDialog_ViewBinding implements Unbinder {
  private ChangeRoomTypeDialog target;

  private View tvSureView;

  private View viewBlankView;

  @UiThread
  public ChangeRoomTypeDialog_ViewBinding(final ChangeRoomTypeDialog target, View source) {
    this.target = target;

    // findRequiredView calls throw if the layout lacks the id, so the layout must contain rv,
    // tv_sure and view_blank.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores a further click until the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_blank, "method 'onViewClicked'");
    viewBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRoomTypeDialog target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    viewBlankView.setOnClickListener(null);
    viewBlankView = null;
  }
}
