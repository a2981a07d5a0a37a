/*
 * Connects MaiGameDoubleMachingActivity's ButterKnife-annotated view fields to views in its layout
 * and clears them again. The one-argument constructor searches the activity's window decor view.
 * The two-argument one looks up each id under the given root and fails if a view is missing or has
 * the wrong type. unbind nulls every bound field and may be called only once.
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

public class MaiGameDoubleMachingActivity_ViewBinding implements Unbinder {
  private MaiGameDoubleMachingActivity target;

  @UiThread
  public MaiGameDoubleMachingActivity_ViewBinding(MaiGameDoubleMachingActivity target) {
    // The layout must already be attached to the window, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaiGameDoubleMachingActivity_ViewBinding(MaiGameDoubleMachingActivity target,
      View source) {
    this.target = target;

    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.mImgRightDefault = Utils.findRequiredViewAsType(source, R.id.img_right_default, "field 'mImgRightDefault'", ImageView.class);
    target.mLineOne = Utils.findRequiredView(source, R.id.right_line_one, "field 'mLineOne'");
    target.mLineTwo = Utils.findRequiredView(source, R.id.right_line_two, "field 'mLineTwo'");
    target.mImgMatchSuccess = Utils.findRequiredViewAsType(source, R.id.img_match_success, "field 'mImgMatchSuccess'", ImageView.class);
    target.mMachingHeadIconMan = Utils.findRequiredViewAsType(source, R.id.machingHeadIcon_man, "field 'mMachingHeadIconMan'", NetworkImageView.class);
    target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_machingtime, "field 'tvMachingTime'", TextView.class);
    target.llRightHead = Utils.findRequiredViewAsType(source, R.id.ll_right_head, "field 'llRightHead'", LinearLayout.class);
    target.rlLeftHead = Utils.findRequiredViewAsType(source, R.id.rl_left_head, "field 'rlLeftHead'", RelativeLayout.class);
    target.rlRightHead = Utils.findRequiredViewAsType(source, R.id.rl_right_head, "field 'rlRightHead'", RelativeLayout.class);
    // The list keeps the order one, two, three, which showMarqueeAnimation relies on when
    // revealing dots by index.
    target.mDotList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_one, "field 'mDotList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_two, "field 'mDotList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.game_maching_double_dot_three, "field 'mDotList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MaiGameDoubleMachingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw instead of nulling the fields
    // again.
    this.target = null;

    target.mLonginHeadIconMan = null;
    target.mImgRightDefault = null;
    target.mLineOne = null;
    target.mLineTwo = null;
    target.mImgMatchSuccess = null;
    target.mMachingHeadIconMan = null;
    target.tvMachingTime = null;
    target.llRightHead = null;
    target.rlLeftHead = null;
    target.rlRightHead = null;
    target.mDotList = null;
  }
}
