/*
 * Binds the iv_album view into a UserProfileAlbumFragment's ivAlbum field, then clears it again on
 * unbind.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class UserProfileAlbumFragment_ViewBinding implements Unbinder {
  private UserProfileAlbumFragment target;

  @UiThread
  public UserProfileAlbumFragment_ViewBinding(UserProfileAlbumFragment target, View source) {
    this.target = target;

    // Throws if the layout has no iv_album or it is not a NetworkImageView.
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileAlbumFragment target = this.target;
    // Clearing target makes a second unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum = null;
  }
}
