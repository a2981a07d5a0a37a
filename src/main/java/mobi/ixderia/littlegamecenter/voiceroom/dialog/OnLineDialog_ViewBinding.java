/*
 * Connects OnLineDialog to its layout. It finds the count text, the list, the blank area and the
 * empty-state text by id, stores them in the dialog's fields, and sends debounced clicks on the
 * blank area to onViewClicked. unbind clears those fields and the listener.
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

public class OnLineDialog_ViewBinding implements Unbinder {
  private OnLineDialog target;

  private View viewBlankView;

  @UiThread
  public OnLineDialog_ViewBinding(final OnLineDialog target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    // The blank area is both a field and a click target, so one lookup serves both; a missing id
    // throws.
    view = Utils.findRequiredView(source, R.id.view_blank, "field 'viewBlank' and method 'onViewClicked'");
    target.viewBlank = view;
    viewBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoneData = Utils.findRequiredViewAsType(source, R.id.tv_none_data, "field 'tvNoneData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineDialog target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.rv = null;
    target.viewBlank = null;
    target.tvNoneData = null;

    viewBlankView.setOnClickListener(null);
    viewBlankView = null;
  }
}
