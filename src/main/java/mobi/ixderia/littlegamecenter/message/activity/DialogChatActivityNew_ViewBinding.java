/*
 * Binds the views of the DialogChatActivityNew layout into that activity's fields and sends clicks
 * on twelve of those views to the activity's single onClick method. The constructor looks up each
 * view under a root view. It fails at once if a required view is absent or has the wrong type. It
 * also keeps each clicked view in a field of its own. unbind reverses this: it clears every
 * activity field bound here and detaches every listener, and it may run only once per binding.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.ClipViewGroup;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.RankProgressNewView;

public class DialogChatActivityNew_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity's fields. Setting it to null there also marks this
   * binding as spent.
   */
  private DialogChatActivityNew target;

  /**
   * Each view field like this one keeps a view that received a click listener, so that unbind can
   * remove that listener later. Views that are only assigned to activity fields are not kept in
   * this class.
   */
  private View view2131296794;

  private View view2131296903;

  private View view2131296863;

  private View view2131296864;

  private View view2131297804;

  private View view2131297708;

  private View view2131296448;

  private View view2131297362;

  private View view2131296823;

  private View view2131296824;

  private View view2131296825;

  private View view2131296826;

  @UiThread
  public DialogChatActivityNew_ViewBinding(DialogChatActivityNew target) {
    // Uses the window's decor view as the lookup root, so every required id must already be in the
    // window's view tree when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each click listener below captures it. Those listeners therefore keep
   * the activity reachable from its views until unbind removes them.
   */
  @UiThread
  public DialogChatActivityNew_ViewBinding(final DialogChatActivityNew target, View source) {
    // Stored before any lookup. If a lookup throws, construction stops and no binding object
    // exists to unbind.
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes the description string when the
    // id is missing under source. A layout that drops this view therefore fails here, not later as
    // a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against the requested class and throws on a mismatch, again
    // naming the field.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296794 = view;
    // Each listener in this constructor forwards to the same target.onClick, so the activity must
    // tell the views apart by their ids. DebouncingOnClickListener ignores a click that arrives
    // before the previous debounced click has been re-enabled on the main thread, which drops
    // rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the back button: find, cast, keep for unbind, and forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onClick'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no listener are found and cast in one step and are not kept in a view field
    // of this class.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivGameState = Utils.findRequiredViewAsType(source, R.id.iv_game_status, "field 'ivGameState'", ImageView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ClipViewGroup.class);
    target.centerLine = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'centerLine'", Guideline.class);
    target.tvWinLeft = Utils.findRequiredViewAsType(source, R.id.tv_win_left, "field 'tvWinLeft'", TextView.class);
    target.tvWinRight = Utils.findRequiredViewAsType(source, R.id.tv_win_right, "field 'tvWinRight'", TextView.class);
    // The two head images are NetworkImageView instances, and clicks on either one also reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_head_left, "field 'ivHeadLeft' and method 'onClick'");
    target.ivHeadLeft = Utils.castView(view, R.id.iv_head_left, "field 'ivHeadLeft'", NetworkImageView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onClick'");
    target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", NetworkImageView.class);
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    target.tvScoreLeft = Utils.findRequiredViewAsType(source, R.id.tv_score_left, "field 'tvScoreLeft'", TextView.class);
    target.tvScoreRight = Utils.findRequiredViewAsType(source, R.id.tv_score_right, "field 'tvScoreRight'", TextView.class);
    // The field tvPlayAgain is filled from the tv_invite view, and llReadAds further down is
    // filled from rl_read_ads as a RelativeLayout. Renaming either id in the layout has to be
    // matched in these lookups.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvPlayAgain' and method 'onClick'");
    target.tvPlayAgain = Utils.castView(view, R.id.tv_invite, "field 'tvPlayAgain'", TextView.class);
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131297708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmojiTips = Utils.findRequiredViewAsType(source, R.id.tv_emoji_tips, "field 'tvEmojiTips'", TextView.class);
    target.llEmoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'llEmoji'", LinearLayout.class);
    // btnFollow is bound as a plain ImageView, so a layout change to another view type breaks the
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", ImageView.class);
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_read_ads, "field 'llReadAds' and method 'onClick'");
    target.llReadAds = Utils.castView(view, R.id.rl_read_ads, "field 'llReadAds'", RelativeLayout.class);
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndRank = Utils.findRequiredViewAsType(source, R.id.tv_end_rank, "field 'tvEndRank'", TextView.class);
    // Several of the fields in this block are LottieAnimationView instances. The declared class
    // must stay in step with the layout or castView throws.
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", LottieAnimationView.class);
    target.tvRankScore = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'tvRankScore'", TextView.class);
    target.rankProgressView = Utils.findRequiredViewAsType(source, R.id.progress_rank, "field 'rankProgressView'", RankProgressNewView.class);
    target.llRankAds = Utils.findRequiredViewAsType(source, R.id.ll_rank_ads, "field 'llRankAds'", LinearLayout.class);
    target.tvRankAds = Utils.findRequiredViewAsType(source, R.id.tv_rank_ads, "field 'tvRankAds'", TextView.class);
    target.laMultiple = Utils.findRequiredViewAsType(source, R.id.la_multiple, "field 'laMultiple'", LottieAnimationView.class);
    target.laRenew = Utils.findRequiredViewAsType(source, R.id.la_renew, "field 'laRenew'", LottieAnimationView.class);
    target.llLimitScore = Utils.findRequiredViewAsType(source, R.id.ll_limit_score, "field 'llLimitScore'", RelativeLayout.class);
    target.tvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'tvLimitTips'", TextView.class);
    target.llReadAdsBg = Utils.findRequiredViewAsType(source, R.id.ll_read_ads_bg, "field 'llReadAdsBg'", LottieAnimationView.class);
    target.laReadLoopBg = Utils.findRequiredViewAsType(source, R.id.la_read_loop_bg, "field 'laReadLoopBg'", LottieAnimationView.class);
    // The two PeriscopeLayout views are bound by id only and get no listener.
    target.perLoveLeft = Utils.findRequiredViewAsType(source, R.id.per_love_left, "field 'perLoveLeft'", PeriscopeLayout.class);
    target.perLoveRight = Utils.findRequiredViewAsType(source, R.id.per_love_right, "field 'perLoveRight'", PeriscopeLayout.class);
    // The four emoji views have no activity field and are bound only to receive clicks. They are
    // still required, so each must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_emoji_1, "method 'onClick'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_2, "method 'onClick'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_3, "method 'onClick'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_4, "method 'onClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChatActivityNew target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so that a repeated call is still detected even if a later
    // step throws.
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // itself may live on.
    target.ivBack = null;
    target.ivMic = null;
    target.ivTop = null;
    target.ivGameState = null;
    target.clTop = null;
    target.centerLine = null;
    target.tvWinLeft = null;
    target.tvWinRight = null;
    target.ivHeadLeft = null;
    target.ivHeadRight = null;
    target.tvChat = null;
    target.tvNameLeft = null;
    target.tvNameRight = null;
    target.tvScoreLeft = null;
    target.tvScoreRight = null;
    target.tvPlayAgain = null;
    target.tvChange = null;
    target.tvEmojiTips = null;
    target.llEmoji = null;
    target.btnFollow = null;
    target.tvLeave = null;
    target.llReadAds = null;
    target.tvEndRank = null;
    target.ivRank = null;
    target.tvRankScore = null;
    target.rankProgressView = null;
    target.llRankAds = null;
    target.tvRankAds = null;
    target.laMultiple = null;
    target.laRenew = null;
    target.llLimitScore = null;
    target.tvLimitTips = null;
    target.llReadAdsBg = null;
    target.laReadLoopBg = null;
    target.perLoveLeft = null;
    target.perLoveRight = null;

    // Each listener holds the activity, so leaving a listener attached would keep the activity
    // reachable from any view that outlives it.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297708.setOnClickListener(null);
    view2131297708 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
  }
}
