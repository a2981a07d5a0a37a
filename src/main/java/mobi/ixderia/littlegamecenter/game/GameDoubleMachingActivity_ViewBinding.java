/*
 * Binds the match screen activity's views from a root view into its fields, and clears them again.
 * The one-argument constructor uses the activity's window decor view as the root. The two-argument
 * one looks up each id under that root and assigns the result, so the activity's fields are usable
 * only between construction and unbind. The binding keeps the activity as its target, and unbind
 * releases it and nulls every field it set.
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

public class GameDoubleMachingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private GameDoubleMachingActivity target;

  @UiThread
  public GameDoubleMachingActivity_ViewBinding(GameDoubleMachingActivity target) {
    // Delegates with the decor view so lookups cover the whole window; the activity's content view
    // must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDoubleMachingActivity_ViewBinding(GameDoubleMachingActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent under the root. The typed form also fails when the view is not of the given class, so
    // a layout that drops or retypes one of these views fails here at bind time.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.iv_head_wear_left = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_left, "field 'iv_head_wear_left'", ImageView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.ivLoginSex = Utils.findRequiredViewAsType(source, R.id.iv_login_sex, "field 'ivLoginSex'", ImageView.class);
    target.tvLoginLocation = Utils.findRequiredViewAsType(source, R.id.tv_loging_location, "field 'tvLoginLocation'", TextView.class);
    target.mImgRightDefault = Utils.findRequiredViewAsType(source, R.id.img_right_default, "field 'mImgRightDefault'", ImageView.class);
    // The two line views are fetched as plain View, so no class check is applied to them.
    target.mLineOne = Utils.findRequiredView(source, R.id.right_line_one, "field 'mLineOne'");
    target.mLineTwo = Utils.findRequiredView(source, R.id.right_line_two, "field 'mLineTwo'");
    target.mImgMatchSuccess = Utils.findRequiredViewAsType(source, R.id.img_match_success, "field 'mImgMatchSuccess'", ImageView.class);
    target.mMachingHeadIconMan = Utils.findRequiredViewAsType(source, R.id.machingHeadIcon_man, "field 'mMachingHeadIconMan'", NetworkImageView.class);
    target.iv_head_wear_right = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_right, "field 'iv_head_wear_right'", ImageView.class);
    target.tvMachingName = Utils.findRequiredViewAsType(source, R.id.tv_maching_name, "field 'tvMachingName'", TextView.class);
    target.ivMachingSex = Utils.findRequiredViewAsType(source, R.id.iv_maching_sex, "field 'ivMachingSex'", ImageView.class);
    target.tvMachingLocation = Utils.findRequiredViewAsType(source, R.id.tv_maching_location, "field 'tvMachingLocation'", TextView.class);
    target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
    target.tvMachingTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_success, "field 'tvMachingTitle'", TextView.class);
    target.ivDoubleIcon = Utils.findRequiredViewAsType(source, R.id.game_maching_double_icon, "field 'ivDoubleIcon'", NetworkImageView.class);
    target.ivDoubleIconName = Utils.findRequiredViewAsType(source, R.id.game_maching_double_icon_name, "field 'ivDoubleIconName'", TextView.class);
    target.llRightHead = Utils.findRequiredViewAsType(source, R.id.ll_right_head, "field 'llRightHead'", LinearLayout.class);
    target.rlLeftHead = Utils.findRequiredViewAsType(source, R.id.rl_left_head, "field 'rlLeftHead'", RelativeLayout.class);
    target.rlRightHead = Utils.findRequiredViewAsType(source, R.id.rl_right_head, "field 'rlRightHead'", RelativeLayout.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.ivRankRight = Utils.findRequiredViewAsType(source, R.id.iv_rank_right, "field 'ivRankRight'", ImageView.class);
    // The three dot image views are gathered into one list in the order one, two, three; all three
    // share the same field name in their error text because they fill a single field.
    target.mDotList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_one, "field 'mDotList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_two, "field 'mDotList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_three, "field 'mDotList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDoubleMachingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity after this
    // returns.
    this.target = null;

    // Nulling every field, the dot list included, drops the activity's references to the views, so
    // they can be collected even if the activity object lives on.
    target.mIvClose = null;
    target.mLonginHeadIconMan = null;
    target.iv_head_wear_left = null;
    target.tvLoginName = null;
    target.ivLoginSex = null;
    target.tvLoginLocation = null;
    target.mImgRightDefault = null;
    target.mLineOne = null;
    target.mLineTwo = null;
    target.mImgMatchSuccess = null;
    target.mMachingHeadIconMan = null;
    target.iv_head_wear_right = null;
    target.tvMachingName = null;
    target.ivMachingSex = null;
    target.tvMachingLocation = null;
    target.tvMachingTime = null;
    target.tvMachingTitle = null;
    target.ivDoubleIcon = null;
    target.ivDoubleIconName = null;
    target.llRightHead = null;
    target.rlLeftHead = null;
    target.rlRightHead = null;
    target.ivRankLeft = null;
    target.ivRankRight = null;
    target.mDotList = null;
  }
}
