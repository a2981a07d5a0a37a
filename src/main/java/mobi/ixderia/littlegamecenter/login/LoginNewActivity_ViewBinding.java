/*
 * Connects LoginNewActivity to its layout. The constructor finds five views under a root view and
 * stores four of them in the activity's fields. It gives each of the five a click listener that
 * calls the matching activity handler. It also keeps every clicked view in its own fields, so
 * unbind can remove each listener and clear the activity fields later. Construction must happen on
 * the UI thread after the layout exists, and unbind may run only once per instance.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and clicks. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private LoginNewActivity target;

  /**
   * Each of these five fields holds one clicked view so unbind can remove its listener. This
   * includes the tvPhoneLogin view, which has no field on the activity.
   */
  private View view7f0902eb;

  private View view7f090902;

  private View view7f090957;

  private View view7f0902f1;

  private View view7f090510;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be attached
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, findRequiredView throws an IllegalStateException whose
    // message includes the given description. castView fails in the same way if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivQQLogin, "field 'ivQQLogin' and method 'onClickQQLogin'");
    target.ivQQLogin = Utils.castView(view, R.id.ivQQLogin, "field 'ivQQLogin'", ImageView.class);
    view7f0902eb = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been posted
    // through, so a quick double tap calls onClickQQLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatLogin, "field 'ivWeChatLogin' and method 'onClickWeChatLogin'");
    target.ivWeChatLogin = Utils.castView(view, R.id.ivWeChatLogin, "field 'ivWeChatLogin'", ImageView.class);
    view7f090902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view7f090957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVisitorLogin, "field 'ivVisitorLogin' and method 'onClickVisitor'");
    target.ivVisitorLogin = Utils.castView(view, R.id.ivVisitorLogin, "field 'ivVisitorLogin'", ImageView.class);
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisitor(p0);
      }
    });
    // Only a click handler is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    view7f090510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second unbind stops here, before it can call setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQQLogin = null;
    target.ivWeChatLogin = null;
    target.tvUserAgreement = null;
    target.ivVisitorLogin = null;

    // Clearing each listener, after nulling the activity fields above, removes the views'
    // references to this binding and its target.
    view7f0902eb.setOnClickListener(null);
    view7f0902eb = null;
    view7f090902.setOnClickListener(null);
    view7f090902 = null;
    view7f090957.setOnClickListener(null);
    view7f090957 = null;
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
  }
}
