/*
 * Login-choice screen that plays a looping background video from a raw resource and shows the user
 * agreement rendered from an HTML string. Its buttons open phone login, the agreement page, QQ
 * login or WeChat login, or close the screen. QQ and WeChat login first check that the client app
 * is installed, then show a progress dialog and request the user's platform profile. The profile
 * is passed to AccountManager.login, and on success the uid, token, phone and login type are
 * saved. A first login also uploads nickname, avatar and gender through setUserData. Both success
 * paths finish with RESULT_OK and post a BindIMServiceEvent.
 */
package mobi.ixderia.littlegamecenter.login;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;

import org.greenrobot.eventbus.EventBus;

public class LoginTypeActivity extends BaseAppActivity {


    /**
     * Filled from an HTML string resource in initViewTest; clicking it opens the agreement page.
     */
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;

    /**
     * CustomVideoView 播放视频的自定义显示框
     */
    @BindView(R.id.custom_video_view)
    CustomVideoView mVideoView;

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that LoginTypeActivity_ViewBinding looks up, or
        // binding throws in initView.
        return R.layout.activity_login_type;
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills tvUserAgreement and mVideoView through LoginTypeActivity_ViewBinding; every later
        // use of those fields in this class depends on this call.
        ButterKnife.bind(this);
        setLiuhai();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.go_in_login_video);
    }

    @Override
    protected void initData() {
        initViewTest();

    }

    /**
     * 设置刘海屏
     */
    public void setLiuhai() {
        // On API 28 and later, the window gets a translucent status bar and may draw into the
        // short-edge display cutout. Older versions only OR an extra flag into the current system
        // UI visibility, which keeps the bits already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//设置 LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES。
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x80);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Builds an android.resource URI for the raw video. The video is reloaded and restarted on
        // every resume, because onStop only pauses it.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
        mVideoView.setVideoURI(Uri.parse(uriPath));
        mVideoView.start();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener can only be attached once the player is prepared. When the
                // first video frame starts rendering, the view's background is made transparent.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        }
                        return true;
                    }
                });
            }

        });
        //循环播放
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop without end.
                mVideoView.start();
            }
        });

    }


    private void initViewTest() {
        String str = getString(R.string.user_agreement);
        // Uses FROM_HTML_MODE_LEGACY on API 24 and later, and the single-argument fromHtml on
        // older versions.
        Spanned htmlStr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(str);
        tvUserAgreement.setText(htmlStr);
    }


    @OnClick(R.id.tvPhoneLogin)
    public void onClickPhoneLogin(View view) {
        // The string argument goes to LoginVerificationCodeNewActivity unchanged, and this screen
        // stays open behind it.
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(this
                , "1");
    }


    @OnClick(R.id.qq_login)
    public void onClickQQLogin(View view) {
        loginQq();
    }


    @OnClick(R.id.wx_login)
    public void onClickWeChatLogin(View view) {
        weChatLogin();
    }


    @OnClick(R.id.iv_close)
    public void onClickcloseLogin(View view) {
       // Finishes without calling setResult, so the caller receives the default canceled result.
       finish();
    }

    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "http://page.example/service/services.html");
        // WebViewActivity reads the page address from the load_url key of this bundle.
        gotoActivity(WebViewActivity.class, bundle);
    }





    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses here, so onResume can reload and restart the video; the player is released
        // in onDestroy.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.pause();
        // stopPlayback runs after the pause and releases the video view's media player.
        mVideoView.stopPlayback();
    }
    /**
     * 微信登录
     */
    public void weChatLogin() {
        // If the WeChat client is missing, returns with a toast before any progress dialog is
        // shown, so nothing needs dismissing on that path.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        showProgressDialog();
        platform.SSOSetting(false);
        // The listener is set before showUser is called, so the profile result reaches it. Only
        // ACTION_USER_INFOR results go on to the account login. Error and cancel just dismiss the
        // dialog without a message.
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    // unionid and openid are read by key from the platform database. The unionid
                    // is sent as the account id, the openId as an extra argument, and the login
                    // type code is "2".
                    String unionid = platDB.get("unionid");
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    String openId = platDB.get("openid");
                    AccountManager.newInstance().login(unionid, token, "2", name, openId, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            UMengEventUtil.onEvent(LoginTypeActivity.this, UMengEventUtil.UMengEvent.wx_login_video);
                            // Saves the returned uid and access token before branching, so both
                            // the first-login and returning paths end with them stored.
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            // A null or empty phone is saved as an empty string, which overwrites
                            // any number kept from an earlier login.
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // For a first login, marked by "1", the platform nickname, avatar and
                            // gender are sent to the server before finishing. For any other value
                            // the activity finishes straight away.
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast("登录成功");
                                // RESULT_OK tells the starting activity the login succeeded. After
                                // finish, a BindIMServiceEvent with argument 0 is posted on the
                                // default EventBus.
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
                        }

                        @Override
                        public void onLoginFailed(String errorMsg) {
                            dismissProgressDialog();
                            GameApplication.showToast(errorMsg);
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
        platform.showUser(null);//执行登录，登录后在回调里面获取用户资料
    }

    private void setUserData(String nickname, String headImg, String sex) {
        // Gender defaults to 2 and becomes 1 only for exactly "m". For example, "f", an empty
        // string or null all send "2".
        int gender = 2;
        if ("m".equals(sex)) {
            gender = 1;
        }
        // The three empty strings leave the remaining profile arguments blank, so only nickname,
        // avatar and gender code are sent.
        AccountManager.newInstance().setUserData(nickname, headImg, gender + "",
                "", "", "", new IUserCallback() {
                    @Override
                    public void onUserDataSuccess(UserInfo userInfo) {
                        dismissProgressDialog();
                        // In this class, the new account's uid is registered with the tracking SDK
                        // only on this first-login path.
                        Tracking.setRegisterWithAccountID(userInfo.getUid());
                        GameApplication.showToast("登录成功");
                        setResult(RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new BindIMServiceEvent(0));
                    }

                    @Override
                    public void onUserDataFailed(String errorMsg) {
                        dismissProgressDialog();
                        GameApplication.showToast(errorMsg);
                    }
                });
    }

    /**
     * QQ登录
     */
    private void loginQq() {
        // Follows the same flow as weChatLogin, with four differences. The account id is the
        // platform user id, the type code is "1", the open id argument is empty, and the saved
        // login type is "QQ".
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        if (!qqPlatform.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        showProgressDialog();
        qqPlatform.SSOSetting(false);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    String userId = platDB.getUserId();
                    String token = platDB.getToken();
                    String headUrl = platDB.getUserIcon();
                    String sex = platDB.getUserGender();
                    String name = platDB.getUserName();
                    AccountManager.newInstance().login(userId, token, "1", name, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            UMengEventUtil.onEvent(LoginTypeActivity.this, UMengEventUtil.UMengEvent.qq_login_video);
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(name, headUrl, sex);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast("登录成功");
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
                        }

                        @Override
                        public void onLoginFailed(String errorMsg) {
                            dismissProgressDialog();
                            GameApplication.showToast(errorMsg);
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


}
