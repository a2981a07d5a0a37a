/*
 * Binds the message-notification settings screen's views to fields of its activity and sends their
 * events to the activity's handlers. The constructor looks up each required view under a root
 * view, which is the window's decor view by default. It stores the switches and text views in the
 * target and keeps a private reference to every view that gets a listener. Two switches forward
 * check changes, and four rows forward debounced clicks; the sound and vibrate rows both call the
 * same handler. unbind clears the target fields and listeners, and calling it a second time
 * throws.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingMessageNotifyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingMessageNotifyActivity target;

  /**
   * Each view field here holds a view that was given a listener, so unbind can detach it later.
   */
  private View view2131297491;

  private View view2131297493;

  private View view2131297650;

  private View view2131297316;

  private View view2131297380;

  private View view2131297373;

  @UiThread
  public SettingMessageNotifyActivity_ViewBinding(SettingMessageNotifyActivity target) {
    // Binds against the activity's decor view, so the layout must already be set on the window, or
    // the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMessageNotifyActivity_ViewBinding(final SettingMessageNotifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.swSoundEffect, "field 'swSoundEffect' and method 'onCheckChangedSoundEffect'");
    target.swSoundEffect = Utils.castView(view, R.id.swSoundEffect, "field 'swSoundEffect'", Switch.class);
    // Kept so unbind can remove this switch's check listener.
    view2131297491 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Passes the switch and its new checked state to the activity unchanged.
          target.onCheckChangedSoundEffect(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.swVibration, "field 'swVibration' and method 'onCheckChangedVibration'");
    target.swVibration = Utils.castView(view, R.id.swVibration, "field 'swVibration'", Switch.class);
    view2131297493 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckChangedVibration(p0, p1);
        }
      });
    // These text views are only assigned to the target; they get no listener, so no reference is
    // kept for unbind.
    target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tvNotificationStatus, "field 'tvNotificationStatus'", TextView.class);
    target.tvSoundSettings = Utils.findRequiredViewAsType(source, R.id.tv_sound_setting, "field 'tvSoundSettings'", TextView.class);
    target.tvVibRateSettings = Utils.findRequiredViewAsType(source, R.id.tv_vibrate_setting, "field 'tvVibRateSettings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    view2131297650 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on back calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNewMessageNotification, "method 'onClickNewMessageNotification'");
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewMessageNotification(p0);
      }
    });
    // The vibrate row and the sound row below both call onSoundAndVibrateClick with no argument,
    // so the handler cannot tell which row was tapped.
    view = Utils.findRequiredView(source, R.id.rl_vibrate, "method 'onSoundAndVibrateClick'");
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundAndVibrateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sound, "method 'onSoundAndVibrateClick'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundAndVibrateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMessageNotifyActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its bound views.
    target.swSoundEffect = null;
    target.swVibration = null;
    target.tvNotificationStatus = null;
    target.tvSoundSettings = null;
    target.tvVibRateSettings = null;

    ((CompoundButton) view2131297491).setOnCheckedChangeListener(null);
    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the unbound activity.
    view2131297491 = null;
    ((CompoundButton) view2131297493).setOnCheckedChangeListener(null);
    view2131297493 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
  }
}
