/*
 * Wires the views of a GameModelSelectActivity's layout into its fields and sends taps on five
 * views to its single onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor finds each view by id under one root view and writes the typed views to the
 * activity. It keeps the five clickable views in fields of its own. unbind clears both sets and
 * may be called only once.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameModelSelectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and its null value is what
   * marks this binding as cleared.
   */
  private GameModelSelectActivity target;

  /**
   * This field and the four View fields below hold the clickable views only so that unbind can
   * remove their listeners. The three invite views have no field on the activity, so this object
   * holds their sole reference.
   */
  private View modelOnlineHeadFirstView;

  private View modelOnlineHeadSecondView;

  private View inviteQqBgView;

  private View inviteWechatBgView;

  private View inviteQqCircleBgView;

  @UiThread
  public GameModelSelectActivity_ViewBinding(GameModelSelectActivity target) {
    // Uses the window's decor view as the search root, so each id below is looked up across the
    // whole window; the content layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameModelSelectActivity_ViewBinding(final GameModelSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is absent or the view is
    // not of the given class. A layout change therefore fails at bind time rather than later as a
    // null field.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_model_back, "field 'mIvClose'", ImageView.class);
    target.mLonginHeadIconMan = Utils.findRequiredViewAsType(source, R.id.longinHeadIcon_man, "field 'mLonginHeadIconMan'", NetworkImageView.class);
    target.ivRankLeft = Utils.findRequiredViewAsType(source, R.id.iv_rank_left, "field 'ivRankLeft'", ImageView.class);
    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    target.ivDouble = Utils.findRequiredViewAsType(source, R.id.iv_double, "field 'ivDouble'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is fetched untyped first because it both fills a field and gets a listener;
    // castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.model_online_head_first, "field 'modelOnlineHeadFirst' and method 'onViewClicked'");
    target.modelOnlineHeadFirst = Utils.castView(view, R.id.model_online_head_first, "field 'modelOnlineHeadFirst'", NetworkImageView.class);
    modelOnlineHeadFirstView = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled.
    // All five listeners call the same onViewClicked, which has to tell the views apart by the
    // clicked view it receives.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    GameModelSelectActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mLonginHeadIconMan = null;
    target.ivRankLeft = null;
    target.tvModelName = null;
    target.ivDouble = null;
    target.ivFour = null;
    target.tvContent = null;
    target.modelOnlineHeadFirst = null;
    target.modelOnlineHeadSecond = null;

    // Listeners are removed because each anonymous listener captures the activity and would
    // otherwise keep it reachable from the views.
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
