/*
 * Runs a Cocos2d-x game screen and links it to the rest of the app. Static methods act on the
 * instance that onCreate stores in appCocos, and replies reach the game script as
 * Cocos2dxJavascriptJavaBridge.evalString calls posted to the GL thread. Startup parses the
 * GAME_DATA intent JSON into game type, room and orientation, binds the process service behind
 * mProcessProxy, and covers the game with a loading overlay that CloseLoadingDialog later removes.
 * Broadcast receivers pass socket bytes, emoji, network state and ad results into the script, and
 * mic and speaker controls go through mProcessProxy and VoiceMgr. Leaving goes through
 * sendDialogChatData, which, depending on launch source and arguments, opens the next screen and
 * calls killMySelf.
 */
package mobi.ixderia.littlegamecenter.cocos.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgads_jrtt.TTAdSdkInitHelper;
import com.ixderia.sgadsproxy.SGAdsProxy;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.ProcessInterface;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeed;
import mobi.ixderia.littlegamecenter.cocos.api.NetSpeedTimer;
import mobi.ixderia.littlegamecenter.cocos.api.cocosNativeFun;
import mobi.ixderia.littlegamecenter.dialog.AloneGameInviteDialog;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankCocosDialog;
import mobi.ixderia.littlegamecenter.game.ActivityGameBack;
import mobi.ixderia.littlegamecenter.game.GameEndingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.SendGameBean;
import mobi.ixderia.littlegamecenter.modle.SingleGameJsonData;
import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserDate;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.util.DialogGameUtils;
import mobi.ixderia.littlegamecenter.util.FringeUtil;
import mobi.ixderia.littlegamecenter.util.IntentUtil;
import mobi.ixderia.littlegamecenter.util.KJSONObject;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotchScreenHeight;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VolumeSeekBarDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the Handler.Callback for the NetSpeedTimer created in onCreate, so
 * handleMessage receives its speed readings.
 */
public class CocosAcvity extends Cocos2dxActivity implements Handler.Callback {
    private static final String TAG = "CocosAcvity";
    /**
     * One second. It is the first delay and the period of the loading timer, the first delay of
     * the splash timer, and the shortest gap between accepted player-info taps in
     * sendDialogInfoData.
     */
    public static final long TIME_INTERVAL = 1000L;
    /**
     * In milliseconds. It is both the load timeout given to loadSplashAd and the delay
     * sendFinishAds waits before calling the script's finishAds().
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Holds whichever overlay was inflated last, the plain loading page or the splash-ad page.
     * Each inflate replaces the reference, and CloseLoadingDialog and task remove the current one
     * from content.
     */
    private static View view;
    private static View viewLoading;
    public final static String KEY_LAUNCH_SOURCE = "key_launch_source";
    private static String mGameLauncher;
    /**
     * Raw JSON from the GAME_DATA extra, parsed in Init and handed back unchanged to the script by
     * GetGameData.
     */
    private static String mGameData = "";
    private static String mGameTypeEmoji;
    private static Intent thisIntent;
    /**
     * Static handle to the running instance, set in onCreate. Every static method goes through it,
     * so none of them may run before onCreate.
     */
    private static CocosAcvity appCocos;
    /**
     * Binder proxy to ProcessService. It stays null until onServiceConnected runs, so callers
     * either check it for null or catch the exception that using it raises.
     */
    private static ProcessInterface mProcessProxy;
    private static ViewGroup content;
    private static ViewGroup contentLoading;
    private static Context thisContext;
    public static Activity activity;
    public static boolean isFirtStart = true;

    public static void setTag(boolean firstStart) {
        isFirtStart = firstStart;
    }
    private static PopupWindow mPopupWindowExit;
    private static PopupWindow mPopupWindowCommon;
    /**
     * Time of the last accepted player-info tap. It is static, so sendDialogInfoData can drop taps
     * that come within TIME_INTERVAL of it.
     */
    private static long mLastClickTime;
    /**
     * Latest reading from NetSpeedTimer, delivered through handleMessage. GetNetSpeed reports 50
     * until the first reading arrives.
     */
    private static int netSpeed = 50;
    /**
     * Separate timers for the splash progress task and the plain loading task. onDestroy cancels
     * both, and after that neither can schedule anything again.
     */
    Timer timer = new Timer();
    Timer timerLoading = new Timer();
    /**
     * Holds only the animator started most recently. A second playAnimator call replaces the first
     * reference, and closeAnimation ends whichever one is held.
     */
    ValueAnimator valueAnimator;
    private String mGameType;// 2-双人游戏;1-单机
    private String mRoomId;
    private String mOppositeUid;
    /**
     * Room id passed to startMultiLianMai. It stays "1" until that call.
     */
    private static String mMultiRoomId = "1";
    private int mSpeakerStatus;
    private int mMicStatus;
    private boolean mMultiSuccess;
    /**
     * Tick counter shared by task and taskLoading. What a threshold means depends on which task's
     * period is driving the count.
     */
    private int recLen = 0;
    /**
     * adsClose turns true when the ad phase ends: load error, timeout, skip, time over, or the
     * plain loading view being shown. gameClose turns true once CloseLoadingDialog or
     * setOrientation has run. The timer tasks read both to decide when to drop the overlay or give
     * up.
     */
    private boolean adsClose = false;
    private boolean gameClose = false;
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;

    private String orientation;
    private String gameId;
    AnimationDrawable animationDrawable;
    private TextView tvName;
    private TextView tvNameLoading;
    private ProgressBar mProgressBar;
    private boolean mFromGo;
    private boolean mFromTeam;
    private String showAd;
    private String gameName;
    private NetSpeedTimer netSpeedTimer;
    private boolean isVisible;

