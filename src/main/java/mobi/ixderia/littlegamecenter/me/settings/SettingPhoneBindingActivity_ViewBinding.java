/*
 * Connects SettingPhoneBindingActivity to its layout. It looks up the two input fields, the
 * get-code view and the bind button and stores them in the activity's fields. It sends clicks on
 * the get-code view, the bind button and tvBack to the matching handlers. unbind clears those
 * fields and listeners.
 */
package mobi.ixderia.littlegamecenter.me.settings;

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

public class SettingPhoneBindingActivity_ViewBinding implements Unbinder {
  private SettingPhoneBindingActivity target;

  private View tvGetVerifyCodeView;
  private View btnBindingView;
  private View tvBackView;

  @UiThread
  public SettingPhoneBindingActivity_ViewBinding(SettingPhoneBindingActivity target) {
    // Uses the window's decor view as the root, so every view ID must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPhoneBindingActivity_ViewBinding(final SettingPhoneBindingActivity target,
      View source) {
    this.target = target;

    View view;
    // These lookups throw if the ID is missing or the view has the wrong type, so a layout change
    // fails at bind time rather than later.
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etInputPhoneNumber, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.etInputVerifyCode, "field 'etInputVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode' and method 'onClickGetVerifyCode'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tvGetVerifyCode, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, which helps keep a double tap from
    // starting two code requests.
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
    // tvBack has no field on the activity; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPhoneBindingActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhoneNumber = null;
    target.etInputVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.btnBinding = null;

    // The listeners are removed because they capture the activity, and the stored views are then
    // released.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    btnBindingView.setOnClickListener(null);
    btnBindingView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
