/*
 * Connects SettingUseSoundEffectActivity to its layout. It looks up the sound switch and stores it
 * in swUseSouundEffect. Check changes go to onCheckChangedSoundEffect, and clicks on tvBack go to
 * onClickBack. unbind removes both listeners and clears the field.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;

public class SettingUseSoundEffectActivity_ViewBinding implements Unbinder {
  private SettingUseSoundEffectActivity target;

  private View swUseSoundEffectView;
  private View tvBackView;

  @UiThread
  public SettingUseSoundEffectActivity_ViewBinding(SettingUseSoundEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingUseSoundEffectActivity_ViewBinding(final SettingUseSoundEffectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.swUseSoundEffect, "field 'swUseSouundEffect' and method 'onCheckChangedSoundEffect'");
    target.swUseSouundEffect = Utils.castView(view, R.id.swUseSoundEffect, "field 'swUseSouundEffect'", Switch.class);
    swUseSoundEffectView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChangedSoundEffect(p0, p1);
      }
    });
    // tvBack has no field on the activity; only its click handler is attached.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onClickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingUseSoundEffectActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swUseSouundEffect = null;

    ((CompoundButton) swUseSoundEffectView).setOnCheckedChangeListener(null);
    swUseSoundEffectView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
