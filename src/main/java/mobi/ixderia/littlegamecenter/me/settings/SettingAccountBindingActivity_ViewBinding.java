/*
 * Connects SettingAccountBindingActivity's annotated fields and click methods to its layout. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each required view, assigns it to the activity's field and attaches a debouncing click
 * listener that forwards to the matching handler. Each clickable view is also kept in a field here
 * so unbind can remove its listener later.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingAccountBindingActivity_ViewBinding implements Unbinder {
  private SettingAccountBindingActivity target;

  /**
   * These fields exist only so unbind can detach the listeners. They hold the activity's three
   * rows plus the back and switch-account buttons, which have no activity field.
   */
  private View view2131297316;

  private View view2131297361;

  private View view2131297386;

  private View view2131297650;

  private View view2131296458;

  @UiThread
  public SettingAccountBindingActivity_ViewBinding(SettingAccountBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAccountBindingActivity_ViewBinding(final SettingAccountBindingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhoneNumberBinding = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumberBinding, "field 'tvPhoneNumberBinding'", TextView.class);
    target.tvQQBinding = Utils.findRequiredViewAsType(source, R.id.tvQQBinding, "field 'tvQQBinding'", TextView.class);
    target.tvWechatBinding = Utils.findRequiredViewAsType(source, R.id.tvWechatBinding, "field 'tvWechatBinding'", TextView.class);
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.rlNewMessageNotification, "field 'mRlPhone' and method 'onClickBindingPhone'");
    target.mRlPhone = Utils.castView(view, R.id.rlNewMessageNotification, "field 'mRlPhone'", RelativeLayout.class);
    view2131297316 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap on a row cannot start two bindings at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindingPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'mRlQQ' and method 'onClickBindingQq'");
    target.mRlQQ = Utils.castView(view, R.id.rl_qq, "field 'mRlQQ'", RelativeLayout.class);
    view2131297361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindingQq(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClickBindingWechat'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindingWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    view2131297650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_account, "method 'onClickSwitchAccount'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickSwitchAccount takes no View, so the clicked view is not passed on.
        target.onClickSwitchAccount();
      }
    });
  }

  /**
   * This can run only once: the first call clears target, so a second call throws
   * IllegalStateException. Nulling the fields and listeners drops the references to the activity
   * and its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingAccountBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumberBinding = null;
    target.tvQQBinding = null;
    target.tvWechatBinding = null;
    target.mRlPhone = null;
    target.mRlQQ = null;
    target.mRlWechat = null;

    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131297361.setOnClickListener(null);
    view2131297361 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
