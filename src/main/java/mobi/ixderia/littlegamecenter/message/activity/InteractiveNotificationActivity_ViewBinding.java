/*
 * Wires an InteractiveNotificationActivity to its layout views: the constructors look up three
 * text views and the empty-list container by id and store them in the activity's fields, and
 * unbind clears those fields once.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class InteractiveNotificationActivity_ViewBinding implements Unbinder {
  private InteractiveNotificationActivity target;

  @UiThread
  public InteractiveNotificationActivity_ViewBinding(InteractiveNotificationActivity target) {
    // With no explicit root, the window's decor view is searched, so this must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveNotificationActivity_ViewBinding(InteractiveNotificationActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'mLlEmptyList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveNotificationActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.tvBack = null;
    target.mLlEmptyList = null;
  }
}
