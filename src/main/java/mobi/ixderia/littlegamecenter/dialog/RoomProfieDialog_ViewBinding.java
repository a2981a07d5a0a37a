/*
 * Binds RoomProfieDialog's fields to views in its inflated layout and wires its click handling,
 * Butter Knife style. The constructor finds each required view by id, casts it to the field's type
 * and stores it on the dialog. For the six tappable views it also keeps a reference and attaches a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this in one call and
 * is meant to run exactly once, from the dialog's onDestroyView.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class RoomProfieDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind runs; null marks the bindings as already cleared.
   */
  private RoomProfieDialog target;

  /**
   * Only views that carry a click listener are kept, so that unbind can detach each listener.
   */
  private View tvReportView;
  private View ivCloseView;
  private View ivAvatarView;
  private View tvInviteView;
  private View tvKickOutView;
  private View tvFollowView;

  /**
   * Must run on the UI thread. source is the root view inflated from dialog_room_profile.
   */
  @UiThread
  public RoomProfieDialog_ViewBinding(final RoomProfieDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing from the
    // layout or has the wrong type, so a layout change fails loudly here.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    tvReportView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it after the current one. A quick double tap therefore runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are never tapped are looked up and cast in one step, and no reference to them is
    // kept.
    target.ivSec = Utils.findRequiredViewAsType(source, R.id.iv_sec, "field 'ivSec'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", CheckedTextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHintClose = Utils.findRequiredViewAsType(source, R.id.tv_hint_close, "field 'tvHintClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kick_out, "field 'tvKickOut' and method 'onViewClicked'");
    target.tvKickOut = Utils.castView(view, R.id.tv_kick_out, "field 'tvKickOut'", TextView.class);
    tvKickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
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
    RoomProfieDialog target = this.target;
    // A second call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the dialog detect a destroyed view; the user-info callback relies
    // on tvFollow being null.
    target.tvReport = null;
    target.ivClose = null;
    target.ivAvatar = null;
    target.ivSec = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvInvite = null;
    target.tvHintClose = null;
    target.tvKickOut = null;
    target.tvChatTime = null;
    target.tvFollow = null;

    // Removing the listeners drops each view's reference to the dialog through its anonymous
    // listener.
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvKickOutView.setOnClickListener(null);
    tvKickOutView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
