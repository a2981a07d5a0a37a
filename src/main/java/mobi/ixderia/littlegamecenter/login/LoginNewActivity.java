/*
 * Login screen offering phone, QQ, WeChat and visitor sign-in, plus a link to the user agreement.
 * It runs its own copies of the third-party and visitor flows. ShareSDK supplies the profile,
 * AccountManager.login checks it with the server, SpApi stores the uid and token, and a first
 * login uploads the profile before HomeActivity opens. Intent extras read in initView can show a
 * notice that the session ended, or fetch the server time. A shared-preferences flag
 * "isLoginActivity" is true from initView until onStop.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

/**
 * Views and click handlers are bound by ButterKnife in initView. The progress dialog and
 * gotoActivity come from BaseAppActivity.
 */
public class LoginNewActivity extends BaseAppActivity {

    private static final String TAG = "LoginNewActivity";
    @BindView(R.id.ivVisitorLogin)
    ImageView ivVisitorLogin;
    @BindView(R.id.ivWeChatLogin)
    ImageView ivWeChatLogin;
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;

    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;


    /**
     * The layout must contain every id bound below, or ButterKnife.bind will fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_third;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // The extras are checked in order and only the first true one acts. For example, an intent
        // with both "conflict" and "indexTime" true shows the conflict notice and skips the time
        // fetch.
        if (getIntent().getBooleanExtra("conflict", false)) {
            // Before the notice is shown, the user is taken off the voice seat, for both the
            // conflict and expired-login cases.
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit("您的账号在其他手机设备登录，\n已从本设备下线，请确认账号安全。");
        } else if (getIntent().getBooleanExtra("loginFalse", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit("登录已失效，请重新登录");
        } else if (getIntent().getBooleanExtra("indexTime", false)) {
            getIndexTime();
        }


        // Stays true until onStop clears it, so the stored flag tracks whether this screen has
        // been started and not yet stopped.
        SpApi.putBooleanByKey(this, "isLoginActivity", true);
    }

    @Override
    protected void initData() {
        initViewTest();
    }

    /**
     * The agreement text is an HTML string resource. On API 24 and above it is parsed with the
     * flagged overload, which replaces the older one-argument form used below that level.
     */
    private void initViewTest() {
        String agreement = getString(R.string.user_agreement);

        Spanned spanned;
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(agreement, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(agreement);
        }
        tvUserAgreement.setText(spanned);
    }

