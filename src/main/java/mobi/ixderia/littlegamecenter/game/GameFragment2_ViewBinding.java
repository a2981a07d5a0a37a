/*
 * Wires a GameFragment2 to its layout with Butter Knife. The constructor finds the view pager, the
 * tab indicator and the add-friends icon under the given root view and stores them in the
 * fragment's fields. unbind sets those fields back to null so the fragment no longer holds the
 * views.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameFragment2_ViewBinding implements Unbinder {
  private GameFragment2 target;

  @UiThread
  public GameFragment2_ViewBinding(GameFragment2 target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mIvAddFriends = Utils.findRequiredViewAsType(source, R.id.iv_add_friends, "field 'mIvAddFriends'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment2 target = this.target;
    // Because target is set to null on the first call, a second unbind throws, so each binding can
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.magicIndicator = null;
    target.mIvAddFriends = null;
  }
}
