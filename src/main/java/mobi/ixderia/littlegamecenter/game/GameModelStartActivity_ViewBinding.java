/*
 * Binds the views of a GameModelStartActivity's layout into its fields, including two ordered
 * four-element lists of head views, and sends taps on five views to the activity's onViewClicked,
 * following ButterKnife's Unbinder contract. The constructor resolves every id under one root and
 * writes the typed views to the activity. It keeps the clickable views in fields of its own.
 * unbind nulls the activity's fields and detaches those listeners. The activity's fields are
 * filled only between construction and the single allowed unbind call.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelStartActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a repeated unbind throw.
   */
  private GameModelStartActivity target;

  /**
   * These five fields exist so that unbind can detach the listeners; the invite views are stored
   * nowhere else.
   */
  private View modelOnlineHeadFirstView;

  private View modelOnlineHeadSecondView;

  private View inviteQqBgView;

  private View inviteWechatBgView;

  private View inviteQqCircleBgView;

  @UiThread
  public GameModelStartActivity_ViewBinding(GameModelStartActivity target) {
    // The decor view is the search root, so the activity's content layout must be set before this
    // constructor runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameModelStartActivity_ViewBinding(final GameModelStartActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is missing or the view has
    // another class.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
    // The view is found untyped because it both fills a field and takes a click listener; castView
    // checks the type afterwards.
    view = Utils.findRequiredView(source, R.id.model_online_head_first, "field 'modelOnlineHeadFirst' and method 'onViewClicked'");
    target.modelOnlineHeadFirst = Utils.castView(view, R.id.model_online_head_first, "field 'modelOnlineHeadFirst'", NetworkImageView.class);
    modelOnlineHeadFirstView = view;
    // Debounced so that a click arriving before the previous one has been handled is dropped;
    // every clickable view funnels into the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_online_head_second, "field 'modelOnlineHeadSecond' and method 'onViewClicked'");
    target.modelOnlineHeadSecond = Utils.castView(view, R.id.model_online_head_second, "field 'modelOnlineHeadSecond'", NetworkImageView.class);
    modelOnlineHeadSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivStartGame = Utils.findRequiredViewAsType(source, R.id.iv_start_game, "field 'ivStartGame'", ImageView.class);
    target.llHeadThird = Utils.findRequiredViewAsType(source, R.id.ll_head_third, "field 'llHeadThird'", LinearLayout.class);
    target.llHeadFour = Utils.findRequiredViewAsType(source, R.id.ll_head_four, "field 'llHeadFour'", LinearLayout.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.ctv_speaker, "field 'mTvSpeaker'", CheckedTextView.class);
    target.mTvMicro = Utils.findRequiredViewAsType(source, R.id.ctv_micro, "field 'mTvMicro'", CheckedTextView.class);
    // GameModeView is not imported, so it is resolved from this same package; the layout must hold
    // that class at this id, or the type check fails.
    target.gmv = Utils.findRequiredViewAsType(source, R.id.gmv, "field 'gmv'", GameModeView.class);
    target.tvMachingTips = Utils.findRequiredViewAsType(source, R.id.tv_maching_tips, "field 'tvMachingTips'", TextView.class);
    target.tvMachingTime = Utils.findRequiredViewAsType(source, R.id.tv_maching_time, "field 'tvMachingTime'", TextView.class);
    target.llMaching = Utils.findRequiredViewAsType(source, R.id.ll_maching, "field 'llMaching'", LinearLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    // The invite views fill no activity field; only their clicks matter, and they reach the same
    // handler as the head views.
    view = Utils.findRequiredView(source, R.id.invite_qq_bg, "method 'onViewClicked'");
    inviteQqBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_wechat_bg, "method 'onViewClicked'");
    inviteWechatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_qq_circle_bg, "method 'onViewClicked'");
    inviteQqCircleBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four head images go into a list in a fixed order: index 0 is iv_head_first and index 3
    // is iv_head_four. Code that indexes the list by position relies on this order, and a missing
    // view throws like any required lookup.
    target.ivHeadCircle = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_head_first, "field 'ivHeadCircle'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head_second, "field 'ivHeadCircle'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head_third, "field 'ivHeadCircle'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head_four, "field 'ivHeadCircle'", ImageView.class));
    // Same ordering for the network images: index 0 is ni_head_first and index 3 is ni_head_four,
    // so index i here matches index i in ivHeadCircle.
    target.mMoreMatchList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ni_head_first, "field 'mMoreMatchList'", NetworkImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ni_head_second, "field 'mMoreMatchList'", NetworkImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ni_head_third, "field 'mMoreMatchList'", NetworkImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ni_head_four, "field 'mMoreMatchList'", NetworkImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GameModelStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above rejects any later call.
    this.target = null;

    target.mIvClose = null;
    target.modelOnlineHeadFirst = null;
    target.modelOnlineHeadSecond = null;
    target.tvContent = null;
    target.ivStartGame = null;
    target.llHeadThird = null;
    target.llHeadFour = null;
    target.mTvSpeaker = null;
    target.mTvMicro = null;
    target.gmv = null;
    target.tvMachingTips = null;
    target.tvMachingTime = null;
    target.llMaching = null;
    target.mLlShare = null;
    target.mTvShare = null;
    // The lists are dropped as a whole; the views inside them are not otherwise touched.
    target.ivHeadCircle = null;
    target.mMoreMatchList = null;

    // Removing the listeners stops the views, which may outlive this binding, from holding the
    // activity through the listener objects.
    modelOnlineHeadFirstView.setOnClickListener(null);
    modelOnlineHeadFirstView = null;
    modelOnlineHeadSecondView.setOnClickListener(null);
    modelOnlineHeadSecondView = null;
    inviteQqBgView.setOnClickListener(null);
    inviteQqBgView = null;
    inviteWechatBgView.setOnClickListener(null);
    inviteWechatBgView = null;
    inviteQqCircleBgView.setOnClickListener(null);
    inviteQqCircleBgView = null;
  }
}
