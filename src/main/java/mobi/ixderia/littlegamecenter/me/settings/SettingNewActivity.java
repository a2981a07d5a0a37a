/*
 * Runs the main settings screen. On setup it shows the installed version name and the current
 * cache size. On every resume it shows the bind-phone prompt only when no login phone number is
 * stored. Row clicks open other settings screens, a web page, a cache-clearing confirmation or a
 * server version check. Sign-out cancels matching, asks the server whether the user is in a voice
 * room, optionally exits that room, and then confirms before logoutReq. exitFlag rejects repeated
 * sign-out taps while the room query is pending. logoutReq is also run directly when a logout-type
 * FinishActivityEvent is delivered.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.util.AndroidUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 *
 */

public class SettingNewActivity extends BaseAppActivity {
    /**
     * Tag for the error log in checkVersion.
     */
    private static final String TAG = SettingNewActivity.class.getSimpleName();
    /**
     * Bound fields are not private so the binding class can assign them.
     */
    @BindView(R.id.tvVersionInfo)
    public TextView tvVersionInfo;
    @BindView(R.id.tvCacheSize)
    public TextView tvCacheSize;
    @BindView(R.id.tv_band_phone)
    TextView tvBandPhone;
    @BindView(R.id.ivBindingNotify)
    ImageView ivBindingNotify;

