/*
 * Runs the login screen: a looping background video, a user-agreement link, and buttons for phone
 * login, QQ login, WeChat login or skipping to the home screen. QQ and WeChat logins each fetch
 * the user's profile through ShareSDK and pass its identity and token to AccountManager.login. On
 * success they store the returned uid, access token, phone and login type through SpApi. When the
 * server marks the account as first-time, they copy the third-party name, avatar and gender into
 * the profile through setUserData before finishing with RESULT_OK. Intent extras decide at start
 * whether a session dialog is shown or the server time index is fetched, and the isLoginActivity
 * flag in SpApi is set in initView and cleared in onStop.
 */
package mobi.ixderia.littlegamecenter.login;

import android.content.DialogInterface;
import android.content.Intent;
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
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ILoginCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.TimeIndexModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CustomVideoView;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;

import org.greenrobot.eventbus.EventBus;

public class LoginCrowdingActivity extends BaseAppActivity {

    /**
     * Filled in by LoginCrowdingActivity_ViewBinding when ButterKnife.bind runs in initView;
     * tapping this text also opens the agreement page.
     */
    @BindView(R.id.tvUserAgreement)
    TextView tvUserAgreement;

    /**
     * Also bound in initView; onResume, onStop and onDestroy drive its playback, so it must be
     * bound before any of them run.
     */
    @BindView(R.id.custom_video_view)
    CustomVideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_type;
    }

    @Override
    protected void initView() {
        // Views are bound before anything else here, so the later steps and the lifecycle
        // callbacks can use the fields.
        super.initView();
        ButterKnife.bind(this);
        setLiuhai();
        //友盟事件统计
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.go_in_login_video);
        // The extras are checked in this order, so only the first true one among conflict,
        // loginFalse and indexTime takes effect. The first two take the user off the voice mic
        // through VoiceMgr before the notice dialog appears.
        if (getIntent().getBooleanExtra("conflict", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit("您的账号在其他手机设备登录，\n已从本设备下线，请确认账号安全。");
        } else if (getIntent().getBooleanExtra("loginFalse", false)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            showExit("登录已失效，请重新登录");
        } else if (getIntent().getBooleanExtra("indexTime", false)) {
            getIndexTime();
        }
        // Set true on each initView and set back to false in onStop.
        SpApi.putBooleanByKey(this, "isLoginActivity" , true);
    }

    @Override
    protected void initData() {
        initViewTest();
    }

    /**
     * Below API 28 it ORs an extra flag into the decor view's system UI visibility. From API 28
     * on, it makes the status bar translucent and lets the window lay out into the short-edge
     * display cutout.
     */
    public void setLiuhai() {
        if (Build.VERSION.SDK_INT < 28) {
            View decorView = getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility() | 0x80;
            decorView.setSystemUiVisibility(option);
        } else {
            //9.0及以上版本
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//创建可扩展区域
            getWindow().setAttributes(lp);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
//开始播放视频
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131558406"));
        mVideoView.start();
//首帧渲染后去掉背景色
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener can only be attached to the MediaPlayer once it is prepared,
                // so it is set inside onPrepared.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                            mVideoView.setBackgroundColor(0);
                        // Returning true reports every info event as handled, not only the
                        // rendering-start one.
                        return true;
                    }
                });
            }
        });
        // The completion listener lives as long as the view, so the video keeps looping until
        // stopPlayback in onDestroy.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //如果播放完毕,再重新开始播放
                mVideoView.start();
            }
        });
    }

    //显示用户协议文字
    private void initViewTest() {
        // The agreement text is an HTML string resource. API 24 and later use the fromHtml
        // overload with legacy mode, and older versions use the single-argument form. Both give a
        // Spanned, so links and styling show in the TextView.
        String hiddenOrDisplayTxt = getString(R.string.user_agreement);

        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(hiddenOrDisplayTxt, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(hiddenOrDisplayTxt);
        }
        tvUserAgreement.setText(spanned);

    }

    @OnClick(R.id.tvPhoneLogin)
    public void onClickPhoneLogin(View view) {
        // Opens the phone verification-code login and passes "3" as its second argument.
        LoginVerificationCodeNewActivity.startLoginPhoneActivity(this, "3");
    }

    @OnClick(R.id.qq_login)
    public void onClickQQLogin(View view) {
        loginQq();//qq登录
    }

    @OnClick(R.id.wx_login)
    public void onClickWeChatLogin(View view) {
        weChatLogin();//微信登录
    }

    @OnClick(R.id.iv_close)
    public void onClickcloseLogin(View view) {
        // Skipping login goes straight to HomeActivity and removes this screen from the back
        // stack.
        startActivity(new Intent(LoginCrowdingActivity.this, HomeActivity.class));
        finish();
    }

    @OnClick(R.id.tvUserAgreement)
    public void onClickUserAgreement(View view) {
        Bundle bundle = new Bundle();
        // WebViewActivity reads the page address from the load_url key.
        bundle.putString("load_url", "http://page.example/magic/service/services.html");
        gotoActivity(WebViewActivity.class, bundle);
    }

    // 进入下个页面时暂停视频播放
    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.pause();
        // Clears the flag that initView set, so it is true only between initView and the next
        // onStop.
        SpApi.putBooleanByKey(LoginCrowdingActivity.this, "isLoginActivity" , false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop only pauses the video; stopPlayback here releases the player when the activity
        // goes away.
        mVideoView.pause();
        mVideoView.stopPlayback();
    }

    /**
     * Builds a DialogOnceCommon with the given message. Both button listeners only dismiss the
     * dialog, and only the negative button is given a label.
     */
    private void showExit(String sttt) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(LoginCrowdingActivity.this);
        builder.setMessage(sttt);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }


    public void weChatLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // If the WeChat client is not usable, a toast is shown and nothing else happens, so no
        // progress dialog is left open.
        if (!wechat.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_wechat);
            return;
        }
        // Dismissed on error, on cancel, on login failure, or at the end of either success path.
        showProgressDialog();
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completion with action code 8 reads the stored profile and goes on to the
                // server login.
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    // WeChat logs in by unionid with openid passed on separately. Login type "2"
                    // tells the server it is WeChat, where QQ uses "1".
                    String unionId = db.get("unionid");
                    String token = db.getToken();
                    String url = db.getUserIcon();
                    String gender = db.getUserGender();
                    String name = db.getUserName();
                    String openid = db.get("openid");
                    AccountManager.newInstance().login(unionId, token, "2", name, openid, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            //友盟事件统计
                            UMengEventUtil.onEvent(LoginCrowdingActivity.this, UMengEventUtil.UMengEvent.wx_login_video);
                            //保存用户id和token
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            // An empty phone is stored as an empty string, so a number left by an
                            // earlier account is overwritten.
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("weixin");
                            // A first-time account ("1") hands the WeChat name, avatar and gender
                            // to setUserData, which finishes the flow. Any other value finishes
                            // here with RESULT_OK and posts BindIMServiceEvent(0) after finish().
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(name, url, gender);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast("登录成功");
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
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
                // The error is not shown to the user; only the progress dialog is closed.
                dismissProgressDialog();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                dismissProgressDialog();
            }
        });
        // Starts the profile request; its result arrives through the listener set above, so the
        // listener must be in place first.
        wechat.showUser(null);
    }

    /**
     * Maps gender "m" to sex "1" and any other value, null included, to "2". For example, a gender
     * of "f" becomes "2". The starting "1" is overwritten in both branches. The three trailing
     * arguments are sent as empty strings.
     */
    private void setUserData(String name, String url, String gender) {
        String sex = "1";
        if ("m".equals(gender)) {
            sex = "1";
        } else {
            sex = "2";
        }
        AccountManager.newInstance().setUserData(name, url, sex, "", "", "", new IUserCallback() {
            @Override
            public void onUserDataSuccess(UserInfo userInfo) {
                dismissProgressDialog();
                // Only the first-time path reports a registration to Tracking with the new uid.
                Tracking.setRegisterWithAccountID(userInfo.getUid());
                GameApplication.showToast("登录成功");
                setResult(RESULT_OK);
                // Ends with the same RESULT_OK, finish and BindIMServiceEvent(0) as the
                // returning-user path.
                finish();
                EventBus.getDefault().post(new BindIMServiceEvent(0));
            }

            @Override
            public void onUserDataFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Same flow as weChatLogin, but it uses the QQ user id as the login id. It also sends login
     * type "1" with an empty openid and stores "QQ" as the login type.
     */
    private void loginQq() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtils.showToast(R.string.pls_install_qq);
            return;
        }
        showProgressDialog();
        qq.SSOSetting(false);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Any completion code other than 8 skips the server login.
                if (i == 8) {
                    PlatformDb db = platform.getDb();
                    String userId = db.getUserId();
                    String token = db.getToken();
                    String url = db.getUserIcon();
                    String gender = db.getUserGender();
                    String name = db.getUserName();
                    AccountManager.newInstance().login(userId, token, "1", name, "", new ILoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginData loginData) {
                            //友盟事件统计
                            UMengEventUtil.onEvent(LoginCrowdingActivity.this, UMengEventUtil.UMengEvent.qq_login_video);
                            SpApi.saveUserInfo(loginData.getUserInfo().getUid(), loginData.getToken().getAccess_token());
                            if (!TextUtils.isEmpty(loginData.getUserInfo().getPhone())) {
                                SpApi.setLoginPhoneNumber(loginData.getUserInfo().getPhone());
                            } else {
                                SpApi.setLoginPhoneNumber("");
                            }
                            SpApi.setLoginType("QQ");
                            // For a first-time QQ account, the QQ profile name, avatar and gender
                            // become the initial profile.
                            if (loginData.getIsFirst().equals("1")) {
                                setUserData(name, url, gender);
                            } else {
                                dismissProgressDialog();
                                GameApplication.showToast("登录成功");
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new BindIMServiceEvent(0));
                            }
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
        qq.showUser(null);
    }

    /**
     * Saves the server's time index together with the device's current Unix time in seconds under
     * the timeIndex and timeNow keys. An error response is ignored and leaves the earlier values
     * in place.
     */
    private void getIndexTime() {
        AccountManager.newInstance().indexTime(new IBaseRequestCallback<TimeIndexModel>() {
            @Override
            public void onRequestSuccess(TimeIndexModel data) {
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeIndex" , data.getTime());
                long timeNow = System.currentTimeMillis() / 1000;
                // The cast keeps the seconds count exactly as long as it stays at or below
                // Integer.MAX_VALUE (2147483647).
                SpApi.putIntByKey(GameApplication.getsInstance(), "timeNow" , (int) timeNow);
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
            }
        });
    }
}
