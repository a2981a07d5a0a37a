/*
 * Wires the dialog's three text views to its fields and routes their clicks to onViewClicked,
 * keeping each view so unbind can detach the listeners and clear the fields.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class RoomStartGameDialog_ViewBinding implements Unbinder {
  private RoomStartGameDialog target;

  private View view2131297853;

  private View view2131297954;

  private View view2131298003;

  @UiThread
  public RoomStartGameDialog_ViewBinding(RoomStartGameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // a TextView, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view2131297853 = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap on start
    // does not call success() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view2131297954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait, "field 'mTvWait' and method 'onViewClicked'");
    target.mTvWait = Utils.castView(view, R.id.tv_wait, "field 'mTvWait'", TextView.class);
    view2131298003 = view;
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
    RoomStartGameDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching released views;
    // RoomStartGameDialog calls this once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvStart = null;
    target.mTvWait = null;

    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131297954.setOnClickListener(null);
    view2131297954 = null;
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
  }
}