    //处理正在退出房间后的操作  ， 避免double click
    private boolean exitFlag = true;
    @Override
    protected void initView() {
        super.initView();
        // Binding must come before setVersionName and the cache text, because both write into
        // bound views and would fail on null fields.
        ButterKnife.bind(this);
        setVersionName();
        // If measuring or formatting the cache fails, the error is only printed and the size label
        // keeps its layout text.
        try {
            long size = AndroidUtils.getTotalCacheSize(this);
            String strSize = AndroidUtils.getFormatSize(size);
            tvCacheSize.setText(strSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        // The check is repeated on every resume, so binding a phone on another screen and
        // returning hides the prompt. INVISIBLE keeps the prompt's space in the layout.
        super.onResume();
        // 如果当前账号已经绑定过手机号则第一个绑定手机号不显示
        if (TextUtils.isEmpty(SpApi.getLoginPhoneNumber())) {
            tvBandPhone.setVisibility(View.VISIBLE);
            ivBindingNotify.setVisibility(View.VISIBLE);
        } else {
            tvBandPhone.setVisibility(View.INVISIBLE);
            ivBindingNotify.setVisibility(View.INVISIBLE);
        }
    }

    private void setVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            // Flags 0 requests only basic package info. If the package lookup fails, the version
            // label is left unchanged. A versionName of 1.2 would show as v1.2.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersionInfo.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.rlMessageNotify)
    public void onClickMessageNotify(View v) {
        gotoActivity(SettingMessageNotifyActivity.class);
    }

    @OnClick(R.id.rlAccountBinding)
    public void onClickAccountBinding(View v) {
        gotoActivity(SettingAccountBindingActivity.class);
    }

    /**
     * 黑名单列表
     */
    @OnClick(R.id.rlBlockList)
    public void onClickBlockList(View view) {
        gotoActivity(SettingBlockListActivity.class);
    }

    /**
     * 语音房音效
     */
    @OnClick(R.id.rlSoundEffect)
    public void onClickSoundEffect(View view) {
        gotoActivity(SettingUseSoundEffectActivity.class);
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.rlUserAgreement2)
    public void onClickUserAgreement2(View view) {
        // Passes the page address to WebViewActivity in a bundle under the key load_url.
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://app.example/service/services.html");
        gotoActivity(WebViewActivity.class, bundle);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.rlClearCache)
    public void onClickClearCache(View view) {
        try {
            long size = AndroidUtils.getTotalCacheSize(this);
            // With nothing cached, only a toast appears and no dialog is built.
            if (size == 0) {
                ToastUtils.showToast("当前暂不需要清除缓存");
                return;
            }

            String strSize  = AndroidUtils.getFormatSize(size);
            DialogCommon.Builder builder = new DialogCommon.Builder(this);
            builder.setMessage("您当前的缓存文件为" + strSize + ",清理可能需要花费一点时间，请耐心等待");
            builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // Dismisses first, then clears cached files and also resets stored game-keyed
                    // strings, both ticket tip flags and the ad counters.
                    dialog.dismiss();
                    AndroidUtils.clearAllCache(SettingNewActivity.this);
                    SpApi.clearStringByGameKey(SettingNewActivity.this);
                    SpApi.setTikectTipsAgain(false);
                    SpApi.setPlayTikectTipsAgain(false);

                    SpApi.setAdTimes(0);
                    SpApi.setAdNoteTime(0);
                    // The label is set to 0M directly rather than by measuring the cache again.
                    tvCacheSize.setText("0M");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            // Any failure while measuring the cache or building the dialog is printed and the
            // click does nothing more.
            e.printStackTrace();
        }

    }

    /**
     * 升级版本点击的监听事件
     */
    @OnClick(R.id.rl_version)
    public void onClickUpdataVersion(View v) {
        // The progress dialog shown here is dismissed in both the success and error callbacks of
        // checkVersion.
        showProgressDialog();
        checkVersion();
    }


    public void checkVersion() {
        int appType = 1;
        // Created before the request so the success callback and the download click handler share
        // the same instance.
        final UpdateManager updateManager = new UpdateManager(this);
        AccountManager.newInstance().checkVersion(appType, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                dismissProgressDialog();
                int version_code = 0;
                try {
                    // An unparsable version code leaves version_code at 0. That is below 283, so
                    // neither branch below runs and the user sees nothing. A code of 290 would
                    // show the update dialog.
                    version_code = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 283 为当前安装包的版本号
                if (version_code == 283) {
                    ToastUtils.showToast("当前版本为最新版本!");
                } else if (version_code > 283) {
                    // The update is forced only when enforce is exactly "1"; a null or any other
                    // value makes it optional.
                    boolean force_update = versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1");
                    updateManager.showLoadingDialog(versionEntity.getContent(),
                            force_update,
                            versionEntity.getVersion(),
                            versionEntity.getVersion_code(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The download starts only when this dialog click handler
                                    // runs, using the server's download URL.
                                    updateManager.startDownload(versionEntity.getDownloadurl());
                                }
                            });
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // On failure the code and message are logged and the server message is shown as a
                // toast.
                dismissProgressDialog();
                Log.e(TAG, code + "--" + message);
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * 注销
     */
    @OnClick(R.id.rlSignOut)
    public void onClickSit(View v) {

        // The flag is cleared before the room query and set back in both callbacks. Taps made
        // while the query is pending get the too-frequent toast instead of a second request.
        if (exitFlag) {
            exitFlag = false;

            // Any pending match is cancelled before checking the room state.
            VoiceRoomSockectMgr.getInstance().filterCanleMatch();

            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(final VoiceBean voiceBean) {
                    exitFlag = true;
                    // in_room equal to 1 leads to the room-exit dialog. A null result or any other
                    // value goes straight to the logout confirmation.
                    if (voiceBean != null && voiceBean.getIn_room() == 1) {
                        VoiceRoomUtils.showLogoutExitRoomDialog(SettingNewActivity.this, new IDialogListener() {
                            @Override
                            public void setOnCliceSure(int type, String data) {
                                // After the user confirms, the user leaves the room by its id and
                                // type, then sees the logout confirmation, and the floating view
                                // is removed.
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                //进入正常退出逻辑
                                realExitDialog();

                                FloatViewManager.get().removeFloatView();

                            }
                        });
                    } else {
                        //进入正常退出逻辑
                        realExitDialog();
                    }
                }

                @Override
                public void onRequestError(int code, String message) {
                    // A failed room query does not block logout; it still shows the confirmation.
                    exitFlag = true;
                    //请求失败，进入正常退出逻辑
                    realExitDialog();
                }
            });
        } else {
            ToastUtils.showToast("点击太频繁");
        }

    }

    private void realExitDialog() {
        if (SettingNewActivity.this == null) {
            exitFlag = true;
            return;
        }
        // No dialog is shown on a finishing or destroyed activity, since its window can no longer
        // host one; the flag is reset so later taps still work.
        if (isFinishing() || isDestroyed()) {
            exitFlag = true;
            return;
        }

        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("退出登录后将无法收到消息提醒 \n是否退出？");
        // The positive button only dismisses the dialog; the negative button starts logout.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress dialog is dismissed in both callbacks of logoutReq.
                showProgressDialog();
                logoutReq();
            }
        });
        builder.create().show();
    }

    /**
     * A FinishActivityEvent of the logout type logs out directly, with no confirm dialog and no progress
     * dialog shown first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        // Other finish types are ignored. On this path logoutReq dismisses a progress dialog that
        // was never shown.
        if (event.getFinishType() == FinishActivityEvent.CMD_PLF_LOGOUT_REQ) {
            logoutReq();
        }
    }


    private void logoutReq() {
        AccountManager.newInstance().logout(new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                dismissProgressDialog();
                // On success the finish event is posted first, then the first-launch flag is set,
                // the stored login is cleared, a toast is shown, an IM service event is posted,
                // and this screen closes.
                EventBus.getDefault().post(new FinishActivityEvent(100));
                SpApi.setIsFristLaunch(true);
                SpApi.logout();
                GameApplication.showToast("退出成功");
                EventBus.getDefault().post(new BindIMServiceEvent(1));
                finish();
            }

            @Override
            public void onRequestError(int code, String message) {
                // On failure the user stays on this screen, still logged in, and sees the server
                // message.
                dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_main;
    }


}
