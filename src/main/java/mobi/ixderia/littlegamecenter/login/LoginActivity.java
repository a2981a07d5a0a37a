/*
 * Presents the login screen and starts one of three sign-in paths: a phone number, which is
 * checked and then passed to the verification-code screen, or a QQ or WeChat authorization through
 * ShareSDK, whose returned identity is sent to AccountManager. initView binds the views with
 * Butter Knife, sets the hint size and may show a notice dialog chosen by intent extras, while
 * initData renders the user-agreement text. A successful third-party login sends first-time users
 * to the profile screen and others to HomeActivity. It then stores the uid, access token, phone
 * number and login type through SpApi and finishes.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.util.PhoneUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

public class LoginActivity extends BaseAppActivity {


    @BindView(R.id.etInputPhoneNumber)
    EditText etInputPhoneNumber;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;
    @BindView(R.id.ivWeChatLogin)
    ImageView ivWeChatLogin;
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;

    /**
     * Trimmed text of the phone field, captured on each login click just before canLogin reads it.
     */
    private String txtPhone;


    @Override
    protected void initView() {
        super.initView();
        // Binding has to come before the lines below use etInputPhoneNumber, because until then
        // the field is null.
        ButterKnife.bind(this);
        SpannableString spanned = new SpannableString(getResources().getString(R.string.pls_input_phone_number));
        // With the second argument true, 17 is read as density-independent pixels, and the span
        // covers the whole hint, from 0 to its length.
        AbsoluteSizeSpan spannedSize = new AbsoluteSizeSpan(17,true);
        spanned.setSpan(spannedSize, 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint is passed as spanned text rather than a plain string, so the size span stays
        // attached.
        etInputPhoneNumber.setHint(new SpannedString(spanned));
        // The "conflict" extra is checked first: if both extras are set, only the other-device
        // notice appears, and if neither is set, no dialog is shown.
        if (getIntent().getBooleanExtra("conflict", false)) {
            showExit("您的账号在其他手机设备登录，\n已从本设备下线，请确认账号安全。");
        } else if (getIntent().getBooleanExtra("loginFalse", false)) {
            showExit("登录已失效，请重新登录");
        }
    }

    @Override
    protected void initData() {
        initViewTest();
    }


    /**
     * 对用户协议进行超链接处理
     */
    private void initViewTest() {
        //设置用户协议
        String userAgreement = getString(R.string.user_agreement);
        Spanned value = null;
        // The flags overload of fromHtml exists only from API 24; older versions use the
        // single-argument form, which parses in the same legacy mode.
        if (Build.VERSION.SDK_INT >= 24) {
            value = Html.fromHtml(userAgreement, Html.FROM_HTML_MODE_LEGACY);
        } else {
            value = Html.fromHtml(userAgreement);
        }
        tvUserAgreement.setText(value);
    }

    @OnClick(R.id.btnLogin)
    public void onClickLoginButton(View view) {
        // Surrounding spaces are removed, so input that is only whitespace counts as empty in
        // canLogin.
        txtPhone = etInputPhoneNumber.getText().toString().trim();
        // Only a number that is non-empty and accepted by PhoneUtil.isPHONE opens the
        // verification-code screen, carried in the "phoneNumber" extra; this activity is not
        // finished here.
        if (canLogin()) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.clicl_phone_next);
            Intent intent = new Intent(this, LoginVerificationCodeActivity.class);
            intent.putExtra("phoneNumber", txtPhone);
            startActivity(intent);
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

    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        gotoActivity(WebViewActivity.class);
    }

    /**
     * The checks run in order and return at the first failure, so each click shows at most one
     * toast: one for empty input, another for a rejected format.
     */
    private boolean canLogin() {
        if (TextUtils.isEmpty(txtPhone)) {
            GameApplication.showToast("请输入您的手机号码");
            return false;
        }
        if (!PhoneUtil.isPHONE(txtPhone)) {
            GameApplication.showToast("请输入有效的手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 微信登录授权
     */
    private void weChatLogin() {
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        // Without an installed WeChat client, a toast is shown and the method returns before any
        // progress dialog opens.
        if (!mPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        mPlatform.SSOSetting(false);
        // The progress dialog opened above is closed by every branch of this listener: on error,
        // on cancel, or once AccountManager reports success or failure.
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 8: 获取用户信息完成
                if (i == 8) {
                    PlatformDb db = platform.getDb();//获取数据库中的用户信息
                    // For WeChat the account key is the stored "unionid", and the "openid" value
                    // goes separately as the fifth login argument.
                    String openId = db.get("unionid");
                    String token = db.getToken();
                    final String mUserIcon = db.getUserIcon(); //获取用户头像链接
                    final String mUserGender = db.getUserGender();   //获取用户性别
                    final String mUserName = db.getUserName();    //获取用户名字

                    AccountManager.newInstance().login(openId, token, "2", mUserName, db.get("openid"), new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            dismissProgressDialog();
                            UMengEventUtil.onEvent(LoginActivity.this, UMengEventUtil.UMengEvent.clicl_wechat_login);
                            // A value of "1" marks a first login: the profile screen receives the
                            // platform's avatar link, gender and name under USER_HEAD, USER_GENDER
                            // and USER_NAME. Any other value goes to HomeActivity.
                            if (loginData.getIsFirst().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("USER_HEAD", mUserIcon);
                                bundle.putString("USER_GENDER", mUserGender);
                                bundle.putString("USER_NAME", mUserName);
                                gotoActivity(LoginUserInfoActivity.class, bundle);
                            } else {
                                goToNextActivity();
                            }
                            // The uid and access token from the server response are saved, and the
                            // phone entry is always written: the server's number when present, an
                            // empty string otherwise.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            // The login type recorded for this path is "weixin"; the QQ path
                            // records "QQ".
                            SpApi.setLoginType("weixin");
                            // Closes the login screen on both branches, so pressing back from the
                            // next screen does not return here.
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String s) {
                            dismissProgressDialog();
                            GameApplication.showToast(s);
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
        // Asks ShareSDK for the current user's information, authorizing first if needed; the
        // outcome arrives in the listener set above.
        mPlatform.showUser(null);
    }


    /**
     * QQ登录授权
     */
    private void loginQq() {
        showProgressDialog();
        Platform mPlatform = ShareSDK.getPlatform(QQ.NAME);
        mPlatform.SSOSetting(false);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 8: 获取用户信息完成
                if (i == 8) {
                    PlatformDb db = platform.getDb();//获取数据库中的用户信息
                    // QQ uses getUserId as the account key, passes "1" as the third login argument
                    // and an empty string as the fifth.
                    String openId = db.getUserId();
                    String token = db.getToken();
                    final String mUserIcon = db.getUserIcon(); //获取用户头像链接
                    final String mUserGender = db.getUserGender(); //获取用户性别
                    final String mUserName = db.getUserName();    //获取用户名字

                    AccountManager.newInstance().login(openId, token, "1",mUserName, "",new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            dismissProgressDialog();
                            UMengEventUtil.onEvent(LoginActivity.this, UMengEventUtil.UMengEvent.clicl_qq_login);
                            if (loginData.getIsFirst().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("USER_HEAD", mUserIcon);
                                bundle.putString("USER_GENDER", mUserGender);
                                bundle.putString("USER_NAME", mUserName);
                                gotoActivity(LoginUserInfoActivity.class, bundle);
                            } else {
                                goToNextActivity();
                            }
                            // The same persistence as the WeChat path; only the login type written
                            // below differs.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            finish();
                        }

                        @Override
                        public void onLoginFailed(String s) {
                            dismissProgressDialog();
                            GameApplication.showToast(s);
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
        mPlatform.showUser(null);
    }


    /**
     * Opens HomeActivity and removes this screen from the back stack.
     */
    private void goToNextActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


    /**
     * Shows a one-off notice dialog. Both buttons only dismiss it, so the user stays on the login
     * screen after reading the message.
     */
    private void showExit(String msg) {
        final DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage(msg);
        // The positive button gets null as its text; only the negative button is labelled "确定".
        builder.setPositiveButton(null,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }


}
