/*
 * Connects a GameRankingActivity to its layout with ButterKnife. The constructor finds each view
 * by resource id, stores it in the activity's fields and attaches click listeners, and unbind
 * later undoes all of it. Every lookup is required, so the layout must contain each id with a
 * compatible view type or construction fails. Seven views forward their clicks to the activity's
 * single onClick, and this class keeps references to those views only so unbind can detach the
 * listeners. Construct the binding once the activity's views exist, and call unbind at most once.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameRankingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind clears it, and a null value here marks bindings that were
   * already released.
   */
  private GameRankingActivity target;

  /**
   * Each of these View fields holds one clickable view so unbind can remove its listener. Views
   * that are bound to fields only are reached through the activity instead.
   */
  private View bottomLoginView;

  private View llGiftView;

  private View honourDetailView;

  private View backView;

  private View rewardDetailView;

  private View changeGameView;

  private View clickLoginView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public GameRankingActivity_ViewBinding(GameRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing id or a wrong view type makes Utils throw,
   * and the quoted field or method description identifies the failing binding in the message.
   */
  @UiThread
  public GameRankingActivity_ViewBinding(final GameRankingActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, whether or not it also fills a field,
    // before it is cast or stored.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.ivBottomMy = Utils.findRequiredViewAsType(source, R.id.iv_bottom_my, "field 'ivBottomMy'", NetworkImageView.class);
    target.tvBottomName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tvBottomName'", TextView.class);
    target.tvBottomScore = Utils.findRequiredViewAsType(source, R.id.tv_bottom_score, "field 'tvBottomScore'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    target.bottomNotLogin = Utils.findRequiredViewAsType(source, R.id.include_game_ranking_my_not_login, "field 'bottomNotLogin'", ConstraintLayout.class);
    // The logged-in bottom bar is both a field and a click target. It is found once as a plain
    // View and then cast, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.include_game_ranking_my, "field 'bottomLogin' and method 'onClick'");
    target.bottomLogin = Utils.castView(view, R.id.include_game_ranking_my, "field 'bottomLogin'", ConstraintLayout.class);
    bottomLoginView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable that it posts to the main
    // thread has run. This stops a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick. That method must
        // tell the views apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // Field names need not match ids: this field reads tv_time. When changing the layout, search
    // for the id, not the field name.
    target.tvLastWeekStarTitle = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvLastWeekStarTitle'", TextView.class);
    // The three podium blocks repeat the same six lookups with first, second and third ids. The
    // fields carry the matching number 1, 2 or 3, or the word First, Second or Third.
    target.tvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tvSign1'", TextView.class);
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head_first, "field 'ivHead1'", NetworkImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvName1'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'tvScore1'", TextView.class);
    target.tvLike1 = Utils.findRequiredViewAsType(source, R.id.tv_first_like, "field 'tvLike1'", TextView.class);
    target.flSignFirst = Utils.findRequiredViewAsType(source, R.id.fl_first, "field 'flSignFirst'", FrameLayout.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSign2'", TextView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head_second, "field 'ivHead2'", NetworkImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvName2'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_second_score, "field 'tvScore2'", TextView.class);
    target.tvLike2 = Utils.findRequiredViewAsType(source, R.id.tv_second_like, "field 'tvLike2'", TextView.class);
    target.flSignSecond = Utils.findRequiredViewAsType(source, R.id.fl_second, "field 'flSignSecond'", FrameLayout.class);
    target.tvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'tvSign3'", TextView.class);
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head_third, "field 'ivHead3'", NetworkImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvName3'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_third_score, "field 'tvScore3'", TextView.class);
    target.tvLike3 = Utils.findRequiredViewAsType(source, R.id.tv_third_like, "field 'tvLike3'", TextView.class);
    target.flSignThird = Utils.findRequiredViewAsType(source, R.id.fl_third, "field 'flSignThird'", FrameLayout.class);
    // Three reward text and image pairs follow the same 1 to 3 numbering as their ids.
    target.tvReward1 = Utils.findRequiredViewAsType(source, R.id.tv_reward1, "field 'tvReward1'", TextView.class);
    target.ivReward1 = Utils.findRequiredViewAsType(source, R.id.iv_reward1, "field 'ivReward1'", NetworkImageView.class);
    target.tvReward2 = Utils.findRequiredViewAsType(source, R.id.tv_reward2, "field 'tvReward2'", TextView.class);
    target.ivReward2 = Utils.findRequiredViewAsType(source, R.id.iv_reward2, "field 'ivReward2'", NetworkImageView.class);
    target.tvReward3 = Utils.findRequiredViewAsType(source, R.id.tv_reward3, "field 'tvReward3'", TextView.class);
    target.ivReward3 = Utils.findRequiredViewAsType(source, R.id.iv_reward3, "field 'ivReward3'", NetworkImageView.class);
    target.tvRewardTime = Utils.findRequiredViewAsType(source, R.id.tv_reward_time, "field 'tvRewardTime'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The gift row is both a field and a click target, bound the same way as the bottom bar.
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'llGift' and method 'onClick'");
    target.llGift = Utils.castView(view, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
    target.tvMyRankNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyRankNum'", TextView.class);
    target.lottieAnimationViewFirst1 = Utils.findRequiredViewAsType(source, R.id.lottie_view1, "field 'lottieAnimationViewFirst1'", LottieAnimationView.class);
    target.lottieAnimationViewFirst2 = Utils.findRequiredViewAsType(source, R.id.lottie_view2, "field 'lottieAnimationViewFirst2'", LottieAnimationView.class);
    target.lottieAnimationViewFirst3 = Utils.findRequiredViewAsType(source, R.id.lottie_view3, "field 'lottieAnimationViewFirst3'", LottieAnimationView.class);
    // From here on the views are click targets only. No activity field is assigned for them, so
    // this binding's View fields are the only references kept here.
    view = Utils.findRequiredView(source, R.id.iv_honour_detail, "method 'onClick'");
    honourDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reward_detail, "method 'onClick'");
    rewardDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_game, "method 'onClick'");
    changeGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_login, "method 'onClick'");
    clickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases in a fixed order. First target is read and cleared, so a second call fails fast with
   * IllegalStateException. Then the activity's view fields are nulled, and then the listeners are
   * removed. Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views. Code that reads these fields after
    // unbind gets null.
    target.viewPager = null;
    target.ivBottomMy = null;
    target.tvBottomName = null;
    target.tvBottomScore = null;
    target.tvMyRank = null;
    target.bottomNotLogin = null;
    target.bottomLogin = null;
    target.tabLayout = null;
    target.tvTitle = null;
    target.tvLastWeekStarTitle = null;
    target.tvSign1 = null;
    target.ivHead1 = null;
    target.tvName1 = null;
    target.tvScore1 = null;
    target.tvLike1 = null;
    target.flSignFirst = null;
    target.tvSign2 = null;
    target.ivHead2 = null;
    target.tvName2 = null;
    target.tvScore2 = null;
    target.tvLike2 = null;
    target.flSignSecond = null;
    target.tvSign3 = null;
    target.ivHead3 = null;
    target.tvName3 = null;
    target.tvScore3 = null;
    target.tvLike3 = null;
    target.flSignThird = null;
    target.tvReward1 = null;
    target.ivReward1 = null;
    target.tvReward2 = null;
    target.ivReward2 = null;
    target.tvReward3 = null;
    target.ivReward3 = null;
    target.tvRewardTime = null;
    target.drawerLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.llGift = null;
    target.ivGift = null;
    target.tvGiftDesc = null;
    target.tvMyRankNum = null;
    target.lottieAnimationViewFirst1 = null;
    target.lottieAnimationViewFirst2 = null;
    target.lottieAnimationViewFirst3 = null;

    // Each anonymous listener captures the target activity. Detaching it breaks the link from the
    // view back to the activity, and the stored view is then dropped.
    bottomLoginView.setOnClickListener(null);
    bottomLoginView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    honourDetailView.setOnClickListener(null);
    honourDetailView = null;
    backView.setOnClickListener(null);
    backView = null;
    rewardDetailView.setOnClickListener(null);
    rewardDetailView = null;
    changeGameView.setOnClickListener(null);
    changeGameView = null;
    clickLoginView.setOnClickListener(null);
    clickLoginView = null;
  }
}
