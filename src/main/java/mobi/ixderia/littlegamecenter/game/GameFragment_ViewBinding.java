/*
 * Binds ten views from GameFragment's layout to its fields with Butter Knife. The constructor
 * looks up each id under the source view, checks its type and writes it into the fragment. unbind
 * writes null back into the same fields. The two methods cover the same field list, so a field
 * added to one must also be added to the other.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    // The fragment is kept here only so that unbind can reach the same fields later.
    this.target = target;

    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon_home, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.mIvAddFriends = Utils.findRequiredViewAsType(source, R.id.iv_add_friends, "field 'mIvAddFriends'", ImageView.class);
    target.mNetAvailable = Utils.findRequiredViewAsType(source, R.id.ll_net_available, "field 'mNetAvailable'", LinearLayout.class);
    target.ivQQLogin = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQQLogin'", ImageView.class);
    target.ivWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWxLogin'", ImageView.class);
    // layoutLogin is looked up without a type check, so that field receives a plain View.
    target.layoutLogin = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin'");
    target.ivRandom = Utils.findRequiredViewAsType(source, R.id.iv_random, "field 'ivRandom'", ImageView.class);
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    target.tvRetryData = Utils.findRequiredViewAsType(source, R.id.tv_retry_data, "field 'tvRetryData'", TextView.class);
    // Every lookup is required: if the layout lacks any of these ids, the constructor fails
    // instead of leaving the field null.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeadIcon = null;
    target.mIvAddFriends = null;
    target.mNetAvailable = null;
    target.ivQQLogin = null;
    target.ivWxLogin = null;
    target.layoutLogin = null;
    target.ivRandom = null;
    target.llNetworkError = null;
    target.tvRetryData = null;
    target.mRlTop = null;
  }
}
