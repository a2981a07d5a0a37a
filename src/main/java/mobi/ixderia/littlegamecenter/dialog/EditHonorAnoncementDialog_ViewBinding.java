/*
 * Binds EditHonorAnoncementDialog's text field and its cancel and confirm clicks, which both go
 * through debouncing listeners to onViewClicked. unbind clears the field and listeners and throws
 * if called a second time.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class EditHonorAnoncementDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which blocks a second unbind.
   */
  private EditHonorAnoncementDialog target;

  private View tvCancelView;
  private View tvSureView;

  @UiThread
  public EditHonorAnoncementDialog_ViewBinding(final EditHonorAnoncementDialog target,
      View source) {
    this.target = target;

    View view;
    // The edit text is bound as a field only and gets no click handler.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // Cancel and confirm views are not stored in the dialog; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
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
    EditHonorAnoncementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;

    // Removing both listeners releases the dialog reference held by the views.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
