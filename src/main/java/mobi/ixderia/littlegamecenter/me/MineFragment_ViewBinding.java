/*
 * Binds the views of the mine screen's layout into MineFragment's fields with ButterKnife, and
 * clears them again. The constructor looks up each view by id in the given root and assigns it to
 * the fragment, so it must run after that layout is inflated. unbind then nulls the same fields
 * and forgets the target. The pair is one-shot, because a second unbind on the same instance
 * throws.
 */
package mobi.ixderia.littlegamecenter.me;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Each lookup below throws IllegalStateException if the id is absent from source or the view is
   * not of the requested class. The quoted string names the field in that message, so a layout
   * that drops or retypes one of these ids fails here rather than later.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mineMyselyLayout = Utils.findRequiredViewAsType(source, R.id.mine_mysely_layout, "field 'mineMyselyLayout'", RelativeLayout.class);
    target.mineInviteLayout = Utils.findRequiredViewAsType(source, R.id.mine_invite_layout, "field 'mineInviteLayout'", RelativeLayout.class);
    target.mineBattleLayout = Utils.findRequiredViewAsType(source, R.id.mine_battle_layout, "field 'mineBattleLayout'", RelativeLayout.class);
    target.mineAdviseLayout = Utils.findRequiredViewAsType(source, R.id.mine_advise_layout, "field 'mineAdviseLayout'", RelativeLayout.class);
    target.mineSettingLayout = Utils.findRequiredViewAsType(source, R.id.mine_setting_layout, "field 'mineSettingLayout'", RelativeLayout.class);
    target.mineWalletLayout = Utils.findRequiredViewAsType(source, R.id.mine_wallet_layout, "field 'mineWalletLayout'", RelativeLayout.class);
    target.mineWalletBenefits = Utils.findRequiredViewAsType(source, R.id.mine_wallet_benefits, "field 'mineWalletBenefits'", RelativeLayout.class);
    target.mIvUserEdit = Utils.findRequiredViewAsType(source, R.id.iv_user_edit, "field 'mIvUserEdit'", ImageView.class);
    target.mLlUserEdit = Utils.findRequiredViewAsType(source, R.id.ll_user_edit, "field 'mLlUserEdit'", LinearLayout.class);
    target.mineLayoutFriends = Utils.findRequiredViewAsType(source, R.id.mine_layout_friends, "field 'mineLayoutFriends'", LinearLayout.class);
    target.mineLayoutFollows = Utils.findRequiredViewAsType(source, R.id.mine_layout_follows, "field 'mineLayoutFollows'", LinearLayout.class);
    target.mineLayoutFans = Utils.findRequiredViewAsType(source, R.id.mine_layout_fans, "field 'mineLayoutFans'", LinearLayout.class);
    target.rlNotLogin = Utils.findRequiredViewAsType(source, R.id.rl_not_login, "field 'rlNotLogin'", RelativeLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.ivBind = Utils.findRequiredViewAsType(source, R.id.iv_bind, "field 'ivBind'", ImageView.class);
    target.ivQQBind = Utils.findRequiredViewAsType(source, R.id.iv_qq_bind, "field 'ivQQBind'", ImageView.class);
    target.ivWxBind = Utils.findRequiredViewAsType(source, R.id.iv_wx_bind, "field 'ivWxBind'", ImageView.class);
    // The field ivCloseBind is filled from the id iv_close, so renaming either side means editing
    // this line, not just matching names.
    target.ivCloseBind = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivCloseBind'", ImageView.class);
    // NetworkImageView is the project's own view class, so the layout must declare that exact type
    // for this cast to pass.
    target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_num, "field 'tvMineNum'", TextView.class);
    target.mineFriends = Utils.findRequiredViewAsType(source, R.id.mine_friend, "field 'mineFriends'", TextView.class);
    target.mineFollows = Utils.findRequiredViewAsType(source, R.id.mine_follows, "field 'mineFollows'", TextView.class);
    target.mineFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mineFans'", TextView.class);
    // Only this lookup is untyped: layoutBind receives a plain View, so any widget class under
    // layout_bind is accepted.
    target.layoutBind = Utils.findRequiredView(source, R.id.layout_bind, "field 'layoutBind'");
    target.tvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'tvBenefits'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must still call this to clear the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Reading target into a local and nulling the field before clearing makes a second call fail
    // here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the fragment holds no references to the
    // views of a destroyed layout.
    target.mineMyselyLayout = null;
    target.mineInviteLayout = null;
    target.mineBattleLayout = null;
    target.mineAdviseLayout = null;
    target.mineSettingLayout = null;
    target.mineWalletLayout = null;
    target.mineWalletBenefits = null;
    target.mIvUserEdit = null;
    target.mLlUserEdit = null;
    target.mineLayoutFriends = null;
    target.mineLayoutFollows = null;
    target.mineLayoutFans = null;
    target.rlNotLogin = null;
    target.llLogin = null;
    target.ivBind = null;
    target.ivQQBind = null;
    target.ivWxBind = null;
    target.ivCloseBind = null;
    target.ivUserHeadIcon = null;
    target.tvMineName = null;
    target.tvMineNum = null;
    target.mineFriends = null;
    target.mineFollows = null;
    target.mineFans = null;
    target.layoutBind = null;
    target.tvBenefits = null;
  }
}
