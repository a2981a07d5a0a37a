/*
 * Connects a GameModeView's fields to its child views. Clicks on tv_out, tv_in_top, tv_in_bottom
 * and ctv_out are routed to onViewClicked through debouncing listeners, while ll_in is bound
 * without a listener. The constructor does all lookups, each of them required, and keeps the
 * clickable views. unbind later uses them to null the target's fields and detach the listeners,
 * and it may run only once.
 */
package mobi.ixderia.littlegamecenter.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class GameModeView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GameModeView target;

  /**
   * These four references are held only so unbind can remove the listeners set on them.
   */
  private View tvOutClick;
  private View tvInTopClick;
  private View tvInBottomClick;
  private View ctvOutClick;

  @UiThread
  public GameModeView_ViewBinding(GameModeView target) {
    // Uses the target view itself as the root that is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public GameModeView_ViewBinding(final GameModeView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id cannot be found under source.
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    tvOutClick = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_top, "field 'tvInTop' and method 'onViewClicked'");
    target.tvInTop = Utils.castView(view, R.id.tv_in_top, "field 'tvInTop'", TextView.class);
    tvInTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_bottom, "field 'tvInBottom' and method 'onViewClicked'");
    target.tvInBottom = Utils.castView(view, R.id.tv_in_bottom, "field 'tvInBottom'", TextView.class);
    tvInBottomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_out, "field 'ctvOut' and method 'onViewClicked'");
    target.ctvOut = Utils.castView(view, R.id.ctv_out, "field 'ctvOut'", CheckedTextView.class);
    ctvOutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llIn is only shown or hidden by the view, so it gets a typed lookup and no click listener.
    target.llIn = Utils.findRequiredViewAsType(source, R.id.ll_in, "field 'llIn'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GameModeView target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's click handling would fail on null views, so unbind only once the
    // view is no longer in use.
    target.tvOut = null;
    target.tvInTop = null;
    target.tvInBottom = null;
    target.ctvOut = null;
    target.llIn = null;

    tvOutClick.setOnClickListener(null);
    tvOutClick = null;
    tvInTopClick.setOnClickListener(null);
    tvInTopClick = null;
    tvInBottomClick.setOnClickListener(null);
    tvInBottomClick = null;
    ctvOutClick.setOnClickListener(null);
    ctvOutClick = null;
  }
}
