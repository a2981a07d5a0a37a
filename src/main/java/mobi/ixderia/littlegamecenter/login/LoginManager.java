/*
 * Signs a user in with QQ, WeChat or a device-based visitor account, from a singleton that is not
 * tied to one screen. A caller first registers an activity with setActivity and, if it wants a
 * result, a success listener. It then starts a login. For QQ and WeChat, ShareSDK fetches the
 * user's profile and the platform identity and token go to AccountManager.login; a visitor sends
 * only a device UUID. On success the returned uid and access token are stored through SpApi. A
 * first login then uploads nickname, avatar and gender through setUserData before success is
 * reported. Success, failure and cancel paths dismiss the shared loading dialog, and success also
 * posts a BindIMServiceEvent and calls the listener.
 */
package mobi.ixderia.littlegamecenter.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.LoginLoadingDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton reached through getInstance. The activity reference, loading dialog and listener are
 * shared by every login started through it, so a second login replaces the first one's dialog
 * field.
 */
public class LoginManager {

    /**
     * Login types handed to OnLoginSuccessListener. They are separate from the string codes sent
     * to the server: "1" for QQ, "2" for WeChat and "4" for a visitor.
     */
    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_WX = 1;
    public static final int LOGIN_TYPE_VISITOR = 2;

    private static final String TAG = "loginmanager";
    /**
     * Held weakly so the singleton does not keep a finished activity alive. get() can return null
     * once the activity is collected, so callers check it before use.
     */
    private WeakReference<Activity> mActivity;
    /**
     * The dialog created by the latest loading() call. If loading() returned early, this still
     * holds the previous dialog or null.
     */
    private LoginLoadingDialog loginLoadingDialog;
    private OnLoginSuccessListener onLoginSuccessListener;

    private LoginManager() {
    }

    /**
     * Holder is loaded on the first call, so the instance is created lazily. JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    public static LoginManager getInstance() {
        return Holder.loginManager;
    }

    /**
     * Must run before qqLogin, weChatLogin or visitorLogin, because those methods read mActivity;
     * each call replaces the previous activity.
     */
    public void setActivity(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
    }

