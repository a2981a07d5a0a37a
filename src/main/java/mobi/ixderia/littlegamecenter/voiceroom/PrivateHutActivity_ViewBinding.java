/*
 * Fills PrivateHutActivity's view fields from its layout and sends clicks on seven of those views
 * to the activity's single OnViewClick method, then undoes all of it in unbind. The constructor
 * looks up every id under one root view, which by default is the window's decor view. The lookups
 * go through Butter Knife's Utils, which throws when a required id is absent or the view has
 * another type. The seven clickable views are also kept in this binding's own fields, so unbind
 * can still reach them to detach listeners after it has nulled the activity's fields. unbind is
 * meant to run once; a second call throws.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.view.WaveMic;

public class PrivateHutActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind's null
   * check on it is what rejects a second call.
   */
  private PrivateHutActivity target;

  /**
   * Each of these seven holds a view that was given a click listener, recorded so unbind can
   * remove that listener after the activity's own field for the same view has been nulled.
   */
  private View ivBackView;
  private View ivFollowView;
  private View tvReadyView;
  private View tvPlayOtherView;
  private View tvExitView;
  private View tvRefuseView;
  private View tvAcceptView;

  /**
   * Searches the whole window from its decor view, so the activity's content view must already be
   * set or the required lookups throw.
   */
  @UiThread
  public PrivateHutActivity_ViewBinding(PrivateHutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Each quoted description is used only to name the field, and where
   * present the click method, in the exception thrown when a lookup fails.
   */
  @UiThread
  public PrivateHutActivity_ViewBinding(final PrivateHutActivity target, View source) {
    this.target = target;

    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", NetworkImageView.class);
    target.iv_head_wear_right = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_right, "field 'iv_head_wear_right'", ImageView.class);
    // Reused for each clickable view: it is looked up untyped, cast into the activity field,
    // stored in this binding, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // After one click, the debouncing listener ignores further clicks on any debounced view until
    // the main thread has run its re-enable step, so a quick double tap reaches OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same OnViewClick with the clicked view, so the activity
        // must tell them apart by that view's id.
        target.OnViewClick(p0);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textView2'", TextView.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", NetworkImageView.class);
    target.iv_head_wear_left = Utils.findRequiredViewAsType(source, R.id.iv_head_wear_left, "field 'iv_head_wear_left'", ImageView.class);
    target.ivSexLeft = Utils.findRequiredViewAsType(source, R.id.iv_sex_left, "field 'ivSexLeft'", ImageView.class);
    target.ivSexRight = Utils.findRequiredViewAsType(source, R.id.iv_sex_right, "field 'ivSexRight'", ImageView.class);
    target.tvChatLeft = Utils.findRequiredViewAsType(source, R.id.tv_chat_left, "field 'tvChatLeft'", TextView.class);
    target.tvChatRight = Utils.findRequiredViewAsType(source, R.id.tv_chat_right, "field 'tvChatRight'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'OnViewClick'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    ivFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
    target.ivCurrentGame = Utils.findRequiredViewAsType(source, R.id.iv_current_game, "field 'ivCurrentGame'", NetworkImageView.class);
    target.tvCurrentGameName = Utils.findRequiredViewAsType(source, R.id.tv_current_game_name, "field 'tvCurrentGameName'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ready, "field 'tvReady' and method 'OnViewClick'");
    target.tvReady = Utils.castView(view, R.id.tv_ready, "field 'tvReady'", TextView.class);
    tvReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.ivRightBg = Utils.findRequiredViewAsType(source, R.id.iv_right_head_bg, "field 'ivRightBg'", ImageView.class);
    target.ivLeftBg = Utils.findRequiredViewAsType(source, R.id.iv_left_head_bg, "field 'ivLeftBg'", ImageView.class);
    target.llAccept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'llAccept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_play_other, "field 'tvPlayOther' and method 'OnViewClick'");
    target.tvPlayOther = Utils.castView(view, R.id.tv_play_other, "field 'tvPlayOther'", TextView.class);
    tvPlayOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.ivMicLeft = Utils.findRequiredViewAsType(source, R.id.iv_mic_left, "field 'ivMicLeft'", ImageView.class);
    target.ivMicRight = Utils.findRequiredViewAsType(source, R.id.iv_mic_right, "field 'ivMicRight'", ImageView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    // Here the layout id tv_exit fills the activity field tvPlayWithOther, and this binding keeps
    // it as tvExitView, so trace this button by id rather than by field name.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvPlayWithOther' and method 'OnViewClick'");
    target.tvPlayWithOther = Utils.castView(view, R.id.tv_exit, "field 'tvPlayWithOther'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'OnViewClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    tvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'OnViewClick'");
    target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    tvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    // The tiger and dice image fields are plain typed lookups with no listeners, so unbind only
    // nulls them.
    target.tigerOne = Utils.findRequiredViewAsType(source, R.id.tiger_one, "field 'tigerOne'", ImageView.class);
    target.tigerTwo = Utils.findRequiredViewAsType(source, R.id.tiger_two, "field 'tigerTwo'", ImageView.class);
    target.tigerThree = Utils.findRequiredViewAsType(source, R.id.tiger_three, "field 'tigerThree'", ImageView.class);
    target.llTigerOne = Utils.findRequiredViewAsType(source, R.id.ll_tiger_one, "field 'llTigerOne'", LinearLayout.class);
    target.tigerOneOne = Utils.findRequiredViewAsType(source, R.id.tiger_one_one, "field 'tigerOneOne'", ImageView.class);
    target.tigerTwoTwo = Utils.findRequiredViewAsType(source, R.id.tiger_two_two, "field 'tigerTwoTwo'", ImageView.class);
    target.tigerThreeThree = Utils.findRequiredViewAsType(source, R.id.tiger_three_three, "field 'tigerThreeThree'", ImageView.class);
    target.llTigerTwo = Utils.findRequiredViewAsType(source, R.id.ll_tiger_two, "field 'llTigerTwo'", LinearLayout.class);
    target.diceResultLeft = Utils.findRequiredViewAsType(source, R.id.dice_result_left, "field 'diceResultLeft'", ImageView.class);
    target.diceResultRight = Utils.findRequiredViewAsType(source, R.id.dice_result_right, "field 'diceResultRight'", ImageView.class);
    // ReceiveLoveView resolves from this same package, so view_receive must be that class in the
    // layout or the typed lookup throws.
    target.viewReceive = Utils.findRequiredViewAsType(source, R.id.view_receive, "field 'viewReceive'", ReceiveLoveView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circleProgressView, "field 'circleProgressView'", CircleProgressView.class);
    target.mWaveLeft = Utils.findRequiredViewAsType(source, R.id.wave_room_up_head_wave_left, "field 'mWaveLeft'", WaveMic.class);
    target.mWaveRight = Utils.findRequiredViewAsType(source, R.id.wave_room_up_head_wave_right, "field 'mWaveRight'", WaveMic.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.gift_lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mRecvGiftView = Utils.findRequiredViewAsType(source, R.id.recv_gift, "field 'mRecvGiftView'", ReceiveGiftView.class);
  }

  /**
   * Nulls every field the constructor set, then removes the seven click listeners. The listeners
   * capture the activity, so clearing them ends the views' references back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivateHutActivity target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding itself no longer refers to the activity.
    this.target = null;

    // Non-clickable fields are nulled too, so the activity holds no bound views after this.
    target.clRoot = null;
    target.ivHeadRight = null;
    target.iv_head_wear_right = null;
    target.ivBack = null;
    target.textView2 = null;
    target.ivHeadLeft = null;
    target.iv_head_wear_left = null;
    target.ivSexLeft = null;
    target.ivSexRight = null;
    target.tvChatLeft = null;
    target.tvChatRight = null;
    target.tvScore = null;
    target.tvNameLeft = null;
    target.tvNameRight = null;
    target.ivFollow = null;
    target.rvGame = null;
    target.ivCurrentGame = null;
    target.tvCurrentGameName = null;
    target.tvCountDown = null;
    target.tvReady = null;
    target.ivRightBg = null;
    target.ivLeftBg = null;
    target.llAccept = null;
    target.tvPlayOther = null;
    target.ivMicLeft = null;
    target.ivMicRight = null;
    target.llWait = null;
    target.tvLeave = null;
    target.tvPlayWithOther = null;
    target.tvRefuse = null;
    target.tvAccept = null;
    target.lottieAnimationView = null;
    target.lottieAnimationView2 = null;
    target.tigerOne = null;
    target.tigerTwo = null;
    target.tigerThree = null;
    target.llTigerOne = null;
    target.tigerOneOne = null;
    target.tigerTwoTwo = null;
    target.tigerThreeThree = null;
    target.llTigerTwo = null;
    target.diceResultLeft = null;
    target.diceResultRight = null;
    target.viewReceive = null;
    target.circleProgressView = null;
    target.mWaveLeft = null;
    target.mWaveRight = null;
    target.mLottieAnimationView = null;
    target.mRecvGiftView = null;

    // These views come from this binding's own fields, not the activity's fields nulled above;
    // each listener is removed before its holder is dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    tvReadyView.setOnClickListener(null);
    tvReadyView = null;
    tvPlayOtherView.setOnClickListener(null);
    tvPlayOtherView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvRefuseView.setOnClickListener(null);
    tvRefuseView = null;
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
  }
}
