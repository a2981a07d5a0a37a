/*
 * Binds the main settings screen's views to its activity and sends each tap to the matching
 * handler. Four display views are assigned to target fields. Nine clickable views each get a
 * debounced click listener that calls one activity method, and each is kept in a private field.
 * unbind clears the target fields and detaches all nine listeners, and calling it a second time
 * throws. The bound fields and handlers must be reachable from this class, which is why the
 * activity does not declare them private.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingNewActivity target;

  /**
   * Each of these nine fields holds a clickable view so unbind can remove its listener.
   */
  private View view2131297650;

  private View view2131297315;

  private View view2131297311;

  private View view2131297312;

  private View view2131297318;

  private View view2131297320;

  private View view2131297313;

  private View view2131297379;

  private View view2131297317;

  @UiThread
  public SettingNewActivity_ViewBinding(SettingNewActivity target) {
    // Binds against the activity's decor view, so the layout must already be on the window, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the description string only feeds that message.
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tvVersionInfo, "field 'tvVersionInfo'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.tvBandPhone = Utils.findRequiredViewAsType(source, R.id.tv_band_phone, "field 'tvBandPhone'", TextView.class);
    target.ivBindingNotify = Utils.findRequiredViewAsType(source, R.id.ivBindingNotify, "field 'ivBindingNotify'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    view2131297650 = view;
    // Debouncing drops further clicks until the current one is handled, so a double tap opens at
    // most one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessageNotify, "method 'onClickMessageNotify'");
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessageNotify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccountBinding, "method 'onClickAccountBinding'");
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccountBinding(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBlockList, "method 'onClickBlockList'");
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlockList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSoundEffect, "method 'onClickSoundEffect'");
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSoundEffect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserAgreement2, "method 'onClickUserAgreement2'");
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "method 'onClickClearCache'");
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClickUpdataVersion'");
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdataVersion(p0);
      }
    });
    // The sign-out row calls onClickSit, which has its own guard against repeated taps while its
    // room query is pending.
    view = Utils.findRequiredView(source, R.id.rlSignOut, "method 'onClickSit'");
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNewActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its four display views.
    target.tvVersionInfo = null;
    target.tvCacheSize = null;
    target.tvBandPhone = null;
    target.ivBindingNotify = null;

    // Each listener is removed before its reference is dropped, so taps after unbind no longer
    // reach the activity.
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
  }
}