    /**
     * Returns without a dialog if no activity is registered or it is gone. Otherwise it sets the
     * listener and then calls showUser. ShareSDK delivers the profile to onComplete, which
     * forwards it to the server.
     */
    public void qqLogin() {
        if (mActivity == null || mActivity.get() == null) {
            Log.e(TAG, "activity is null");
            return;
        }
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        // Without an installed QQ client this stops before loading(), so no dialog is left open.
        if (!qqPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        loading();
        qqPlatform.SSOSetting(false);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // 8: user info has been fetched
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    // QQ logins identify the user by the platform user id and send an empty openId
                    // to the server, unlike WeChat.
                    String uid = db.getUserId();
                    String token = db.getToken();
                    final String headUrl = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nickName = db.getUserName();
                    AccountManager.newInstance().login(uid, token, "1", nickName, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            // The activity may have been collected while the network request ran,
                            // so it is checked again here.
                            if (mActivity.get() != null) {
                                UMengEventUtil.onEvent(mActivity.get(), UMengEventUtil.UMengEvent.qq_login_dialog);
                            }
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            // An empty phone is written as "" rather than skipped, so a phone
                            // number saved by an earlier account does not remain.
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            // Only an isFirst value of exactly "1" counts as a first login. In
                            // that case dialog dismissal, the event and the listener call move
                            // into setUserData's callback.
                            if (data.getIsFirst().equals("1")) {
                                setUserData(nickName, headUrl, sex, LOGIN_TYPE_QQ);
                            } else {
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                                if (onLoginSuccessListener != null) {
                                    onLoginSuccessListener.loginSuccess(LOGIN_TYPE_QQ);
                                }
                            }
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            // -1 is passed where success passes R.string.login_success, so the
                            // failure dismissal carries no success text.
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellations close the dialog without a toast.
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);
            }
        });
        qqPlatform.showUser(null);
    }

    /**
     * Same flow as qqLogin, except the WeChat identity is the "unionid" entry and the "openid"
     * entry is sent alongside it.
     */
    public void weChatLogin() {
        Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (!weChatPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        loading();
        weChatPlatform.SSOSetting(false);
        weChatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 8: user info has been fetched
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    String uid = db.get("unionid");
                    String token = db.getToken();
                    final String headUrl = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nickName = db.getUserName();
                    final String openId = db.get("openid");
                    LogUtils.i(uid+"----"+openId);
                    // "2" marks a WeChat login to the server, and openId fills the parameter that
                    // QQ leaves empty.
                    AccountManager.newInstance().login(uid, token, "2", nickName, openId, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            if (mActivity != null && mActivity.get() != null) {
                                UMengEventUtil.onEvent(mActivity.get(), UMengEventUtil.UMengEvent.wx_login_dialog);
                            }
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            if (data.getIsFirst().equals("1")) {
                                setUserData(nickName, headUrl, sex, LOGIN_TYPE_WX);
                            } else {
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                                dismissLogonDialog(R.string.login_success);
                                if (onLoginSuccessListener != null) {
                                    onLoginSuccessListener.loginSuccess(LOGIN_TYPE_WX);
                                }
                            }
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissLogonDialog(-1);
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissLogonDialog(-1);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissLogonDialog(-1);
            }
        });
        weChatPlatform.showUser(null);
    }

    /**
     * The device UUID serves as both the account identity and the only credential: the token is
     * empty and the code is "4". There is no profile upload, and no phone number is stored.
     */
    public void visitorLogin() {
        if (mActivity.get() == null) {
            return;
        }
        // For the same device this should give the same visitor account on each login, as far as
        // DeviceUuidFactory returns a stable value.
        final String deviceCode = DeviceUuidFactory.gainDeviceUuidFactory(mActivity.get());
        Log.i(TAG, deviceCode);
        loading();
        LogUtils.i("visitorLogin");
        AccountManager.newInstance().login(deviceCode, "", "4", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                Log.i(TAG, "visitor login success");
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                SpApi.setLoginType("visitor");
                dismissLogonDialog(R.string.login_success);
                if (LoginManager.this.onLoginSuccessListener != null) {
                    LoginManager.this.onLoginSuccessListener.loginSuccess(LOGIN_TYPE_VISITOR);
                }
                // Unlike the QQ and WeChat paths, the listener is called before the
                // BindIMServiceEvent is posted.
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onLoginFailed(String msg) {
                dismissLogonDialog(-1);
                Log.i(TAG, "login failed:" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Finishes a first login by uploading the platform profile. success is reported only after the
     * server accepts it, with the same type the caller passed in.
     */
    private void setUserData(String nickName, String headUrl, String sex, final int type) {
        // Any gender other than "m", including null, maps to "2". For example, "f" becomes "2" and
        // "m" becomes "1".
        sex = "m".equals(sex) ? "1" : "2";
        AccountManager.newInstance().setUserData(nickName, headUrl, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissLogonDialog(R.string.login_success);
                // Registration tracking is sent only here, so only first logins whose profile
                // upload succeeds are counted.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                EventBus.getDefault().post(new BindIMServiceEvent(0));
                if (LoginManager.this.onLoginSuccessListener != null) {
                    LoginManager.this.onLoginSuccessListener.loginSuccess(type);
                }
            }

            @Override
            public void onUserDataFailed(String message) {
                // On failure the listener is not called, even though the uid and token were
                // already saved by the login step.
                dismissLogonDialog(-1);
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * Acts only on a dialog that exists and is still showing. This avoids touching a dialog that
     * was never shown, or one already dismissed by an earlier callback.
     */
    private void dismissLogonDialog(int indeter) {
        if (loginLoadingDialog != null && loginLoadingDialog.getDialog() != null &&
                loginLoadingDialog.getDialog().isShowing()) {
            loginLoadingDialog.delayDismiss(indeter);
        }
    }

    /**
     * Skips showing the dialog when the activity is gone or destroyed, because showing a fragment
     * on a destroyed activity's FragmentManager cannot work. The old dialog field is then left
     * unchanged.
     */
    private void loading() {
        if (mActivity.get() == null || mActivity.get().isDestroyed()) {
            return;
        }
        loginLoadingDialog = new LoginLoadingDialog();
        loginLoadingDialog.show(mActivity.get().getFragmentManager(), "");
    }

    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops notifications.
     */
    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    public interface OnLoginSuccessListener {

        void loginSuccess(int loginType);
    }

    /**
     * Holds the singleton. Its static field is initialised when getInstance first touches Holder.
     */
    private static class Holder {
        private static LoginManager loginManager = new LoginManager();
    }
}
