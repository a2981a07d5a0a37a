/*
 * Connects HomeActivity's tab bar to its layout. The constructor looks up each required view in
 * source, stores it on the activity's fields, and sends clicks on the four clickable ones to
 * HomeActivity.onClick through debouncing listeners. The binding keeps its own references to those
 * clickable views so that unbind can detach the listeners and clear the activity's fields. unbind
 * may run only once.
 */
package mobi.ixderia.littlegamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

/**
 * Binds HomeActivity's tab views and sends their clicks to onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept only so that unbind can remove the listeners it set; ivMessage has no listener and
   * therefore no entry here.
   */
  private View ivGameView;
  private View ivMineView;
  private View ivVoiceView;
  private View ivMessageParentView;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted description when the id is missing from the
    // layout, so a layout that drops one of these views fails at binding time.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_game, "field 'ivGame' and method 'onClick'");
    target.ivGame = Utils.castView(view, R.id.iv_game, "field 'ivGame'", ImageView.class);
    ivGameView = view;
    // Debouncing suppresses rapid repeat clicks. All four tabs share the one onClick and pass in
    // their own view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClick'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    ivMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_parent, "field 'ivMessageParent' and method 'onClick'");
    target.ivMessageParent = Utils.castView(view, R.id.iv_message_parent, "field 'ivMessageParent'", RelativeLayout.class);
    ivMessageParentView = view;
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
    HomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.ivMessage = null;
    target.ivGame = null;
    target.ivMine = null;
    target.ivVoice = null;
    target.ivMessageParent = null;

    // Removing the listeners stops the views from calling into the unbound activity.
    ivGameView.setOnClickListener(null);
    ivGameView = null;
    ivMineView.setOnClickListener(null);
    ivMineView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    ivMessageParentView.setOnClickListener(null);
    ivMessageParentView = null;
  }
}
