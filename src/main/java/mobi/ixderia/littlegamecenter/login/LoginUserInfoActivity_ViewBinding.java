/*
 * Connects LoginUserInfoActivity's view fields and its confirm click to views under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the root. Each lookup is required, so a missing id or a wrong view type fails at bind time. The
 * confirm button is kept so that unbind can detach its listener.
 */
package mobi.ixderia.littlegamecenter.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class LoginUserInfoActivity_ViewBinding implements Unbinder {
  private LoginUserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnConfirmView;

  @UiThread
  public LoginUserInfoActivity_ViewBinding(LoginUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginUserInfoActivity_ViewBinding(final LoginUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rbMan, "field 'rbMan'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClickConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener filters rapid repeat clicks before calling onClickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickConfirm(clicked);
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'mTvAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUserInfoActivity target = this.target;
    // A second unbind throws; clearing target first makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.etNickName = null;
    target.rgSex = null;
    target.rbMan = null;
    target.rbFemale = null;
    target.btnConfirm = null;
    target.mTvAge = null;

    // Detaching the listener means the button no longer calls into the activity after unbinding.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
