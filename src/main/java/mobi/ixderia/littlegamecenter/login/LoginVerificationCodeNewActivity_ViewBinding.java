/*
 * Binds LoginVerificationCodeNewActivity's views for ButterKnife. The constructor finds four views
 * for the activity's @BindView fields and attaches debounced click listeners to six views, each
 * forwarding to the matching @OnClick method. unbind reverses both steps and may be called only
 * once.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class LoginVerificationCodeNewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings cleared so a second unbind throws.
   */
  private LoginVerificationCodeNewActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View tvGetVerifyCodeView;
  private View btnBindingView;
  private View tvBackView;
  private View ivQQLoginView;
  private View ivWeChatLoginView;
  private View ivVisitorLoginView;

  @UiThread
  public LoginVerificationCodeNewActivity_ViewBinding(LoginVerificationCodeNewActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationCodeNewActivity_ViewBinding(final LoginVerificationCodeNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the description string names the
    // field in the error.
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.etInputVerifyCode, "field 'etInputVerifyCode'", EditText.class);
    // Finding first and casting afterwards lets one view fill the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClickGetVerifyCode'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetVerifyCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBinding, "field 'btnBinding' and method 'onClickBinding'");
    target.btnBinding = Utils.castView(view, R.id.btnBinding, "field 'btnBinding'", Button.class);
    btnBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBinding(p0);
      }
    });
    // The back, QQ, WeChat and visitor views have click methods but no fields, so only the View
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQLogin, "method 'onClickQQLogin'");
    ivQQLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeChatLogin, "method 'onClickWeChatLogin'");
    ivWeChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVisitorLogin, "method 'onVisitorLogin'");
    ivVisitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitorLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerificationCodeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.etInputPhoneNumber = null;
    target.etInputVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.btnBinding = null;

    // Removing each listener stops the views from calling back into the activity.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivQQLoginView.setOnClickListener(null);
    ivQQLoginView = null;
    ivWeChatLoginView.setOnClickListener(null);
    ivWeChatLoginView = null;
    ivVisitorLoginView.setOnClickListener(null);
    ivVisitorLoginView = null;
  }
}
