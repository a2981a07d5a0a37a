/*
 * Connects DialogGameUtils's result-dialog views to its fields and sends clicks on seven of them
 * to a single handler. The constructor finds each view by id under the given source and stores it
 * on the target. Clickable views are also kept in this class's own fields so that unbind can
 * detach their listeners. Every click listener passes the tapped view to target.onViewClicked,
 * which has to tell the views apart by the view itself. One call to unbind reverses both steps,
 * and the target's fields stay null afterwards.
 */
package mobi.ixderia.littlegamecenter.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class DialogGameUtils_ViewBinding implements Unbinder {
  private DialogGameUtils target;

  /**
   * Private references to the views that received listeners, kept only so that unbind can still
   * reach them after the target's fields are cleared.
   */
  private View btnCloseView;
  private View ivHeadLeftView;
  private View ivHeadRightView;
  private View btnFollowView;
  private View tvPlayAgainView;
  private View tvChangeGamerView;
  private View tvChatView;

  /**
   * target receives both the fields and the click callbacks, and source is the root under which
   * every id is searched.
   */
  @UiThread
  public DialogGameUtils_ViewBinding(final DialogGameUtils target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps. findRequiredView returns the
    // plain View for the listener, then castView checks its type before assignment and fails with
    // the field name in the message on a mismatch.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    btnCloseView = view;
    // ButterKnife's debouncing listener ignores any further debounced click until the main thread
    // has run the re-enable it posted. A fast double tap on close or play-again therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_left, "field 'ivHeadLeft' and method 'onViewClicked'");
    target.ivHeadLeft = Utils.castView(view, R.id.iv_head_left, "field 'ivHeadLeft'", NetworkImageView.class);
    ivHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as the vs label are looked up directly as their type and get no
    // listener.
    target.tvVs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tvVs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onViewClicked'");
    target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", NetworkImageView.class);
    ivHeadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_left, "field 'tvNameLeft'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvNameRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivGameState = Utils.findRequiredViewAsType(source, R.id.iv_game_state, "field 'ivGameState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_play_again, "field 'tvPlayAgain' and method 'onViewClicked'");
    target.tvPlayAgain = Utils.castView(view, R.id.tv_play_again, "field 'tvPlayAgain'", TextView.class);
    tvPlayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_gamer, "field 'tvChangeGamer' and method 'onViewClicked'");
    target.tvChangeGamer = Utils.castView(view, R.id.tv_change_gamer, "field 'tvChangeGamer'", TextView.class);
    tvChangeGamerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSexLeft = Utils.findRequiredViewAsType(source, R.id.iv_sex_left, "field 'ivSexLeft'", ImageView.class);
    target.ivSexRight = Utils.findRequiredViewAsType(source, R.id.iv_sex_right, "field 'ivSexRight'", ImageView.class);
    target.ivCrownLeft = Utils.findRequiredViewAsType(source, R.id.iv_crown_left, "field 'ivCrownLeft'", ImageView.class);
    target.ivCrownRight = Utils.findRequiredViewAsType(source, R.id.iv_crown_right, "field 'ivCrownRight'", ImageView.class);
    target.tvScoreBest = Utils.findRequiredViewAsType(source, R.id.tv_score_best, "field 'tvScoreBest'", TextView.class);
    target.tvScoreTop = Utils.findRequiredViewAsType(source, R.id.tv_score_top, "field 'tvScoreTop'", TextView.class);
    // This is a ConstraintLayout Group, so showing or hiding it toggles all of the views it
    // references together.
    target.groupScoreScoreTop = Utils.findRequiredViewAsType(source, R.id.group_score_score_top, "field 'groupScoreScoreTop'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogGameUtils target = this.target;
    // A second unbind finds target already null and throws before reaching the listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared first. The views are still held by this class's private
    // fields, so their listeners can be removed afterwards.
    target.btnClose = null;
    target.ivHeadLeft = null;
    target.tvVs = null;
    target.ivHeadRight = null;
    target.tvNameLeft = null;
    target.tvNameRight = null;
    target.btnFollow = null;
    target.tvPlayCount = null;
    target.tvScore = null;
    target.ivGameState = null;
    target.tvPlayAgain = null;
    target.tvChangeGamer = null;
    target.tvChat = null;
    target.ivSexLeft = null;
    target.ivSexRight = null;
    target.ivCrownLeft = null;
    target.ivCrownRight = null;
    target.tvScoreBest = null;
    target.tvScoreTop = null;
    target.groupScoreScoreTop = null;

    // Each listener is detached before its reference is dropped, so a click that arrives after
    // unbind no longer reaches the cleared target.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivHeadLeftView.setOnClickListener(null);
    ivHeadLeftView = null;
    ivHeadRightView.setOnClickListener(null);
    ivHeadRightView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    tvPlayAgainView.setOnClickListener(null);
    tvPlayAgainView = null;
    tvChangeGamerView.setOnClickListener(null);
    tvChangeGamerView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
  }
}
