/*
 * Connects LoginTypeActivity to its layout. The constructor finds the agreement text and the video
 * view and stores both in the activity. It also gives five views click listeners that call the
 * activity's agreement, phone, QQ, WeChat and close handlers. Each clicked view is also kept here
 * so unbind can remove its listener. unbind nulls the target first, so a second call throws
 * instead of touching cleared fields.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;

public class LoginTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; its null value marks the binding as already released.
   */
  private LoginTypeActivity target;

  /**
   * These five fields only let unbind remove the listeners. The phone, QQ, WeChat and close views
   * are not stored on the activity at all.
   */
  private View view7f090957;

  private View view7f090510;

  private View view7f090299;

  private View view7f0902ea;

  private View view7f090367;

  @UiThread
  public LoginTypeActivity_ViewBinding(LoginTypeActivity target) {
    // Searches from the decor view, so the activity's layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTypeActivity_ViewBinding(final LoginTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, if the id is missing. Any
    // later bindings are then never made.
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view7f090957 = view;
    // DebouncingOnClickListener ignores a repeat click until the previous one has been posted
    // through, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    // The video view gets a field only and no listener. unbind therefore clears the field but has
    // no listener to remove for it.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.custom_video_view, "field 'mVideoView'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    view7f090510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClickQQLogin'");
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClickWeChatLogin'");
    view7f0902ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickcloseLogin'");
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickcloseLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTypeActivity target = this.target;
    // Stops a second unbind before it calls setOnClickListener on view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.mVideoView = null;

    view7f090957.setOnClickListener(null);
    view7f090957 = null;
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
  }
}
