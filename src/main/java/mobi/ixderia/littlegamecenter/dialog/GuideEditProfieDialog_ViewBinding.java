/*
 * Binds GuideEditProfieDialog's three annotated views. The constructor finds each id in the source
 * view, casts it into the dialog's field, and routes its clicks through a
 * DebouncingOnClickListener to onViewClicked. unbind reverses this by clearing the fields and
 * listeners. The target reference serves as a guard, so a second unbind throws.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class GuideEditProfieDialog_ViewBinding implements Unbinder {
  private GuideEditProfieDialog target;

  /**
   * These references are held apart from the target's fields so unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View ivCloseView;
  private View tvGoEditView;
  private View tvGuideDontFuckView;

  @UiThread
  public GuideEditProfieDialog_ViewBinding(final GuideEditProfieDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps runs onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_edit, "field 'tvGoEdit' and method 'onViewClicked'");
    target.tvGoEdit = Utils.castView(view, R.id.tv_go_edit, "field 'tvGoEdit'", TextView.class);
    tvGoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_dont_fuck, "field 'tvGuideDontFuck' and method 'onViewClicked'");
    target.tvGuideDontFuck = Utils.castView(view, R.id.tv_guide_dont_fuck, "field 'tvGuideDontFuck'", TextView.class);
    tvGuideDontFuckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideEditProfieDialog target = this.target;
    // Nulling target on the next line marks the binding as released, so any later unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvGoEdit = null;
    target.tvGuideDontFuck = null;

    // Removing the listeners stops the views from holding references to the dialog through the
    // anonymous classes.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvGoEditView.setOnClickListener(null);
    tvGoEditView = null;
    tvGuideDontFuckView.setOnClickListener(null);
    tvGuideDontFuckView = null;
  }
}
