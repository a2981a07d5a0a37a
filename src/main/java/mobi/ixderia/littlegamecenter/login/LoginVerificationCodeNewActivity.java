/*
 * Runs a login screen with four routes: phone number plus SMS verification code, QQ, WeChat and a
 * device-based visitor login. Each route calls AccountManager.login with a different type code. On
 * success a route saves uid and access token through SpApi, posts a BindIMServiceEvent, opens
 * HomeActivity and finishes this screen. The social and visitor routes also close the earlier
 * login screen chosen by fromType, and first-time social accounts have their nickname, icon and
 * gender pushed through setUserData before going home. Requesting a code starts a one-second
 * countdown that keeps the request label disabled until it reaches zero.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.DeviceUuidFactory;
import mobi.ixderia.littlegamecenter.util.PhoneUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginVerificationCodeNewActivity extends BaseAppActivity {

    /**
     * Intent extra key that startLoginPhoneActivity writes and initView reads back into fromType.
     */
    public static final String KEY_FROM = "KEY_FROM";
    @BindView(R.id.btnBinding)
    public Button btnBinding;
    @BindView(R.id.etInputPhoneNumber)
    public EditText etInputPhoneNumber;
    @BindView(R.id.etInputVerifyCode)
    public EditText etInputVerifyCode;
    @BindView(R.id.tvGetVerifyCode)
    public TextView tvGetVerifyCode;

    /**
     * Seconds left before another code may be requested. It drops once per timer tick on the UI
     * thread and is reset to 60 at zero, so the next request counts a full minute again.
     */
    private int mCountDownTime = 60;

    /**
     * Caller origin. initView replaces this "3" default with the intent extra, which is null if
     * the extra was absent. doLogin compares it with "1" to pick the analytics event, and
     * closeLastActivity compares it with "3".
     */
    private String fromType = "3";

    /**
     * Last trimmed number read by canLogin or getVerifyCode. doLogin sends and stores this value
     * rather than reading the field again.
     */
    String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verification_code;
    }

    @Override
    protected void initView() {
        super.initView();
        // The @BindView fields stay null and the @OnClick methods stay unwired until this bind
        // runs.
        ButterKnife.bind(this);
        fromType = getIntent().getStringExtra(KEY_FROM);
    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.tvGetVerifyCode)
    public void onClickGetVerifyCode(View view) {
        getVerifyCode();
    }

    @OnClick(R.id.btnBinding)
    public void onClickBinding(View view) {

        String code = etInputVerifyCode.getText().toString().trim();
        // canLogin must run before doLogin, because it refreshes phoneNumber, which doLogin sends.
        if (canLogin()) {
            doLogin(code);
        }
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
    public void onVisitorLogin(View view) {
        visitorLogin();
    }

    /**
     * Static entry point; from becomes fromType in the new activity.
     */
    public static void startLoginPhoneActivity(Context context, String from) {
        Intent intent = new Intent(context, LoginVerificationCodeNewActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Checks run in order: empty phone, then format through PhoneUtil.isPHONE, then empty code.
     * The first failing check shows a toast and returns false, so "" only reports the missing
     * number even if the code is also empty.
     */
    private boolean canLogin() {
        phoneNumber = etInputPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            GameApplication.showToast("请输入您的手机号码");
            return false;
        }

        if (!PhoneUtil.isPHONE(phoneNumber)) {
            GameApplication.showToast("请输入有效的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(etInputVerifyCode.getText().toString().trim())) {
            GameApplication.showToast(getString(R.string.plz_input_verfify_code));
            return false;
        }

        return true;
    }

    private void doLogin(String code) {
        showProgressDialog();
        // The phone route passes the number as the account, the SMS code as the credential and
        // type "3", with empty nickname and openid.
        AccountManager.newInstance().login(phoneNumber, code, "3", "",
                "", new ILoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginData loginData) {

                        dismissProgressDialog();

                        // The analytics event depends on the origin: "1" logs phone_login_video,
                        // and any other value, null included, logs submit_code.
                        if ("1".equals(fromType)) {
                            UMengEventUtil.onEvent(LoginVerificationCodeNewActivity.this,
                                    UMengEventUtil.UMengEvent.phone_login_video);
                        } else {
                            UMengEventUtil.onEvent(LoginVerificationCodeNewActivity.this,
                                    UMengEventUtil.UMengEvent.submit_code);
                        }

                        gotoActivity(HomeActivity.class);

                        // The saved uid and access token, together with the phone number on the
                        // next line, persist this login for later use.
                        SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                        SpApi.setLoginPhoneNumber(phoneNumber);

                        // Tells EventBus subscribers that a login completed. Every success path in
                        // this class posts the same event.
                        EventBus.getDefault().post(new BindIMServiceEvent(0));

                        finish();
                    }

                    @Override
                    public void onLoginFailed(String errMsg) {

                        dismissProgressDialog();

                        GameApplication.showToast(errMsg);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {

        // Applies the same two phone checks as canLogin but skips the code check, because no code
        // has been sent yet.
        phoneNumber = etInputPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            GameApplication.showToast(getString(R.string.plz_input_phone_number));
            return;
        }

        if (!PhoneUtil.isPHONE(phoneNumber)) {
            GameApplication.showToast("请输入有效的手机号码");
            return;
        }

        showProgressDialog();
        AccountManager.newInstance().requestAuthCode(phoneNumber, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {

                dismissProgressDialog();

                // The countdown starts only after the server confirms sending. On failure the
                // label stays enabled so the user can retry at once.
                countDownGetConfirmCode();
                GameApplication.showToast(getString(R.string.verify_code_send_success));
            }

            @Override
            public void onRequestAuthCodeFailed(String errMsg) {

                dismissProgressDialog();

                GameApplication.showToast(errMsg);
            }
        });
    }

    /**
     * 倒计时方法
     */
    private void countDownGetConfirmCode() {

        // Disabling the label stops a second Timer from starting while one runs. Only the zero
        // branch below enables it again.
        tvGetVerifyCode.setEnabled(false);

        final Timer timer = new Timer();
        // The Timer thread fires immediately (delay 0) and then every 1000 ms, and hands the view
        // work to the UI thread. The first tick turns 60 into 59, so the label shows 59 at once
        // and the sixtieth tick, about 59 s later, reaches 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                LoginVerificationCodeNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mCountDownTime--;

                        // At zero the timer is cancelled and the label text, colour and enabled
                        // state are restored. The counter is reset so the next countdown starts
                        // from 60.
                        if (mCountDownTime == 0) {
                            timer.cancel();
                            tvGetVerifyCode.setEnabled(true);
                            tvGetVerifyCode.setText(getString(R.string.get_verification_code));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#FFFEC000"));
                            mCountDownTime = 60;
                        } else {
                            // The resend string is formatted with the remaining seconds as its
                            // argument.
                            tvGetVerifyCode.setText(String.format(Locale.getDefault(), getString(R.string.resend_verification_code),
                                    mCountDownTime));
                            tvGetVerifyCode.setTextColor(Color.parseColor("#C8C8C8"));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void weChatLogin() {

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);

        // If the WeChat client is not valid, the method returns before showing the spinner, so no
        // dismiss is needed.
        if (!platform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }

        showProgressDialog();

        platform.SSOSetting(false);
        // The listener must be registered before showUser(null), which starts authorization;
        // results come back only through these callbacks.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // action code reported when showUser completes
                if (i == 8) {

                    // PlatformDb holds the data gathered during authorization. unionid and openid
                    // are read by raw key, while the others use typed getters.
                    PlatformDb platformDb = platform.getDb();

                    final String unionid = platformDb.get("unionid");
                    final String token = platformDb.getToken();
                    final String openId = platformDb.get("openid");
                    final String iconUrl = platformDb.getUserIcon();
                    final String gender = platformDb.getUserGender();
                    final String nickName = platformDb.getUserName();

                    // The WeChat route passes unionid as the account, the platform token, type
                    // "2", the nickname and the openid.
                    AccountManager.newInstance().login(unionid, token, "2",
                            nickName, openId, new ILoginCallback() {
                                @Override
                                public void onLoginSuccess(LoginData loginData) {

                                    UMengEventUtil.onEvent(LoginVerificationCodeNewActivity.this,
                                            UMengEventUtil.UMengEvent.clicl_wechat_login);

                                    SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());

                                    // The account's phone is stored when present; otherwise it is
                                    // set to an empty string so no earlier number is left behind.
                                    if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                        SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                                    } else {
                                        SpApi.setLoginPhoneNumber("");
                                    }

                                    SpApi.setLoginType("weixin");

                                    // For a first login, setUserData's callbacks dismiss the
                                    // spinner, post the event and go home. closeLastActivity and
                                    // finish still run right away in both branches.
                                    if (loginData.getIsFirst().equals("1")) {
                                        setUserData(nickName, iconUrl, gender);
                                    } else {
                                        dismissProgressDialog();
                                        gotoActivity(HomeActivity.class);
                                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                                    }

                                    closeLastActivity();
                                    finish();
                                }

                                @Override
                                public void onLoginFailed(String errMsg) {
                                    dismissProgressDialog();
                                    GameApplication.showToast(errMsg);
                                }
                            });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel only hide the spinner and show no message.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });

        platform.showUser(null);
    }

    private void loginQq() {

        // The QQ route shows the spinner before anything else and makes no client-installed check,
        // unlike the WeChat route.
        showProgressDialog();

        final Platform platform = ShareSDK.getPlatform(QQ.NAME);

        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                // action code reported when showUser completes
                if (i == 8) {

                    PlatformDb platformDb = platform.getDb();

                    // QQ uses the platform user id as the account identifier.
                    final String openid = platformDb.getUserId();
                    final String token = platformDb.getToken();
                    final String nickname = platformDb.getUserName();
                    final String iconUrl = platformDb.getUserIcon();
                    final String gender = platformDb.getUserGender();

                    // Type "1", with no openid argument.
                    AccountManager.newInstance().login(openid, token, "1",
                            nickname, "", new ILoginCallback() {
                                @Override
                                public void onLoginSuccess(LoginData loginData) {

                                    UMengEventUtil.onEvent(LoginVerificationCodeNewActivity.this,
                                            UMengEventUtil.UMengEvent.clicl_qq_login);

                                    SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());

                                    if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                        SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                                    } else {
                                        SpApi.setLoginPhoneNumber("");
                                    }

                                    SpApi.setLoginType("QQ");

                                    if (loginData.getIsFirst().equals("1")) {
                                        setUserData(nickname, iconUrl, gender);
                                    } else {
                                        dismissProgressDialog();
                                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                                        gotoActivity(HomeActivity.class);
                                    }

                                    closeLastActivity();
                                    finish();
                                }

                                @Override
                                public void onLoginFailed(String errMsg) {
                                    dismissProgressDialog();
                                    GameApplication.showToast(errMsg);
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

        platform.showUser(null);
    }

    private void visitorLogin() {
        // The device UUID from DeviceUuidFactory serves as the account id, with an empty token and
        // type "4".
        final String deviceUuid = DeviceUuidFactory.gainDeviceUuidFactory(this);
        showProgressDialog();
        AccountManager.newInstance().login(deviceUuid, "", "4", "",
                "", new ILoginCallback() {
                    @Override
                    public void onLoginSuccess(LoginData loginData) {
                        UMengEventUtil.onEvent(LoginVerificationCodeNewActivity.this,
                                UMengEventUtil.UMengEvent.visitor_login);
                        dismissProgressDialog();
                        SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                        SpApi.setLoginType("visitor");
                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                        // Starts HomeActivity with an explicit Intent rather than gotoActivity,
                        // and then closes the earlier login screen as the social routes do.
                        Intent gotoHome = new Intent(LoginVerificationCodeNewActivity.this, HomeActivity.class);
                        startActivity(gotoHome);
                        closeLastActivity();
                        finish();
                    }

                    @Override
                    public void onLoginFailed(String errMsg) {
                        dismissProgressDialog();
                        ToastUtils.showToast(errMsg);
                    }
                });
    }

    /**
     * Maps gender to a sex code: "m" gives "1", and anything else, null included, gives "2". For
     * example, "f" sends "2". Only nickname, icon and sex are sent; the last three fields are
     * empty.
     */
    private void setUserData(final String nickName, final String iconUrl, final String gender) {

        String sex = "2";
        if ("m".equals(gender)) {
            sex = "1";
        }

        AccountManager.newInstance().setUserData(nickName, iconUrl, sex, "", "",
                "", new IUserCallback() {
                    @Override
                    public void onUserDataSuccess(final UserInfo userInfo) {

                        dismissProgressDialog();

                        // The uid is registered with Tracking only when the profile update
                        // succeeds.
                        Tracking.setRegisterWithAccountID(userInfo.getUid());

                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                        gotoActivity(HomeActivity.class);
                    }

                    // A failed profile update still posts the event and goes home, so the user
                    // gets in with only a toast.
                    @Override
                    public void onUserDataFailed(String errMsg) {
                        dismissProgressDialog();
                        GameApplication.showToast(errMsg);
                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                        gotoActivity(HomeActivity.class);
                    }
                });
    }

    // 在登录成功的时候 关闭上一个页面
    private void closeLastActivity() {
        // An origin of "3" closes LoginCrowdingActivity; any other value, null included, closes
        // LoginTypeActivity.
        if ("3".equals(fromType)) {
            GameApplication.finishAppointActivity(LoginCrowdingActivity.class);
        } else {
            GameApplication.finishAppointActivity(LoginTypeActivity.class);
        }
    }
}
