/*
 * Shows whether the app's notifications are enabled and lets the user open system settings to
 * change them. It also reads and writes the sound and vibration preferences. On start the two
 * switches are loaded from the server. Each switch change is saved locally through `SpApi` and
 * then sent to the server as "1" or "0". On Android 8.0 (API 26) and later, the switches are
 * hidden and replaced by links to the app's notification channel settings. `onResume` refreshes
 * the enabled status after the user returns from system settings.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;

public class SettingMessageNotifyActivity extends BaseAppActivity {
  @BindView(R.id.tvNotificationStatus) public TextView tvNotificationStatus;
  @BindView(R.id.swSoundEffect) public Switch swSoundEffect;
  @BindView(R.id.swVibration) public Switch swVibration;
  @BindView(R.id.tv_sound_setting) TextView tvSoundSettings;
  @BindView(R.id.tv_vibrate_setting) TextView tvVibRateSettings;

  @Override protected int getLayoutId() {
    return R.layout.fg_setting_message_notify;
  }

  @Override protected void initView() {
    super.initView();
    // Binding must precede the two calls below, which read the bound views.
    ButterKnife.bind(this);
    setNotificationStatus();
    getBtnCheckStatus();
  }

  private void setNotificationStatus() {
    if (NotificationsUtils.isNotificationEnabled(this)) {
      tvNotificationStatus.setText(getString(R.string.new_message_notification_on));
    } else {
      tvNotificationStatus.setText(getString(R.string.new_message_notification_off));
    }
    // From API 26 sound and vibration belong to notification channels, so the in-app switches are
    // swapped for links to the system channel page.
    if (Build.VERSION.SDK_INT >= 26) {
      swSoundEffect.setVisibility(View.GONE);
      swVibration.setVisibility(View.GONE);
      tvSoundSettings.setVisibility(View.VISIBLE);
      tvVibRateSettings.setVisibility(View.VISIBLE);
    } else {
      swSoundEffect.setVisibility(View.VISIBLE);
      swVibration.setVisibility(View.VISIBLE);
      tvSoundSettings.setVisibility(View.GONE);
      tvVibRateSettings.setVisibility(View.GONE);
    }
  }

  /**
   * Re-reads the system notification state, since the user may have changed it in system settings
   * while away.
   */
  @Override public void onResume() {
    super.onResume();
    setNotificationStatus();
  }

  @OnClick(R.id.tvBack) public void onClickBack(View view) {
    finish();
  }

  /**
   * `setChecked` in `getBtnCheckStatus` triggers this handler when the value actually changes, so
   * loading server values also stores them and sends them back.
   */
  @OnCheckedChanged(R.id.swSoundEffect) public void onCheckChangedSoundEffect(CompoundButton button, boolean checked) {
    SpApi.setSoundEffect(checked);
    // The server encodes the switch as "1" for on and "0" for off, matching what
    // `getBtnCheckStatus` reads.
    String sound = checked ? "1" : "0";
    setBtnCheckStatus("sound", sound);
  }

  @OnCheckedChanged(R.id.swVibration) public void onCheckChangedVibration(CompoundButton button, boolean checked) {
    SpApi.setVibration(checked);
    String vibration = checked ? "1" : "0";
    setBtnCheckStatus("vibration", vibration);
  }

  @OnClick(R.id.llNewMessageNotification) public void onClickNewMessageNotification(View view) {

    Intent localIntent = new Intent();
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // API 9 and up open this app's details page via a "package:" URI. Older versions use the
    // legacy settings activity with the package name passed as an extra.
    if (Build.VERSION.SDK_INT >= 9) {
      localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
    } else if (Build.VERSION.SDK_INT <= 8) {
      localIntent.setAction(Intent.ACTION_VIEW);
      localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
      localIntent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
    }
    startActivity(localIntent);
  }

  /**
   * The progress dialog is dismissed on both success and error. Only the exact value "0" unchecks
   * a switch, so null or any other value leaves it on.
   */
  private void getBtnCheckStatus() {
    showProgressDialog();
    AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
      @Override public void onRequestError(int code, String msg) {
        dismissProgressDialog();
        ToastUtils.showToast(msg);
      }

      @Override public void onRequestSuccess(SetupBean setupBean) {
        dismissProgressDialog();
        String sound = setupBean.getSound();
        if ("0".equals(sound)) {
          swSoundEffect.setChecked(false);
        } else {
          swSoundEffect.setChecked(true);
        }
        String vibration = setupBean.getVibration();
        if ("0".equals(vibration)) {
          swVibration.setChecked(false);
        } else {
          swVibration.setChecked(true);
        }
      }
    });
  }

  /**
   * The local value was already saved before this call, so a failed request only shows the
   * server's message and leaves the local setting as changed.
   */
  private void setBtnCheckStatus(String status, String action) {
    AccountManager.newInstance().updateSetup(status, action, new IBaseRequestCallback<SetupBean>() {
      @Override public void onRequestError(int code, String msg) {
        ToastUtils.showToast(msg);
      }

      @Override public void onRequestSuccess(SetupBean setupBean) {

      }
    });
  }

  @TargetApi(26) @OnClick({  R.id.tv_sound_setting,R.id.tv_vibrate_setting })
  public void onSoundAndVibrateClick() {
    Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
    // Both links open the same fixed channel ID, so they land on one system page.
    intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, "com.ixderia.mobi_chat");
    startActivity(intent);
  }
}