    // 开屏广告展示期间的进度计时
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the Timer thread and hops to the UI thread, because it touches the
                    // progress bar and content. It is scheduled from onSplashAdLoad with a 1 s
                    // delay and a 10 ms period, so recLen grows by about 100 a second and also
                    // sets the progress bar.
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    // When the game is ready, the splash page is removed once recLen reaches 450
                    // (1 s delay plus 449 ticks of 10 ms, about 5.5 s after the ad loaded).
                    // Otherwise, if the ad is over but the game has not signalled readiness by
                    // tick 1500 (about 16 s), the overlay is closed and sendDialogChatData("", "")
                    // leaves the game.
                    if (recLen >= 450 && gameClose) {
                        content.removeView(view);
                    } else if (recLen >= 1500 && !gameClose && adsClose) {
                        CloseLoadingDialog();
                        sendDialogChatData("", "");
                    }
                }
            });
        }
    };

    // 普通加载页的超时计时
    TimerTask taskLoading = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen++;
                    // setLoadingView schedules this with a 1 s delay and period, so recLen counts
                    // seconds here. If after 15 ticks the ad is over but the game has still not
                    // closed its loading page, the same give-up exit as in the splash task runs.
                    if (recLen >= 15 && !gameClose && adsClose) {
                        CloseLoadingDialog();
                        sendDialogChatData("", "");
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // The ad proxy is pointed at this activity, and the service bind starts right away because
        // it completes asynchronously. mProcessProxy is usable only after onServiceConnected.
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        bindProcessServece();
        // These static references must be set before any static bridge method or receiver callback
        // runs, since those reach the activity through appCocos, thisContext and activity.
        appCocos = this;
        thisContext = this;
        activity = this;
        thisIntent = getIntent();
        isVisible = true;
        // Init must run before setSingle and the mGameType check below, because gameId and
        // mGameType come from the parsed GAME_DATA.
        Init();

        mBroadcastReceiver = new SocketReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixderia.android.unitylibrary.pushReceiver");
        filter.addAction("com.ixderia.android.game.receive.emoji");
        filter.addAction("com.ixderia.android.net");
        filter.addAction("com.ixderia.android.gain.liamai");
        filter.addAction("com.ixderia.android.gain.voice.room");
        filter.addAction("com.ixderia.android.ad.result");
        filter.addAction("com.ixderia.android.ad.canAd");
        // The app-level receiver covers socket pushes, emoji, socket state, voice-room and
        // ad-result actions. onDestroy unregisters it.
        IntentUtil.registerAppReceiver(this, mBroadcastReceiver, filter);

        Handler handler = new Handler(this);
        // Speed sampling starts after 1 s and repeats every 5 s, reporting through handler to
        // handleMessage. onDestroy stops it.
        netSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(5000);
        netSpeedTimer.startSpeedTimer();
        setLiuhai();
        // initData lays the first loading overlay over the game and creates the volume dialog that
        // onKeyDown needs.
        initData();

        registerNetReceiver();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_doubleGame_layout);
        // Only single-player games (type "1") open a play log here. sendDialogChatData with
        // chatType "1" closes it again through setSingle(1).
        if ("1".equals(mGameType)) {
            setSingle(0);
        }
    }

    /**
     * Reports whether appCocos has a notch, as FringeUtil judges it.
     */
    public static boolean HasBangs() {
        return FringeUtil.hasNotchInScreen(appCocos);
    }

    public static int getStatusBarHeight() {
        // With a notch, returns the notch height when it is positive and falls back to the
        // status-bar height otherwise. Without a notch it returns 0, so callers can add the value
        // to a top offset either way.
        if (FringeUtil.hasNotchInScreen(appCocos)) {
            return NotchScreenHeight.hasNotchInScreenHeight(appCocos) > 0 ? NotchScreenHeight.hasNotchInScreenHeight(appCocos) : NotchScreenHeight.getStatusBarHeight(appCocos);
        } else {
            return 0;
        }
    }

    /**
     * 设置刘海屏
     */
    public void setLiuhai() {
        // Before Android P, 0x80 is ORed into the decor view's system UI visibility. From P on,
        // the window lays out into the short-edge cutout area under a translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag |= 0x80;
            decorView.setSystemUiVisibility(flag);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
    }

    public static void vibrate() {
        // Vibrates for 300 ms. The service is fetched from appCocos, so this only works after
        // onCreate.
        Vibrator vibrator = (Vibrator) appCocos.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }


    public void setSingle(int bindex) {

        // 0 starts the single-player log for gameId. Any other value ends it with the fixed
        // arguments shown.
        if (bindex == 0) {

            SendSingleLogMgr.getInstance().singleLogBegin(gameId);

        } else {

            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");

        }

    }

    private void Init() {
        // Reads the launch source and the GAME_DATA JSON from the intent, then copies the parsed
        // fields onto this instance. The fields are assigned in order inside one try, so an
        // exception partway through leaves the later ones unset and skips setVoiceParams. Examples
        // are a null GAME_DATA failing at the first getter, or a null user list in setOppositeUid.
        mGameLauncher = getIntent().getStringExtra(KEY_LAUNCH_SOURCE);
        mGameData = getIntent().getStringExtra("GAME_DATA");
        LogUtils.i(mGameData);
        try {
            SendGameBean sendGameBean = new Gson().fromJson(mGameData, SendGameBean.class);
            orientation = sendGameBean.getScreen_orientation();
            mGameType = sendGameBean.getGameType();
            mGameTypeEmoji = sendGameBean.getGameType();
            mFromGo = sendGameBean.isFromGo();
            mFromTeam = sendGameBean.isFromTeam();
            mIsFull = sendGameBean.isFull();
            mRoomId = sendGameBean.getRoomId();
            gameId = sendGameBean.getGameId();
            gameName = sendGameBean.getGameName();
            showAd = sendGameBean.getGameShowAd();
            // The opponent uid only matters for two-player games, type "2".
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setOppositeUid(sendGameBean);
            }
            setVoiceParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setVoiceParams() {
        // Posts the game type to the service after 1 s on the application's handler. If the bind
        // has not finished by then, the call is skipped, and onServiceConnected sends the same
        // value once it connects.
        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.i("multi_mai", mProcessProxy + "=mProcessProxy，cocos,setVoiceParams,gameType" + mGameType);
                    if (mProcessProxy != null) {
                        mProcessProxy.setVoiceParams(mGameType);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e("multi_mai", "cocos,RemoteException setVoiceParams,error=" + e.getMessage());
                }
            }
        }, 1000L);
    }

    private void setOppositeUid(SendGameBean sendGameBean) {
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            List<UserDate> userDate = sendGameBean.getUserDate();
            // Each entry whose uid differs from the logged-in uid overwrites mOppositeUid, so with
            // several other players the last one in the list wins. With no other player it stays
            // null.
            for (UserDate date : userDate) {
                if (!date.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    mOppositeUid = date.getUid();
                }
            }
            LogUtils.i("multi_mai", "cocos进来获取到2人游戏对方的--mOppositeUid" + mOppositeUid);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message code 101010 carries a speed value, read as an Integer from obj. Returning
        // false lets the Handler also run its own handleMessage.
        if (message.what == 101010) {
            netSpeed = (Integer) message.obj;
        }
        return false;
    }

    public void initData() {

        content = findViewById(android.R.id.content);
        // Inflates the loading page into the static view and adds it on top of
        // android.R.id.content, over the game surface. Its back button closes the overlay and
        // leaves through sendDialogChatData("", "").
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView textView = view.findViewById(R.id.tv_msg);
        ImageView mLogo = view.findViewById(R.id.iv_logol);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        playAnimationLogo(mLogo, R.drawable.animation_web_game);
        playAnimator(textView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CocosAcvity.CloseLoadingDialog();
                sendDialogChatData("", "");
            }
        });
        content.addView(view);
        initVolumeSeekSys();
    }


    private void loadAds() {

        // A splash ad is loaded only when the ad proxy is initialised and its config has a
        // "kaiping001" scene. On every other path, viewLoading is removed, the plain loading view
        // is shown, and sendFinishAds tells the script after AD_TIME_OUT.
        if (SGAdsProxy.getSGAdsProxy().initSuccess()) {
            LogUtils.i("-------t--");
            AdConfigResponseBean adConfigResponseBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean();
            if (adConfigResponseBean != null) {
                adSenceBean = adConfigResponseBean.SencesMap.get("kaiping001");
                if (adSenceBean != null) {
                    adParamBean = adSenceBean.adParamsMap.get("jrtt");
                    // The SDK is initialised with the appId from the scene's "jrtt" params before
                    // the ad native is created. loadSplashAd later reads posId from the same
                    // adParamBean.
                    TTAdSdkInitHelper.initSDK(this, adParamBean.appId, true);
                    mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(this);

                    loadSplashAd();
                } else {
                    contentLoading.removeView(viewLoading);
                    setLoadingView();
                    sendFinishAds();
                }

            } else {
                contentLoading.removeView(viewLoading);
                setLoadingView();
                sendFinishAds();
            }
        } else {
            LogUtils.i("-----rrr--");
            contentLoading.removeView(viewLoading);
            setLoadingView();
            sendFinishAds();
        }
    }

    private void sendFinishAds() {
        // This Handler binds to the calling thread's Looper, so the method must run on a thread
        // that has one. After AD_TIME_OUT (3 s), the script's finishAds() is evaluated on the GL
        // thread, whatever the message holds.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                    }
                });
                return false;
            }
        });
        mHandler.sendEmptyMessageDelayed(0, AD_TIME_OUT);

    }

    private void setLoadingView() {
        // Marks the ad phase over, then builds a fresh loading overlay the same way initData does,
        // replacing the reference in view.
        adsClose = true;
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView textView = view.findViewById(R.id.tv_msg);
        ImageView mLogo = view.findViewById(R.id.iv_logol);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        playAnimationLogo(mLogo, R.drawable.animation_web_game);
        playAnimator(textView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CocosAcvity.CloseLoadingDialog();
                sendDialogChatData("", "");
            }
        });
        content.addView(view);
        // If the game became ready first, the new overlay is removed at once instead of waiting
        // for taskLoading.
        if (gameClose) {
            CloseLoadingDialog();
        }
        // A TimerTask can be scheduled only once, so this path must run at most once per activity.
        // From here taskLoading ticks every second.
        timerLoading.schedule(taskLoading, TIME_INTERVAL, TIME_INTERVAL);
    }


    private void loadSplashAd() {
        // Requests the splash ad for the configured posId at a 1080x1920 image size. loadSplashAd
        // gets AD_TIME_OUT as its timeout, after which onTimeout fires.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParamBean.posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // onError and onTimeout handle the same way. The ad phase ends, the pre-ad view is
                // removed, the plain loading view appears unless the game is already ready, and
                // the script receives finishAds().
                adsClose = true;
                contentLoading.removeView(viewLoading);
                if (!gameClose)
                    setLoadingView();
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                    }
                });
            }

            @Override
            @MainThread
            public void onTimeout() {
                adsClose = true;
                contentLoading.removeView(viewLoading);
                if (!gameClose)
                    setLoadingView();
                Log.d(TAG, "开屏广告加载超时");
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                    }
                });
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // On success the splash progress task starts (1 s delay, 10 ms period). The splash
                // layout, with the ad's own view inside mSplashContainer, becomes the overlay held
                // in view.
                contentLoading.removeView(viewLoading);
                timer.schedule(task, TIME_INTERVAL, 10);
                view = LayoutInflater.from(CocosAcvity.this).inflate(R.layout.layout_splash_game_loading, null);
                mSplashContainer = view.findViewById(R.id.splash_container);
                tvName = view.findViewById(R.id.tv_game);
                tvNameLoading = view.findViewById(R.id.tv_game_loading);
                mProgressBar = view.findViewById(R.id.progressBar);
                ImageView ivBack = view.findViewById(R.id.iv_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CocosAcvity.CloseLoadingDialog();
                        sendDialogChatData("", "");
                    }
                });
                // The title shows the game name from GAME_DATA. playAnimator then animates dots on
                // tvNameLoading, so that view must already be found when it starts.
                tvName.setText(String.format(Locale.getDefault(), "正在进入%s", gameName));
                View splashView = ad.getSplashView();
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
                content.addView(view);
                playAnimator();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        // A click after the game is ready closes the overlay. Before that, a click
                        // changes nothing here.
                        if (gameClose)
                            CloseLoadingDialog();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Skip and time-over both end the ad phase and call the script's
                        // finishAds(). The overlay itself is removed later by task or by
                        // CloseLoadingDialog.
                        adsClose = true;
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "onAdClicked------");
                                Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                            }
                        });
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        adsClose = true;
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("finishAds()");
                            }
                        });
                    }
                });


            }
        }, AD_TIME_OUT);
    }

    private void playAnimator() {
        // Animates from 0 to 3 over 2 s and repeats forever. The value picks one, two or three
        // dots for tvNameLoading.
        valueAnimator = ValueAnimator.ofInt(0, 3);
        //设置循环次数为无限循环
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置动画持续时间
        valueAnimator.setDuration(2000);

        final String[] message = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据当前动画执行到的百分比，获取要应该输出的文字的索引
                int checkedId = (int) animation.getAnimatedValue();
                // The value reaches 3 only at the very end of a cycle, and this bound check skips
                // it because message has three entries.
                if (checkedId >= 0 && checkedId < 3) {
                    //根据索引，将正在加载的文字动画显示出来
                    tvNameLoading.setText(message[checkedId]);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the game was marked ready while the activity was paused, the overlay close runs
        // again. That removes any view added since then and reapplies the orientation.
        if (gameClose) {
            CloseLoadingDialog();
        }
    }

    /**
     * Creates the dialog and the observer once per instance. The dialog's listener sends each
     * chosen volume to the service when it is bound and drops it otherwise; a RemoteException is
     * only printed. The observer supplies the maximum and current music volume that onKeyDown
     * passes to the dialog.
     */
    private void initVolumeSeekSys() {
        // 初始化弹窗
        if (volumeSeekBarDialog == null)
            volumeSeekBarDialog = new VolumeSeekBarDialog(this, new IVolumeListener() {
                @Override
                public void process(int volume) {
                    if (mProcessProxy != null) {
                        try {
                            mProcessProxy.controlLianmaiVolume(volume);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        // 初始化处理监听音量变化
        if (mVolumeChangeObserver == null)
            mVolumeChangeObserver = new VolumeChangeObserver(this);
    }


    private void playAnimationLogo(ImageView imageView, int logo) {
        imageView.setImageResource(logo);
        // The resource must be an AnimationDrawable, or the cast throws. The drawable is kept in a
        // field so closeAnimation can stop it.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();//获得动画
        animationDrawable.setOneShot(false);//将其设置为 true 可防止动画重复调用
        animationDrawable.start();
    }

    private void playAnimator(TextView textView) {
        // Same 0-to-3 dot cycle as playAnimator(), but the dots are appended to the loading text
        // on the given view.
        valueAnimator = ValueAnimator.ofInt(0, 3);

        //设置循环次数为无限循环
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置动画持续时间
        valueAnimator.setDuration(2000);

        final String[] message = {".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据当前动画执行到的百分比，获取要应该输出的文字的索引
                int checkedId = (int) animation.getAnimatedValue();

                if (checkedId >= 0 && checkedId < 3) {
                    //根据索引，将正在加载的文字动画显示出来
                    textView.setText(getString(R.string.loading_web_game) + message[checkedId]);
                }
            }
        });
        valueAnimator.start();

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 创建模板缓冲
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up before calling super.onDestroy: both receivers, the speed
        // timer, the service bind and both timers.
        unregisterReceiver(mBroadcastReceiver);
        if (netSpeedTimer != null) {
            netSpeedTimer.stopSpeedTimer();
        }
        unregisterReceiver(netReceiver);
        unbindService(mConnection);
        timer.cancel();
        timerLoading.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the activity leaves the foreground, the voice-room broadcast branch ignores
        // updates, and "isGame" is stored as false in preferences.
        isVisible = false;
        LogUtils.i("multi_mai", "cocosActivity 可见=onResume");
        SpApi.putBooleanByKey(this, "isGame", false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    SocketReceiver mBroadcastReceiver;

    class SocketReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Socket payloads go to native code on the GL thread. Null or empty byte arrays are
            // dropped.
            if ("com.ixderia.android.unitylibrary.pushReceiver".equals(intent.getAction())) {
                final byte[] byteData = intent.getByteArrayExtra("byteData");
                if (byteData != null && byteData.length > 0) {
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            cocosNativeFun.nativeSetResponseData(byteData);
                        }
                    });
                }
            } else if ("com.ixderia.android.game.receive.emoji".equals(intent.getAction())) {
                String emoji = intent.getStringExtra("emoji");
                String targetId = intent.getStringExtra("uid");
                // Only non-empty, all-digit emoji codes are forwarded. For example, emoji "3" from
                // uid "1001" becomes emojiReceive(3,1001) in the script.
                if (!TextUtils.isEmpty(emoji) && isNumeric(emoji)) {
                    int emojiType = Integer.parseInt(emoji);
                    int uid = Integer.parseInt(targetId);
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("emojiReceive(" + emojiType + "," + uid + ")");
                        }
                    });
                }
            } else if ("com.ixderia.android.net".equals(intent.getAction())) {
                // The extra defaults to true when absent. The stored value also backs getNetState,
                // and the script receives socketStateChange(1) or socketStateChange(0).
                net = intent.getBooleanExtra("net", true);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (net) {
                            Cocos2dxJavascriptJavaBridge.evalString("socketStateChange(1)");
                        } else {
                            Cocos2dxJavascriptJavaBridge.evalString("socketStateChange(0)");
                        }
                    }
                });
            } else if ("com.ixderia.android.gain.liamai".equals(intent.getAction())) {
                // 不处理
            } else if ("com.ixderia.android.gain.voice.room".equals(intent.getAction())) {
                // Updates are ignored once onStop has cleared isVisible.
                if (!isVisible) {
                    return;
                }
                if (mFromGo || mFromTeam) {
                    intent.getStringExtra("activeUid");
                }
            } else if ("com.ixderia.android.ad.result".equals(intent.getAction())) {
                final String resultData = toScriptValue(intent.getStringExtra("resultData"));
                String srcActivityName = intent.getStringExtra("srcActivityName");
                final String resultType = intent.getStringExtra("resultType");

                // Only results for requests this class sent are handled, since
                // sendAdOperationBroadcast tags them with this same simple class name. Type
                // "reward" calls AdsCallback and any other type calls AdsFailCallback. In both
                // cases toScriptValue turns the payload into a script literal.
                if (CocosAcvity.class.getSimpleName().equals(srcActivityName)) {
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("reward".equals(resultType)) {
                                Cocos2dxJavascriptJavaBridge.evalString("AdsCallback(" + resultData + ")");
                            } else {//只返回fail
                                Cocos2dxJavascriptJavaBridge.evalString("AdsFailCallback(" + resultData + ")");
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Turns a result string into text that can sit in a script call as a single argument. null
     * gives null, and a blank string gives empty text, so the call has no argument. {"a":1} stays
     * an object, 12 stays a number, and abc becomes the quoted literal "abc". For 1 2, text
     * follows the first value, so the whole input is quoted.
     */
    private static String toScriptValue(String data) {
        if (data == null) {
            return "null";
        }
        if (data.trim().isEmpty()) {
            return "";
        }
        try {
            JSONTokener tokener = new JSONTokener(data);
            Object value = tokener.nextValue();
            // nextClean returns 0 at the end of input, so anything left after the first value
            // makes the whole input count as plain text.
            if (tokener.nextClean() != 0) {
                return JSONObject.quote(data);
            }
            // Strings, including bare words the tokener accepts, are quoted again so any quotes
            // and backslashes inside are escaped.
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            if (value == null || value == JSONObject.NULL) {
                return "null";
            }
            return value.toString();
        } catch (JSONException e) {
            // Input that cannot be parsed, such as an unterminated quote, is passed as one quoted
            // string.
            return JSONObject.quote(data);
        }
    }

    /**
     * When the bind completes, this stores the proxy, registers mLianMaiCallback for voice
     * updates, and sends the game type if Init parsed one. Any failure is only logged.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("multi_mai", "cocos, onServiceConnected");
            mProcessProxy = ProcessInterface.Stub.asInterface(service);
            try {
                mProcessProxy.registerLianMaiCallback(mLianMaiCallback);
                if (!TextUtils.isEmpty(mGameType)) {
                    mProcessProxy.setVoiceParams(mGameType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("multi_mai", "get process info,error=" + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Callbacks from the service. Each one forwards to an instance method that posts its
     * evalString to the GL thread, so none of them touches the script from the calling thread.
     */
    LianMaiCallback mLianMaiCallback = new LianMaiCallback.Stub() {

        @Override
        public void setOppositeBtnStatus(boolean status) throws RemoteException {
            appCocos.setOppositeBtnStatus(status);
        }

        @Override
        public void setPersonBtnStatus(boolean status) throws RemoteException {
            LogUtils.i("multi_mai", "unity,setPersonBtnStatus,status=" + status);
            appCocos.setPersonBtnStatus(status);
        }

        @Override
        public void setOppositeMultiBtnStatus(String uid, String status) throws RemoteException {
            appCocos.setMicStatus(uid, status);
        }

        @Override
        public void setActiveUser(String uid) throws RemoteException {
            appCocos.multiAudioActive(uid);
        }

        @Override
        public void setAllRemoteAudioBtnStatus(String status) throws RemoteException {
            appCocos.setMultiAudioStatus(status);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) throws RemoteException {
            LogUtils.i("multi_mai", "cocos,onJoinChannelSuccess,channel=" + channel);
            // Records that the voice channel was joined and does nothing else.
            mMultiSuccess = true;
        }
    };

    /**
     * Reads gamePath from DataApi's game JSON. A parse failure or a missing key returns an empty
     * path.
     */
    public static String getScriptPath() {
        String s = DataApi.getGameData();
        Log.e("tag", "path");
        String path = "";
        try {
            JSONObject jsonObject = new JSONObject(s);
            path = jsonObject.getString("gamePath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Logs DataApi's data but returns the GAME_DATA string from the launch intent.
     */
    public static String GetGameData() {
        String s = DataApi.getGameData();
        Log.e("tag", "GetGameData" + s);
        return mGameData;
    }


    /**
     * Also sets gameClose as a side effect. "landscape" selects landscape, and any other value
     * selects portrait.
     */
    private void setOrientation() {
        gameClose = true;
        if (orientation.equals("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Marks the game ready on the calling thread at once, so the timer tasks and ad callbacks see
     * it before the UI work below runs.
     */
    public static void CloseLoadingDialog() {
        appCocos.gameClose = true;
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Animations stop before the overlay is removed. When view or content is null,
                // only the orientation and mic steps run.
                if (view != null && content != null) {
                    appCocos.closeAnimation();
                    content.removeView(view);
                }
                appCocos.setOrientation();
                // For two-player games, the script's mic buttons are synced with the service: a
                // non-empty kept room id means that mic is held. Any exception from the query,
                // including one raised while mProcessProxy is still null, is caught after the
                // overlay work is already done.
                if (!TextUtils.isEmpty(appCocos.mGameType) && appCocos.mGameType.equals("2")) {
                    try {
                        // 查询处于保持对方麦克风状态的连麦记录
                        boolean isKeep = !TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepOppositeSuccessRoomId());
                        appCocos.setOppositeBtnStatus(isKeep);
                        // 查询处于保持自己麦克风状态的连麦记录
                        boolean bthPerson = !TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepSuccessRoomId());
                        appCocos.setPersonBtnStatus(bthPerson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Binds explicitly to ProcessService by package and class name. BIND_AUTO_CREATE starts the
     * service if needed, and mConnection receives the proxy.
     */
    private void bindProcessServece() {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("mobi.ixderia.littlegamecenter", "mobi.ixderia.littlegamecenter.ProcessService");
        intent.setComponent(cn);
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Stops the dot animator and the logo animation held in fields. Either may be null if no
     * overlay was built.
     */
    private void closeAnimation() {
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Forwards a socket command as a broadcast carrying cmd, srcid, desid and the raw bytes. It
     * uses thisContext, so onCreate must have run.
     */
    public static void sendSocket(int command, int groupId, int targetId, byte[] data) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.cocoslibrary");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cmd", command);
        intent.putExtra("srcid", groupId);
        intent.putExtra("desid", targetId);
        intent.putExtra("byteData", data);
        thisContext.sendBroadcast(intent);
        LogUtils.e("ddddd" + command);
    }


    /**
     * 退出游戏：带玩家ID时前往聊天或结算页，否则返回
     *
     * @param targetId 玩家ID
     * @param chatType 带玩家ID时 2：前往聊天，其他：前往结算页；不带玩家ID时 1：单机游戏，3：多人游戏
     */
    public static void sendDialogChatData(final String targetId, final String chatType) {

        // Popup and dialog cleanup runs on the UI thread while the rest of the method continues on
        // the calling thread. With mFromGo set, the voice room is told the player left mRoomId.
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPopupWindowExit != null && mPopupWindowExit.isShowing()) {
                    mPopupWindowExit.dismiss();
                }
                if (mPopupWindowCommon != null && mPopupWindowCommon.isShowing()) {
                    mPopupWindowCommon.dismiss();
                }
                DialogGameUtils.dismissDialog();
                if (appCocos.mFromGo) {
                    VoiceRoomSockectMgr.getInstance().sendSokectExitGameData(0, appCocos.mRoomId);
                }
            }
        });

        SpApi.putBooleanByKey(appCocos, "isGame", false);


        // With no launch source, a target uid leads to chat (chatType "2") or to the game-ending
        // screen, and the process ends after 2 s. Without a target, the back screen opens in
        // portrait and the process ends at once. The timeout and back-button calls pass ("", ""),
        // which takes the second path with neither single-player nor multi-player cleanup.
        if (TextUtils.isEmpty(mGameLauncher)) {
            // 未指定启动来源
            if (!TextUtils.isEmpty(targetId)) {
                if ("2".equals(chatType)) {
                    ChatListNewActivity.startChatActivity(activity, SpApi.getGameUserId(), SpApi.getGameUserName(), SpApi.getGameUserHead(), "1", targetId);
                } else {
                    // The service link is left here unless mFromGo is set.
                    if (mProcessProxy != null && !appCocos.mFromGo) {
                        try {
                            mProcessProxy.leaveLianMai();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    GameEndingActivity.startChatGameEndingActivity(activity, targetId, appCocos.mFromGo, appCocos.mIsFull);
                }
                killMySelf(2000);
            } else {
                appCocos.setScreen();
                ActivityGameBack.startChatActivity(activity);

                // chatType "1" closes the single-player log opened in onCreate. "3" leaves the
                // service link unless mFromGo is set.
                if ("1".equals(chatType)) {
                    appCocos.setSingle(1);
                } else if ("3".equals(chatType)) {
                    if (mProcessProxy != null && !appCocos.mFromGo) {
                        try {
                            mProcessProxy.leaveLianMai();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                killMySelf(0);
            }
        } else {
            // A PrivateHutActivity launch ends the process at once. Any other named launcher
            // leaves the activity running after the dialog cleanup.
            if (mGameLauncher.equals(PrivateHutActivity.class.getSimpleName())) {
                killMySelf(0);
            }
        }


    }

    /**
     * finish runs first. Then a background thread waits time milliseconds and kills the current
     * process, ending every component running in it.
     */
    private static void killMySelf(final int time) {
        appCocos.finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).start();
    }

    private void setScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * 显示玩家信息菜单
     *
     * @param uid 玩家Uid
     */
    public static void sendDialogInfoData(final String uid) {

        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Throttle example: taps at 0 ms, 500 ms and 1200 ms open the menu at 0 and 1200
                // only, because 500 falls within TIME_INTERVAL of the last accepted tap.
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {// 频率控制
                    mLastClickTime = currentTime;
                    DialogGameUtils dialogGameUtils = new DialogGameUtils(activity);
                    dialogGameUtils.getInfoData(activity, uid);
                }
            }
        });
    }


    /**
     * 显示键盘
     */
    public static void sendDialogKeyboard() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keyboard dialog is shown on the UI thread. Sent text goes back on the GL
                // thread after filterEmoji and JSONObject.quote, so a double quote the user types
                // arrives escaped inside one string literal.
                DataApi.showGameKeybordDialog(appCocos, new DataApi.OnCommonKeyboardCallback() {
                    @Override
                    public void onSend(final String str) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // 以转义后的字符串字面量传入脚本
                                Cocos2dxJavascriptJavaBridge.evalString("window.keyboardCall(" + JSONObject.quote(filterEmoji(str)) + ");");
                            }
                        });
                    }
                });
            }
        });
    }


    public static void setNetAvailableState() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks up the active network on the UI thread and checks that it is Wi-Fi or
                // mobile and connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) appCocos.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    boolean activeNetwork = NetworkInfo.State.CONNECTED == activeNetworkInfo.getState();
                    if (activeNetwork) {
                        activeNetworkInfo.isAvailable();
                    }
                }
            }
        });
    }

    /**
     * <p>Checks if a CharSequence is empty (""), null or whitespace only.</p>
     * <p>
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.</p>
     * <p>
     * <pre>
     * isBlank(null)      = true
     * isBlank("")        = true
     * isBlank(" ")       = true
     * isBlank("bob")     = false
     * isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace only
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测是否有可匹配的字符
     */
    public static boolean containsEmoji(String source) {
        // Blank input returns false. Otherwise the result is true at the first char
        // isEmojiCharacter accepts, so for "abc" the first char already returns true.
        if (isBlank(source)) {
            return false;
        }

        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts the zero char, tab, line feed, carriage return and the listed ranges, which
        // cover most ordinary text. It rejects the other control chars below 0x20, the chars
        // 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static String filterEmoji(String source) {
        // The class matches a surrogate pair from U+10000 to U+10FFFF or a lone surrogate. Each
        // supplementary character, emoji included, therefore becomes one "*"; for example, "hi"
        // followed by an emoji turns into "hi*".
        source = source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "*");
        if (!containsEmoji(source)) {
            return source;//如果不包含,直接返回
        }

        StringBuilder buf = null;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }
                buf.append(codePoint);
            } else {
                buf.append("*");
            }
        }
        if (buf == null) {
            return source;
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return source;
            } else {
                return buf.toString();
            }
        }
    }


    /**
     * Reacts only to connectivity changes, by checking the active network again. A null action is
     * ignored.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//这个监听网络连接的设置
                setNetAvailableState();
            }
        }

    };

    /**
     * Last socket state from the "com.ixderia.android.net" broadcast. It stays false until the
     * first one arrives, and getNetState reads it.
     */
    static boolean net;

    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);
    }

    public static boolean getNetState() {
        return net;
    }

    /**
     * Leaves the service link when bound. A RemoteException is only logged.
     */
    public static void backToLastPage() {
        try {
            LogUtils.i("multi_mai", "cocos,backToLastPage");
            if (mProcessProxy != null) {
                mProcessProxy.leaveLianMai();

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException backToLastPage=");
        }
    }

    /**
     * 游戏中退出弹框
     */
    public static void showGameExitDialog() {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Shows the exit popup. Confirming records an analytics event and asks the script
                // to exit through exitDialogCall(); continuing does nothing.
                DataApi.showGameExitDialog(appCocos, new DataApi.OnExitCallback() {

                    @Override
                    public void onFinish(final PopupWindow mPopupWindow) {
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                                UMengEventUtil.onEvent(appCocos, UMengEventUtil.UMengEvent.game_click_exit);
                                Cocos2dxJavascriptJavaBridge.evalString("exitDialogCall()");
                            }
                        });
                    }

                    @Override
                    public void onGoOn() {
                    }

                    @Override
                    public void onPopupWindow(final PopupWindow popupWindow) {
                        // Kept so sendDialogChatData can dismiss the popup if it is still showing.
                        mPopupWindowExit = popupWindow;
                    }
                });
            }
        });

    }

    /**
     * 通用弹框
     */
    public static void showGameCommonDialog(final String id, String title, String msg, String leftBtnText, String rightBtnText) {
        appCocos.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataApi.showGameCommonDialog(appCocos, id, title, msg, leftBtnText, rightBtnText, new DataApi.OnCommonCallback() {
                    @Override
                    public void onYes(final String id, final PopupWindow popupWindow) {

                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                                UMengEventUtil.onEvent(appCocos, UMengEventUtil.UMengEvent.game_click_exit);
                                // id is inserted without quotes, so the script evaluates it as an
                                // expression. An id of "7" gives commonDialogCall(7, true), and a
                                // non-numeric id is evaluated as script text.
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("commonDialogCall(%s, true)", id));
                            }
                        });

                    }

                    @Override
                    public void onNo(final String id) {

                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("commonDialogCall(%s, false)", id));
                            }
                        });
                    }

                    @Override
                    public void onPopupWindow(final PopupWindow popupWindow) {
                        // Stored so sendDialogChatData can dismiss this popup too.
                        mPopupWindowCommon = popupWindow;
                    }
                });
            }
        });
    }


    public static void sendEmojiData(String msg, String targetId) {
        // Nothing is sent without a target. Otherwise the emoji goes out as a broadcast tagged
        // with the game type parsed in Init, and it also reaches stopped packages.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.game.emoji");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("emoji", msg);
        intent.putExtra("targetId", targetId);
        intent.putExtra("gameType", mGameTypeEmoji);
        thisContext.sendBroadcast(intent);
    }

    public static int GetNetSpeed() {
        return netSpeed;
    }

    public boolean isNumeric(String str) {
        // "[0-9]*" must match the whole string, so "12" passes, "1a" fails, and an empty string
        // also passes.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static void startLianMaiVoice0(String oppositeUid) {
        LogUtils.e("multi_mai", "cocos,2人游戏，对方id--" + oppositeUid);
        if (mProcessProxy != null) {
            try {
                // Two-player call: the opponent uid is passed as both the first and the last
                // argument, with the game type between them.
                mProcessProxy.startLianMai(oppositeUid, appCocos.mGameType, oppositeUid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startMultiLianMai(String roomId) {
        // Stores the room id, syncs the script's mic and speaker buttons from VoiceMgr, then asks
        // the service to join roomId with an empty third argument.
        mMultiRoomId = roomId;
        LogUtils.i("multi_mai", "多人游戏cocos,启动调用 开始连麦roomId--" + roomId);
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appCocos, new IsetAllVoiceCallBack() {
                    @Override
                    public void onSuccess(int speakerState, int micState) {
                        // Mic state 2 shows as "3" and any other state as "2". The speaker state
                        // is passed through as its number.
                        appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), micState == 2 ? "3" : "2");
                        appCocos.setMultiAudioStatus(String.valueOf(speakerState));
                    }
                }
        );

        if (mProcessProxy != null) {
            try {
                mProcessProxy.startLianMai(roomId, appCocos.mGameType, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initGameSpeakerAndMicUi() {
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appCocos, new IsetAllVoiceCallBack() {
                    @Override
                    public void onSuccess(int speakerState, int micState) {
                        appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), micState == 2 ? "3" : "2");
                        appCocos.setMultiAudioStatus(String.valueOf(speakerState));
                    }
                }
        );
    }

    /**
     * 多人游戏  禁止其他连 麦都听不到
     *
     * @param toggle
     */
    public static void muteAllRemoteAudioStreams(boolean toggle) {
        // Static entry that forwards to muteAllRemote on the running instance;
        // muteSelfAudioStreams forwards to muteSelf in the same way.
        appCocos.muteAllRemote(toggle);
    }

    /**
     * 禁言自己，别人听不到自己
     *
     * @param toggle
     */
    public static void muteSelfAudioStreams(boolean toggle) {
        appCocos.muteSelf(toggle);
    }

    /**
     * 多人游戏-关闭连麦房间，退出游戏
     */
    public static void sendleaveRoom() {
        LogUtils.i("multi_mai", "游戏，cocos 离开语音房-");
        try {
            if (mProcessProxy != null) {
                // Leaves the room from GAME_DATA (mRoomId), not mMultiRoomId.
                mProcessProxy.sendleaveRoom(appCocos.mRoomId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException sendleaveRoom=");
        }
    }

    /**
     * 多人游戏 静音所有
     *
     * @param toggle
     */
    public void muteAllRemote(boolean toggle) {
        // 停止或恢复播放所有远端音频流
        int speakerOn = 0;
        try {
            LogUtils.i("multi_mai", "cocos,muteAllRemote,toggle" + toggle);
            if (mProcessProxy != null) {
                // The service receives mRoomId, the toggle and 1 here; muteSelf passes 2 instead.
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, toggle, 1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException setVoiceParams,error=" + e.getMessage());
        }
        // toggle true shows "1" and stores speaker state 1; false shows "2" and stores 2. This
        // matches the 1/2 meaning given on setMultiAudioStatus.
        appCocos.setMultiAudioStatus(toggle ? "1" : "2");// 不接受所有人声音
        if (!toggle) {
            speakerOn = 2;
        } else {
            speakerOn = 1;
        }
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setSpeaker_state(speakerOn);
        // Persisted for the logged-in uid with both flags false. saveMicState passes true as the
        // first flag instead.
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, false, false);
    }

    /**
     * 禁麦，也就是别人听不到自己
     *
     * @param toggle
     */
    public void muteSelf(boolean toggle) {
        // 关闭或打开本地连麦
        try {
            LogUtils.i("multi_mai", "cocos,muteSelf,toggle" + toggle);
            if (mProcessProxy != null) {
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, toggle, 2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "cocos,RemoteException muteSelf,error=" + e.getMessage());
        }
        // Trace: toggle true shows "2" for the user's own uid, and saveMicState stores mike state
        // 1. toggle false shows "1" and stores 2.
        appCocos.setMicStatus(AccountManager.newInstance().getLoginUid(), toggle ? "2" : "1");// 2禁麦 1启用麦
        saveMicState(toggle);
    }


    /**
     * 存储禁麦
     *
     * @param toggle
     */
    private void saveMicState(boolean toggle) {
        int mMicState = 1;
        if (toggle) {// 禁麦的时候是闭音状态
            mMicState = 1;
        } else {// 恢复麦克时，开麦并且不闭音
            mMicState = 2;
        }
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(mMicState);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }

    /**
     * 双人游戏
     * 设置麦克风状态
     */
    private void setPersonBtnStatus(final boolean status) {
        appCocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // %b prints true or false, for example setPersonBtnStatus(true). Posting to the GL
                // thread lets callers on other threads, such as the service callbacks, use it.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setPersonBtnStatus(%b)", status));
            }
        });
    }

    /**
     * 双人游戏
     * 设置对方麦克风状态
     */
    private void setOppositeBtnStatus(final boolean status) {
        appCocos.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setOppositeBtnStatus(%b)", status));
            }
        });
    }


    /**
     * 多人游戏
     * 设置麦克风状态
     */
    public void setMicStatus(final String uid, final String status) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // uid and status are inserted raw, so numeric strings reach the script as numbers.
                // uid "1001" and status "2" give setOppositeMultiBtnStatus(1001,2).
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setOppositeMultiBtnStatus(%s,%s)", uid, status));
            }
        });
    }


    /**
     * 多人游戏
     * 连麦.活跃用户
     *
     * @param uid
     */
    private void multiAudioActive(final String uid) {
        LogUtils.i("multi_mai", "cocos,多人模式、活跃用户，userId=" + uid);
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setActiveUser(%s)", uid));
            }
        });
    }

    /**
     * 多人游戏，接受所有人声音开关状态
     * 1.不接受所有人声音，2.接受所有人声音
     */
    private void setMultiAudioStatus(final String status) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("setAllRemoteAudioBtnStatus(%s)", status));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the results to EasyPermissions, with this activity as the target of its annotated
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up always shows the dialog and refreshes its maximum and current music
            // volume. Returning true keeps the key from the default volume handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_UP=");
                volumeSeekBarDialog.show();
                volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                return true;
            // Volume down shows and fills the dialog only when it is hidden, and the key is
            // consumed either way. Both branches need initVolumeSeekSys to have run.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_DOWN=");
                if (!volumeSeekBarDialog.isShowing()) {
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only logs the current music volume and leaves the event to the base class.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            LogUtils.i("multi_mai", "CocosActivity onKeyUp,KEYCODE_VOLUME_UP=" + mVolumeChangeObserver.getCurrentMusicVolume());
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtils.i("multi_mai", "CocosActivity onKeyUp,KEYCODE_VOLUME_DOWN=" + mVolumeChangeObserver.getCurrentMusicVolume());
        }
        return super.onKeyUp(keyCode, event);
    }


    private VolumeSeekBarDialog volumeSeekBarDialog;
    private VolumeChangeObserver mVolumeChangeObserver;
    /**
     * Parsed from GAME_DATA in Init and passed to GameEndingActivity.
     */
    private boolean mIsFull;
    /**
     * True while a rank dialog is loading. getGameRank ignores new results until that dialog
     * reports success.
     */
    private boolean loadingFlagRank = false;

    /**
     * 保存游戏排行榜数据
     *
     * @param data
     * @param type
     */
    public static void setGameJsonData(String gameId, String data, final String type) {
        // Uploads the result for gameId and reports back to the script. Success sends
        // uploadDataSucc with the caller's type and a rank message from getContentRank; failure
        // sends uploadDataFail with code and errMsg.
        GameManager.newInstance().setSingleGame(gameId, data, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String SingleGameRank) {
                SingleGameJsonData mData = new Gson().fromJson(SingleGameRank, SingleGameJsonData.class);
                String content = getContentRank(mData.getRankInfo());
                final KJSONObject kjsonObject = KJSONObject.createJsonObject();
                kjsonObject.put("type", type);
                kjsonObject.put("content", content);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("uploadDataSucc(" + kjsonObject.toString() + ")");
                    }
                });
            }

            @Override
            public void onRequestError(final int code, final String message) {
                final KJSONObject kjsonObject = KJSONObject.createJsonObject();
                kjsonObject.put("code", code);
                kjsonObject.put("errMsg", message);
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("uploadDataFail(" + kjsonObject.toString() + ")");
                    }
                });
            }
        });
    }

    public static String getContentRank(SingleGameRank singleGameRank) {
        // With no rank or no all_top entry, the message is empty.
        if (singleGameRank == null || singleGameRank.getAll_top() == null) {
            return "";
        }

        String content = "";
        // An all_top state of 0 uses the weekly entry, and any other all_top state uses the
        // all-time entry. In both cases states 0 and 1 give an empty message, 2 a congratulation,
        // 3 a message ending with my_rank, and unknown states stay empty. For example, all_top 0
        // with week_top state 3 and my_rank 5 gives the weekly message ending in 5.
        if (singleGameRank.getAll_top().getState() == 0) { // 这是周榜
            switch (singleGameRank.getWeek_top().getState()) {
                case 0:
                    content = "";
                    break;
                case 1:
                    content = "";
                    break;
                case 2:
                    content = "恭喜上榜";
                    break;
                case 3:
                    content = "喜提周第" + singleGameRank.getWeek_top().getMy_rank();
                    break;
            }

        } else { // 这是总榜
            switch (singleGameRank.getAll_top().getState()) {
                case 0:
                    content = "";
                    break;
                case 1:
                    content = "";
                    break;
                case 2:
                    content = "恭喜上榜";
                    break;
                case 3:
                    content = "喜提总榜第" + singleGameRank.getAll_top().getMy_rank();
                    break;
            }
        }
        return content;
    }

    public static void shareAloneGame(String gameId) {
        // Opens the invite dialog for gameId through the activity's fragment manager.
        AloneGameInviteDialog dialog = new AloneGameInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        dialog.setArguments(bundle);
        dialog.show(appCocos.activity.getFragmentManager());
    }

    public static void getFriendList() {
        // Requests friends with arguments 1 and "1". Only a non-empty list is sent to
        // setFriendList, as a JSON array, so an empty list or an error leaves the script without a
        // reply.
        AccountManager.newInstance().requestFriendsList(1, "1", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(FriendsData friendsData) {
                if (friendsData.getList() != null && friendsData.getList().size() > 0) {
                    final String jsonStr = new Gson().toJson(friendsData.getList());
                    Log.d(TAG, jsonStr);
                    appCocos.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(String.format("setFriendList(%s)", jsonStr));
                        }
                    });

                }
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    /**
     * 直接邀请好友进游戏
     *
     * @param shareUserId   分享用户ID
     * @param shareUserName 分享用户名
     * @param gameId        游戏ID
     * @param roomId        房间ID String类型
     */
    public static void inviteGame(String shareUserId, String shareUserName, String shareHeader, String gameId, String roomId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- inviteGame shareUserId:" + shareUserId + " shareUserName:" + shareUserName + " gameId:" + gameId + " roomId:" + roomId);
        // roomId must be a decimal int. Anything else throws NumberFormatException to the caller
        // before the invite is sent.
        SocketSendData.inviteTeamGame(shareUserId, shareUserName, shareHeader, gameId, Integer.parseInt(roomId));
    }

    public static void shareQqByCipher(String shareUid, String gameId, String roomId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- inviteGame userId:" + shareUid + " gameId:" + gameId + " roomId:" + roomId);
        // All three ids are parsed as ints first, so a non-numeric value throws before copyId
        // runs. The last argument is 2 here and 3 in shareWechatByCipher.
        int roomIdNum = Integer.parseInt(roomId);
        int shareUidNum = Integer.parseInt(shareUid);
        int gameIdNum = Integer.parseInt(gameId);
        CipherTextManager.newInstance().copyId(activity, shareUidNum, gameIdNum, roomIdNum, 2);
    }

    public static void shareWechatByCipher(String shareUid, String gameId, String roomId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- shareWechatByCipher userId:" + shareUid + " gameId:" + gameId + " roomId:" + roomId);
        int roomIdNum = Integer.parseInt(roomId);
        int shareUidNum = Integer.parseInt(shareUid);
        int gameIdNum = Integer.parseInt(gameId);
        CipherTextManager.newInstance().copyId(activity, shareUidNum, gameIdNum, roomIdNum, 3);
    }

    public static void showAdsWithScene(String sceneName) {
        LogUtils.i("**** showAdsWithScene1 ***- " + sceneName);
        // Operation "1" asks for the scene to be shown; hideWithScene sends "2" for the same scene
        // name.
        sendAdOperationBroadcast(sceneName, "1");
    }

    public static void sendAdOperationBroadcast(String sceneName, String opt) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ads");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("operation", opt);
        // The simple class name tags the request, so the "com.ixderia.android.ad.result" branch of
        // SocketReceiver accepts the matching result.
        intent.putExtra("srcActivityName", CocosAcvity.class.getSimpleName());
        appCocos.sendBroadcast(intent);
    }


    public static void hideWithScene(String sceneName) {
        LogUtils.i("**** showAdsWithScene1 *** " + sceneName);
        sendAdOperationBroadcast(sceneName, "2");
    }

    public static boolean canShowAds(String sceneName) {
        // Returns false when the service is unbound or the query throws. The exception is
        // swallowed.
        boolean canShow = false;
        try {
            if (mProcessProxy != null) {
                canShow = mProcessProxy.getAdIsReady(sceneName);
            }
        } catch (Exception e) {

        }
        return canShow;
    }

    public static int getAdsConfig() {
        return 1;
    }

    public static void getFromGameRank(String gameId) {
        appCocos.getGameRank(gameId);
    }

    /**
     * 网游获取排行榜
     *
     * @param gameId
     */
    public void getGameRank(final String gameId) {
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb webGameRankBean) {
                // Results that arrive after the activity is finishing or destroyed are dropped
                // rather than shown in a dialog.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Stops dialogs from stacking: the flag is set before showing and cleared only by
                // the dialog's onSuccess.
                if (loadingFlagRank) {
                    return;
                }
                loadingFlagRank = true;
                WebGameRankCocosDialog dialog = new WebGameRankCocosDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", webGameRankBean);
                bundle.putSerializable("gameId", gameId);
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "");
                dialog.setLoadingStateChangeListener(new WebGameRankCocosDialog.LoadingStateChangeListener() {
                    @Override
                    public void onSuccess() {
                        loadingFlagRank = false;
                    }
                });
            }

            @Override
            public void onRequestError(int code, String message) {
                GameApplication.showToast("网络连接失败，请重试");
            }
        });
    }


    public static void getStageInfo(String gameId, String uidStr) {
        // An empty gameId or uid skips the request. Otherwise each non-null StageInfo becomes one
        // object with uid, stage, level, cur_score, need_score and pk_score, and the array goes to
        // setStageInfo. An empty list sends [], while an error sends nothing.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(uidStr)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(uidStr, gameId, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> stageInfo) {
                if (stageInfo != null) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < stageInfo.size(); i++) {
                            JSONObject json = new JSONObject();
                            StageInfo info = stageInfo.get(i);
                            if (info != null) {
                                json.put("uid", info.getUid());
                                json.put("stage", info.getStage());
                                json.put("level", info.getLevel());
                                json.put("cur_score", info.getUpdate_score());
                                json.put("need_score", info.getLevel_need_score());
                                json.put("pk_score", info.getStagePkScore());
                                jsonArray.put(json);
                            }
                        }
                        final String jsonStr = jsonArray.toString();
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getStageInfo jsonStr:" + jsonStr);
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("setStageInfo(%s)", jsonStr));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }


    public static void getOnlineUserList(String gameId) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getOnlineUserList gameId:" + gameId);
        GameManager.newInstance().getOnlineUserList(gameId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(final String userList) {
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getOnlineUserList info:" + userList);
                        // The response string is inserted unchanged, so it must already be a valid
                        // script expression, such as a JSON array.
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setOnlineUserList(%s)", userList));
                    }
                });
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }


    public static void setFollowState(String uid, boolean state) {
        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- setFollowState userUid:" + uid + " state:" + state);
        String userUid = uid;
        // state true sends type "1" and false sends "3" to removeFollows. Both callbacks ignore
        // the outcome, so the script gets no reply.
        String type = "1";
        if (state) {
            type = "1";
        } else {
            type = "3";
        }
        AccountManager.newInstance().removeFollows(userUid, type, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String ticket) {

            }

            @Override
            public void onRequestAuthCodeFailed(String errMsg) {

            }
        });

    }

    public static void getFollowState(String ids, String uid) {
        // Builds an array of {uid, state} from each non-null entry, with state taken from
        // getIs_follow, and passes it to the script's setFollowState. Errors send nothing.
        AccountManager.newInstance().getFollowList(ids, uid, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> userFollowList) {
                if (userFollowList != null) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < userFollowList.size(); i++) {
                            JSONObject json = new JSONObject();
                            UserFollowBean bean = userFollowList.get(i);
                            if (bean != null) {
                                json.put("uid", bean.getUid());
                                json.put("state", bean.getIs_follow());
                                jsonArray.put(json);
                            }
                        }
                        final String jsonStr = jsonArray.toString();
                        LogUtils.i("multi_mai", "cocosActivity，--------------------------------- getFollowState jsonStr:" + jsonStr);
                        appCocos.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(String.format("setFollowState(%s)", jsonStr));
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    public static void getSingleGameData(String gameId) {
        GameManager.newInstance().requestSingleGame(gameId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String gameJson) {
                final JSONObject jo = new JSONObject();
                try {
                    // gameJson is stored as a string value, so the script receives it escaped
                    // inside the object rather than parsed. A success with {} gives
                    // {"gameJson":"{}","state":true}.
                    jo.put("gameJson", gameJson);
                    jo.put("state", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i(jo.toString());
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setSingleGame(%s)", jo.toString()));
                    }
                });


            }

            @Override
            public void onRequestError(int code, String message) {
                // On failure the script still receives setSingleGame, with an empty gameJson and
                // state false, so it can tell the two cases apart.
                final JSONObject jo = new JSONObject();
                try {
                    jo.put("gameJson", "");
                    jo.put("state", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i(jo.toString());
                appCocos.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("setSingleGame(%s)", jo.toString()));
                    }
                });
            }
        });
    }

    public static void showToast(String msg) {
        GameApplication.showToast(msg);
    }
}
