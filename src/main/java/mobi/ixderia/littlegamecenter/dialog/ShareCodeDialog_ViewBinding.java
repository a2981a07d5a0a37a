/*
 * Holds the ButterKnife binding for ShareCodeDialog. The constructor finds the avatar view in the
 * inflated layout and assigns it to the dialog's field. unbind clears that field and drops the
 * target.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class ShareCodeDialog_ViewBinding implements Unbinder {
  private ShareCodeDialog target;

  @UiThread
  public ShareCodeDialog_ViewBinding(ShareCodeDialog target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCodeDialog target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}
