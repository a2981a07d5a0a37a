/*
 * Wires LoginCrowdingActivity to its layout. The constructor looks up each required view under the
 * given source view and assigns the two fields. It then attaches a DebouncingOnClickListener to
 * each of five clickable views, forwarding the click to the matching @OnClick method. Each
 * clickable view is kept in a field so unbind can detach its listener. The one-argument
 * constructor uses the activity's decor view as the source.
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

public class LoginCrowdingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the bindings as already released.
   */
  private LoginCrowdingActivity target;

  /**
   * Kept only so unbind can remove the agreement text's listener; the four fields below do the
   * same for the other clickable views.
   */
  private View view2131297667;

  private View view2131297660;

  private View view2131297269;

  private View view2131298083;

  private View view2131296811;

  @UiThread
  public LoginCrowdingActivity_ViewBinding(LoginCrowdingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCrowdingActivity_ViewBinding(final LoginCrowdingActivity target, View source) {
    this.target = target;

    View view;
    // The agreement TextView is both a field and a click target, so a single lookup serves both.
    // findRequiredView fails with the given description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tvUserAgreement, "field 'tvUserAgreement' and method 'onClickUserAgreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement(p0);
      }
    });
    // The video view is only assigned to a field and gets no click listener.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.custom_video_view, "field 'mVideoView'", CustomVideoView.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneLogin, "method 'onClickPhoneLogin'");
    view2131297660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClickQQLogin'");
    view2131297269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClickWeChatLogin'");
    view2131298083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeChatLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickcloseLogin'");
    view2131296811 = view;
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
    // unbind works once: a second call finds a null target and throws IllegalStateException. It
    // clears the target, then the two fields, then detaches and drops each stored click listener.
    LoginCrowdingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.mVideoView = null;

    view2131297667.setOnClickListener(null);
    view2131297667 = null;
    view2131297660.setOnClickListener(null);
    view2131297660 = null;
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131298083.setOnClickListener(null);
    view2131298083 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
