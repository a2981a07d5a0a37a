/*
 * Fills and clears the two view fields of PyListAdapter.PyListViewHolder. The constructor finds
 * each view by id in the source view and casts it to its type. unbind nulls both fields and drops
 * the holder reference.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class PyListAdapter$PyListViewHolder_ViewBinding implements Unbinder {
  private PyListAdapter.PyListViewHolder target;

  @UiThread
  public PyListAdapter$PyListViewHolder_ViewBinding(PyListAdapter.PyListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.rlLetter = Utils.findRequiredViewAsType(source, R.id.rlLetter, "field 'rlLetter'", RelativeLayout.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PyListAdapter.PyListViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLetter = null;
    target.tvLetter = null;
  }
}