    @OnClick(R.id.tvPhoneLogin)
    public void onClickPhoneLogin(View view) {
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.clicl_phone_login);
        // "3" is the login-type code for phone login, following QQ "1", WeChat "2" and visitor
        // "4".
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(this, "3");

    }

    @OnClick(R.id.ivQQLogin)
    public void onClickQQLogin(View view) {
        loginQq();
    }

    @OnClick(R.id.ivWeChatLogin)
    public void onClickWeChatLogin(View view) {
        weChatLogin();
    }

    @OnClick(R.id.ivVisitorLogin)
    public void onClickVisitor(View view) {
        visitorLogin();
    }

    //跳转用户协议
    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        Bundle bundle = new Bundle();
        // WebViewActivity reads the page to open from the "load_url" key.
        bundle.putString("load_url", "http://page.example/service/services.html");
        gotoActivity(WebViewActivity.class, bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop, not on destroy, so the flag is false whenever another screen is in
        // front.
        SpApi.putBooleanByKey(this, "isLoginActivity", false);

    }

    /**
     * Checks that WeChat is installed before showing progress. It then registers the listener and
     * calls showUser, so the profile reaches onComplete.
     */
    private void weChatLogin() {
        Platform weChatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (!weChatPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        weChatPlatform.SSOSetting(false);
        weChatPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 8: user info has been fetched
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    // The WeChat unionid is the account identity, and openid is sent as an extra
                    // field.
                    String uid = db.get("unionid");
                    String token = db.getToken();
                    final String headUrl = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nickName = db.getUserName();
                    final String openId = db.get("openid");
                    AccountManager.newInstance().login(uid, token, "2", nickName, openId, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            UMengEventUtil.onEvent(LoginNewActivity.this, UMengEventUtil.UMengEvent.clicl_wechat_login);
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // On a first login the profile upload starts, and its callback
                            // dismisses the dialog and opens HomeActivity. A returning user goes
                            // straight to HomeActivity.
                            if (data.getIsFirst().equals("1")) {
                                setUserData(nickName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                goToNextActivity();
                            }

                            // Reached in both branches, so on a first login the activity finishes
                            // before setUserData's request completes.
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissProgressDialog();
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        weChatPlatform.showUser(null);
    }

    /**
     * QQ flow: the platform user id is the identity, the code is "1" and openId is empty.
     * Otherwise it matches weChatLogin.
     */
    private void loginQq() {
        showProgressDialog();
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.SSOSetting(false);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // 8: user info has been fetched
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    String uid = db.getUserId();
                    String token = db.getToken();
                    final String headUrl = db.getUserIcon();
                    final String sex = db.getUserGender();
                    final String nickName = db.getUserName();
                    AccountManager.newInstance().login(uid, token, "1", nickName, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            UMengEventUtil.onEvent(LoginNewActivity.this, UMengEventUtil.UMengEvent.clicl_qq_login);
                            SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }

                            SpApi.setLoginType("QQ");
                            if (data.getIsFirst().equals("1")) {
                                setUserData(nickName, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                goToNextActivity();
                            }
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String msg) {
                            dismissProgressDialog();
                            GameApplication.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        qqPlatform.showUser(null);
    }

    /**
     * Visitor login keyed by the device UUID, with no token, phone or profile step.
     */
    private void visitorLogin() {
        final String deviceCode = DeviceUuidFactory.gainDeviceUuidFactory(LoginNewActivity.this);
        Log.i(TAG, deviceCode);
        showProgressDialog();
        AccountManager.newInstance().login(deviceCode, "", "4", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData data) {
                UMengEventUtil.onEvent(LoginNewActivity.this, UMengEventUtil.UMengEvent.visitor_login);
                dismissProgressDialog();
                Log.i(TAG, "visitor login success");
                // HomeActivity is launched before the uid and token are saved. All these steps run
                // in the same callback.
                Intent intent = new Intent(LoginNewActivity.this, HomeActivity.class);
                startActivity(intent);
                SpApi.saveUserInfo(data.getUserInfo().getUid(), data.getToken().getAccess_token());

                SpApi.setLoginType("visitor");
                finish();
                // Also passes LoginNewActivity.class to GameApplication.finishAppointActivity,
                // after this instance has already called finish().
                GameApplication.finishAppointActivity(LoginNewActivity.class);
            }

            @Override
            public void onLoginFailed(String msg) {
                dismissProgressDialog();
                Log.i(TAG, "login failed:" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Gender maps as in the login flows: "m" becomes "1" and anything else, null included, becomes
     * "2".
     */
    private void setUserData(String nickName, String headUrl, String sex) {
        sex = "m".equals(sex) ? "1" : "2";
        AccountManager.newInstance().setUserData(nickName, headUrl, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // Registration tracking is recorded only when the profile upload succeeds.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                goToNextActivity();
            }

            @Override
            public void onUserDataFailed(String message) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                // A failed profile upload still opens HomeActivity after the toast, because the
                // account is already logged in and its credentials are saved.
                goToNextActivity();
            }
        });
    }

    /**
     * Opens HomeActivity and closes this screen. Both the returning-user path and the setUserData
     * callbacks use it.
     */
    private void goToNextActivity() {
        startActivity(new Intent(LoginNewActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Shows a single notice. Both buttons only dismiss the dialog, so the user stays on this
     * screen to log in again.
     */
    private void showExit(String msg) {
        DialogOnceCommon.Builder buidler = new DialogOnceCommon.Builder(LoginNewActivity.this);
        buidler.setMessage(msg);
        // This button gets a null label, and its click only dismisses the dialog.
        buidler.setPositiveButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        buidler.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        buidler.create().show();
    }

    /**
     * Stores the server time under "timeIndex" and the device clock in seconds under "timeNow". A
     * later reader can compare the two to get the offset between server and device time.
     */
    private void getIndexTime() {

        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>() {
            @Override
            public void onRequestSuccess(TimeIndexModel timeIndexModel) {

                SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex", timeIndexModel.getTime());
                long l = System.currentTimeMillis() / 1000;
                // Epoch seconds are cast to int. A value such as 1,700,000,000 fits below int's
                // maximum of 2,147,483,647.
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow", (int) l);


            }

            // Errors are ignored, so values stored by an earlier fetch stay in place.
            @Override
            public void onRequestError(int status, String errorMsg) {

            }
        });
    }
}
