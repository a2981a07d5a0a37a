/*
 * Drives the SMS-code login screen: on open it requests a code for the phone number passed in the
 * launching intent, and on success runs a one-second countdown that blocks resending until it
 * reaches zero. Typing a full code into the code view submits login at once, while the login
 * button submits only after such input. The QQ and WeChat icons instead fetch the platform profile
 * through ShareSDK and pass its id and token to the same AccountManager login call. Every
 * successful login branches on the first-login flag to profile setup or home, stores uid and token
 * through SpApi, and closes LoginActivity and this screen.
 */
package mobi.ixderia.littlegamecenter.login;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.VerifyCodeView;

/***
 * 登入的验证码页面
 */
public class LoginVerificationCodeActivity extends BaseAppActivity implements View.OnClickListener {

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber; // 电话号码
    @BindView(R.id.tvGetVerificationCode)
    TextView tvGetVerificationCode; // 重新获取验证码
    @BindView(R.id.btnLogin)
    Button btnLogin; // 登入按钮
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement; // 用户协议
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView; // 验证码

    /**
     * Intent extra key read in initView; the launcher must supply extras, since getExtras() is
     * used without a null check.
     */
    public static final String PHONE_NUMBER = "phoneNumber";
    private String phoneNumber = "";
    /**
     * Shared by every tick of countDownGetConfirmCode; it is decremented on the UI thread and
     * restored to 60 at zero so the next countdown starts full.
     */
    private int mCountDownTime = 60; // 倒计时的时间,秒
    /**
     * True only after the code view reports a complete code, false again once it reports invalid
     * content; the login button is gated on it.
     */
    private boolean checkMsm = false;
    /**
     * Captured when input completes; doLogin sends it as the second login argument.
     */
    private String mVerifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verification_code_new;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        phoneNumber = getIntent().getExtras().getString(PHONE_NUMBER);
        // The back view, resend link and login button go through onClick below; the agreement and
        // social icons are bound separately through @OnClick.
        tvGetVerificationCode.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvPhoneNumber.setText(phoneNumber);
        initViewTest();
        // A code is requested as soon as the screen loads, which also starts the resend countdown
        // if it succeeds.
        getConfirmCode();

    }

    /***
     * 请求QQ库的登入
     */
    @OnClick(R.id.ivQQLogin)
    public void onClickQQLogin(View view) {
        loginQq();
    }

    /***
     * 微信登陆
     */
    @OnClick(R.id.ivWeChatLogin)
    public void onClickWeChatLogin(View view) {
        weChatLogin();
    }

    /***
     * 用户协议
     */
    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        gotoActivity(WebViewActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetVerificationCode: // 请求验证码
                getConfirmCode();
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.btnLogin: // 登入
                // Without a complete code, a toast asks for the SMS code and nothing is sent.
                if (checkMsm()) {
                    doLogin();
                }
                break;
        }
    }

    /***
     * 获取验证码,然后再获取验证码了做一个倒计时的交互效果
     */
    private void getConfirmCode() {
        // The dialog is dismissed in both callbacks; only success starts the countdown, so a
        // failed request leaves the resend link enabled for another try.
        showProgressDialog();
        AccountManager.newInstance().requestAuthCode(phoneNumber, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String msg) {
                UMengEventUtil.onEvent(LoginVerificationCodeActivity.this, UMengEventUtil.UMengEvent.clicl_send_code);
                dismissProgressDialog();
                countDownGetConfirmCode();
                GameApplication.showToast(getString(R.string.verify_code_send_success));

            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /***
     * 请求登入
     */
    private void doLogin() {
        showProgressDialog();
        // Phone login passes the typed code in the token slot with type "3" and empty name and
        // extra arguments, matching the argument order the social logins use.
        AccountManager.newInstance().login(phoneNumber, mVerifyCode, "3", "", "", new ILoginCallback() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                dismissProgressDialog();
                UMengEventUtil.onEvent(LoginVerificationCodeActivity.this,UMengEventUtil.UMengEvent.submit_code);
                // isFirst equal to "1" opens profile setup with an empty avatar and name and
                // gender "1"; any other value goes straight to home.
                if (loginData.getIsFirst().equals("1")){
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_HEAD","");
                    bundle.putString("USER_GENDER","1");
                    bundle.putString("USER_NAME","");
                    gotoActivity(LoginUserInfoActivity.class,bundle);
                }else {
                    gotoActivity(HomeActivity.class);
                }
                // Credentials are saved after the next screen is started but before this one
                // finishes; LoginActivity is also closed so back does not return into the login
                // flow.
                SpApi.saveUserInfo(loginData.getUserInfo().getUid(),loginData.getToken().getAccess_token());
                SpApi.setLoginPhoneNumber(phoneNumber);
                GameApplication.finishAppointActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onLoginFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });

    }

    /***
     * 初始化UI
     */
    private void initViewTest() {
        String mUserAgreement = getString(R.string.user_agreement);
        Spanned spanned;
        // API 24 and later use the flags overload of Html.fromHtml; older versions only have the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(mUserAgreement, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(mUserAgreement);
        }
        tvUserAgreement.setText(spanned);
        // A complete code both sets checkMsm and submits immediately, so the login button only
        // matters when a complete code is already present, such as after a failed attempt.
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                checkMsm = true;
                mVerifyCode = mVerifyCodeView.getEditContent();
                doLogin();
            }

            @Override
            public void invalidContent() {
                checkMsm = false;
            }
        });
    }


    /***
     * 倒计时请求验证码
     */
    private void countDownGetConfirmCode() {
        // Disabling the link first stops another countdown from being started while this one runs.
        tvGetVerificationCode.setEnabled(false);
        final Timer timer = new Timer();
        // java.util.Timer fires on its own thread, so each tick hops to the UI thread before
        // touching the counter and views. With no initial delay and a 1000 ms period, the first
        // tick shows 59 at once; the 60th tick reaches 0, cancels the timer, re-enables the link
        // and resets the counter.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCountDownTime--;
                        if (mCountDownTime == 0) {
                            timer.cancel();
                            tvGetVerificationCode.setEnabled(true);
                            tvGetVerificationCode.setText(getString(R.string.get_verification_code));
                            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_FFFCE000));
                            mCountDownTime = 60;
                        } else {
                            //秒
                            String resendStr = String.format(Locale.getDefault(),
                                    getString(R.string.str_code_format_retry), mCountDownTime);
                            tvGetVerificationCode.setText(resendStr);
                            tvGetVerificationCode.setTextColor(getResources().getColor(R.color.color_B4B4B4));
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /***
     * 校验CheckMsm的内容
     */
    private boolean checkMsm() {
        if (!checkMsm) {
            GameApplication.showToast(getString(R.string.input_sms_verification_code));
            return false;
        }
        return true;
    }

    private void weChatLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Without the WeChat client the flow stops with a toast before any dialog is shown; the QQ
        // flow has no such check.
        if (!wechat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only the user-info action carries the profile fields read below; other actions
                // do nothing here.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    String mUserId = db.get("unionid");
                    String mToken = db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    // WeChat identity is the unionid from the platform db, with type "2" and the
                    // openid as the last argument.
                    AccountManager.newInstance().login(mUserId, mToken, "2", mUserName, db.get("openid"), new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            dismissProgressDialog();
                            UMengEventUtil.onEvent(LoginVerificationCodeActivity.this,UMengEventUtil.UMengEvent.clicl_wechat_login);

                            if (data.getIsFirst().equals("1")){
                                Bundle bundle = new Bundle();
                                bundle.putString("USER_HEAD",mUserIcon);
                                bundle.putString("USER_GENDER",mUserGender);
                                bundle.putString("USER_NAME",mUserName);
                                gotoActivity(LoginUserInfoActivity.class,bundle);
                            }else {
                                gotoActivity(HomeActivity.class);
                            }
                            SpApi.saveUserInfo(data.getUserInfo().getUid(),data.getToken().getAccess_token());
                            // The server's phone is stored when present, otherwise an empty
                            // string, so a number kept from an earlier phone login is overwritten.
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            }else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            // The login type is recorded only on the social paths; phone login
                            // leaves it untouched.
                            SpApi.setLoginType("weixin");
                            GameApplication.finishAppointActivity(LoginActivity.class);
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
                // Error and cancel only close the dialog; no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // Starts authorization and the profile fetch; results arrive on the listener set above.
        wechat.showUser(null);
    }

    private void loginQq() {
        showProgressDialog();
        final Platform mQqPlatform = ShareSDK.getPlatform(QQ.NAME);
        mQqPlatform.SSOSetting(false);
        mQqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = platform.getDb();
                    // QQ uses the platform user id directly, with type "1" and an empty last
                    // argument.
                    String mUserId = db.getUserId();
                    String mToken = db.getToken();
                    final String mUserIcon = db.getUserIcon();
                    final String mUserGender = db.getUserGender();
                    final String mUserName = db.getUserName();
                    AccountManager.newInstance().login(mUserId, mToken, "1", mUserName, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData data) {
                            dismissProgressDialog();
                            UMengEventUtil.onEvent(LoginVerificationCodeActivity.this,UMengEventUtil.UMengEvent.clicl_qq_login);

                            if (data.getIsFirst().equals("1")){
                                Bundle bundle = new Bundle();
                                bundle.putString("USER_HEAD",mUserIcon);
                                bundle.putString("USER_GENDER",mUserGender);
                                bundle.putString("USER_NAME",mUserName);
                                gotoActivity(LoginUserInfoActivity.class,bundle);
                            }else {
                                gotoActivity(HomeActivity.class);
                            }
                            SpApi.saveUserInfo(data.getUserInfo().getUid(),data.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(data.getUserInfo().getPhone())){
                                SpApi.setLoginPhoneNumber(data.getUserInfo().getPhone());
                            }else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            GameApplication.finishAppointActivity(LoginActivity.class);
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
        mQqPlatform.showUser(null);
    }

}
