/*
 * Wires LoginActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * attaches a debouncing listener that forwards clicks to the handler. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. unbind clears target first, so a
 * second call throws IllegalStateException.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131755197;

  private View view2131755315;

  private View view2131755316;

  private View view2131755317;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This form searches the window's decor view, so it only finds the views once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the quoted description if the id is absent or the view has a
    // different type.
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClickLoginButton'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view2131755197 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open the
    // verification-code screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLoginButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQLogin, "field 'ivQQLogin' and method 'onClickQQLogin'");
    target.ivQQLogin = Utils.castView(view, R.id.ivQQLogin, "field 'ivQQLogin'", ImageView.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickQQLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatLogin, "field 'ivWeChatLogin' and method 'onClickWeChatLogin'");
    target.ivWeChatLogin = Utils.castView(view, R.id.ivWeChatLogin, "field 'ivWeChatLogin'", ImageView.class);
    view2131755316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickWeChatLogin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUserAgreement(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing the target first makes a second unbind fail at once, instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhoneNumber = null;
    target.btnLogin = null;
    target.ivQQLogin = null;
    target.ivWeChatLogin = null;
    target.tvUserAgreement = null;

    // The listeners are removed from the stored views, because the activity fields were nulled
    // above and the anonymous listeners still reference target.
    view2131755197.setOnClickListener(null);
    view2131755197 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755316.setOnClickListener(null);
    view2131755316 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
  }
}
