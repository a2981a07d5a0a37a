/*
 * Hosts a Unity game inside an Android activity and bridges it to the rest of the app. onCreate
 * binds the ProcessInterface service and parses the JSON launch data from the intent. It then
 * registers a broadcast receiver, starts the network-speed timer and puts a UnityPlayer under a
 * loading overlay. The overlay stays up until Unity calls CloseLuanchWindow or a timeout task
 * closes everything. Voice-chat state flows both ways: remote service callbacks and the volume
 * dialog update Unity through UnitySendMessage on the "GameStart" object, while Unity's calls go
 * to the bound service or out as broadcasts. The static appUnity reference lets binder callbacks
 * and helpers reach the live instance.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.sgads_jrtt.TTAdSdkInitHelper;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.ProcessInterface;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.callback.LianMaiCallback;
import mobi.ixderia.littlegamecenter.dialog.WebGameRankDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SendSingleLogMgr;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.SendGameBean;
import mobi.ixderia.littlegamecenter.unity.api.NetSpeed;
import mobi.ixderia.littlegamecenter.unity.api.NetSpeedTimer;
import mobi.ixderia.littlegamecenter.unity.api.UnityApi;
import mobi.ixderia.littlegamecenter.util.FringeUtil;
import mobi.ixderia.littlegamecenter.util.IntentUtil;
import mobi.ixderia.littlegamecenter.util.KJSONObject;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NotchScreenHeight;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VolumeSeekBarDialog;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IVolumeListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VolumeChangeObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * unity游戏activity容器
 */
public class UnityActivity extends AppCompatActivity implements Handler.Callback {
    private static String TAG = "UnityActivity";
    private static boolean DEBUG = true;
    public static final String KEY_LAUNCH_SOURCE = "key_launch_source";

    /**
     * Value handed to Unity by GetNetSpeed; starts at 50 and is replaced only when handleMessage
     * parses a speed report from the timer.
     */
    private int netSpeed = 50;
    private NetSpeedTimer netSpeedTimer;
    private boolean netState = true;
    /**
     * Set in onCreate before Init runs, because Init and the LianMai callbacks read fields through
     * this static reference rather than through this.
     */
    private static UnityActivity appUnity;
    PushChatReceiver mBroadcastReceiver;
    ValueAnimator valueAnimator;
    AnimationDrawable animationDrawable;
    protected UnityPlayer mUnityPlayer;
    protected PopupWindow launchPopWindow;
    private String sendRoomId = " ";
    private String recvRoomId = " ";
    private String recvlastRoomId = " ";
    private boolean isJoinChannel = false;
    private boolean isReJoinChannel = false;
    private boolean isRecvExistInviteReq = false;
    private boolean isRecvExistAcceptReq = false;
    private boolean isRecvExistQuitReq = false;
    private boolean isNewRoomId = false;
    private String joinRoomId = "";
    private boolean selfTalkState = false;
    private boolean otherTalkState = false;
    /**
     * Drives the 10 ms splash-progress task, which is scheduled only from onSplashAdLoad; both
     * timers are cancelled in onDestroy so their tasks stop touching views.
     */
    Timer timer = new Timer();
    Timer timerLoading = new Timer();
    /**
     * Tick counter shared by both timer tasks: the splash task adds one every 10 ms and the
     * loading task adds one every second, so if both run they advance it together.
     */
    private int recLen = 0;
    /**
     * Set by the service callback once the voice channel is joined.
     */
    private boolean mMultiSuccess;

    private static ViewGroup contentLoading;
    private static View viewLoading;
    private boolean adsClose = false;   //广告是否关闭
    private boolean gameClose = false;  //游戏启动器是否关闭
    protected JSONObject mGameInfo;
    protected String mGameDataString;
    private String mMultiRoomId;
    private boolean mFromGo;
    private String showAd;
    private boolean mIsFull;
    private String mRoomId;
    private String gameId;
    private String gameName;
    private String strname;
    //广告
    private AdParamBean adParamBean;
    private ADSenceBean adSenceBean;
    private SDKCallbackListener sdkCallbackListener;
    /**
     * Milliseconds used both as the splash-ad load timeout and as the delay before sendFinishAds
     * tells Unity the ad phase is over.
     */
    private static final int AD_TIME_OUT = 3000;
    private VolumeChangeObserver mVolumeChangeObserver;
    private VolumeSeekBarDialog volumeSeekBarDialog;
    private String mTalkUserId;
    private String mToken;
    private String mOppositeUid;
    private String mGameType;
    /**
     * Null until onServiceConnected runs, so every caller checks it before use; early calls in
     * onCreate are covered by the delayed retry in setVoiceParams.
     */
    private ProcessInterface mProcessProxy;

    public ProcessInterface getmProcessProxy() {
        return mProcessProxy;
    }

    /**
     * Binder callback registered with the remote service; each method only translates the remote
     * state into a Unity message through the static appUnity instance.
     */
    LianMaiCallback mLianMaiCallback = new LianMaiCallback.Stub() {
        @Override
        public void setOppositeBtnStatus(boolean status) throws RemoteException {  //对方说话状态
            //获取到对方说话状态
            appUnity.setOppositeBtnStatus(status);
        }

        @Override
        public void setPersonBtnStatus(boolean status) throws RemoteException {
            // Log tag "multi_mai" is shared by all voice-chat logging in this class.
            LogUtils.i("multi_mai", "unity,setPersonBtnStatus,status=" + status);
            appUnity.setPersonBtnStatus(status);
        }

        @Override
        public void setOppositeMultiBtnStatus(String uid, String status) throws RemoteException {
            //多人获取到对方麦克风开启状态
            appUnity.setPersonBtnStatus("2".equals(status));
        }

        @Override
        public void setActiveUser(String uid) throws RemoteException {
            //多人获取到正在说话的人
            appUnity.multiAudioActive(uid);
        }

        @Override
        public void setAllRemoteAudioBtnStatus(String status) throws RemoteException {
            //多人获取到对方扬声器状态
            appUnity.setMultiAudioStatus("1".equals(status));
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) throws RemoteException {
            LogUtils.i("multi_mai", "unity,onJoinChannelSuccess,channel=" + channel);
            // Flag set on join; the channel name and uid are only logged.
            mMultiSuccess = true;
        }
    };

    /**
     * Connection for the explicit bind made in bindProcessServece; on connect it registers the
     * LianMai callback first so no state change is missed, then pushes the game type.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i("multi_mai", "unity, onServiceConnected");
            mProcessProxy = ProcessInterface.Stub.asInterface(service);
            try {
                mProcessProxy.registerLianMaiCallback(mLianMaiCallback);
                // mGameType comes from Init, which runs after the bind request, so it is usually
                // set by the time the asynchronous connection arrives; an empty value is skipped
                // and the delayed setVoiceParams covers it.
                if (!TextUtils.isEmpty(mGameType)) {
                    mProcessProxy.setVoiceParams(mGameType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtils.e("multi_mai", "get process info,error=" + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Called from the Unity side to read the raw launch JSON exactly as received in the
     * "GAME_DATA" extra; null if the extra was absent.
     */
    public String GetGameData() {
        return mGameDataString;
    }

    public String GetExternStorageDir() {
        if (DEBUG) {
            Log.d(TAG, "onCreate: " + Environment.getExternalStorageDirectory());
        }
        // Returns the absolute path of the shared external storage root, which Unity uses as its
        // base directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public int GetNetSpeed() {
        return netSpeed;
    }

    public boolean GetNetState() {
        return netState;
    }

    /**
     * Outbound half of the network relay: bytes from Unity go out as a broadcast with the
     * "byteData" extra, and replies come back through PushChatReceiver on the pushReceiver action.
     */
    public void sendNetData(byte[] data) {  //将unity发过来的数据进行回传
        if (DEBUG) {
            Log.d("UnityApi", "sendNetData: " + new Date().getTime() + "," + data);
        }
        LogUtils.i("------" + data);
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.unitylibrary");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("byteData", data);
        sendBroadcast(intent);
    }

    /**
     * Stores the listener that PushChatReceiver uses for incoming bytes and emoji; until it is
     * set, those broadcasts are dropped.
     */
    public void InitCallback(SDKCallbackListener callbackListener) {
        sdkCallbackListener = callbackListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events carry repeated or character input and go straight to the Unity
        // player; all others take the normal path and reach onKeyDown/onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    //屏幕方向设置
    private void setOrientation() {
        // Only the exact string "landscape" gives landscape; any other value, including an empty
        // one, gives portrait.
        if (strname.equals("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //关闭启动器窗体
    public void CloseLuanchWindow() {
        // Called by Unity when the game is ready. The flag is set before the UI work so that views
        // shown later (setLoadingView, onResume, ad clicks) remove themselves at once instead of
        // covering the game.
        gameClose = true;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same view and content fields serve the first loading overlay, the
                // replacement loading view and the splash layout, so this removes whichever is
                // current.
                if (view != null && content != null) {
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    content.removeView(view);
                }
                // For two-player games (type "2") the buttons are restored from the service: a
                // non-empty kept room id means that side's audio is connected, e.g. an empty
                // opposite id turns OnOtherTalk "off".
                if (!TextUtils.isEmpty(appUnity.mGameType) && appUnity.mGameType.equals("2") && mProcessProxy != null) {
                    try {
                        appUnity.setOppositeBtnStatus(!TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepOppositeSuccessRoomId()));
                        appUnity.setPersonBtnStatus(!TextUtils.isEmpty(mProcessProxy.getMaiStatus().getKeepSuccessRoomId()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 绑定远程服务
     */
    private void bindProcessServece() {
        Intent intent = new Intent();
        // Explicit component bind, so the service in the main package is reached even though this
        // activity may run in another process.
        intent.setComponent(new ComponentName("mobi.ixderia.littlegamecenter", "mobi.ixderia.littlegamecenter.ProcessService"));
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }


    //关闭Unity
    public void CloseUnity(boolean DeathProcess) {
        // Closes the game. DeathProcess false finishes and kills the process at once on the UI
        // thread; true finishes first and kills the process after a 1000 ms delay.
        LogUtils.i("multi_mai", "unity，CloseUnity");
        // Two-player games (type "2") keep the LianMai session; every other type leaves it before
        // exiting.
        if (!"2".equals(mGameType)) {
            if (mProcessProxy != null) {
                try {
                    mProcessProxy.leaveLianMai();   //退出连麦
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the shared-preference flags that mark a game as running before the
                // activity finishes, so the rest of the app does not see a stale "in game" state.
                SpApi.putBooleanByKey(UnityActivity.this, "isGame", false);
                SpApi.putBooleanByKey(UnityActivity.this, "isUnityActivity", false);
                finish();
                if (!DeathProcess) {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }
        });
        if (DeathProcess) {
            Handler handler3 = new Handler();
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }, 1000);
        }
        // Single-player games (type "1") send the end log, paired with setSingle(0) in onCreate.
        if ("1".equals(mGameType)) {
            setSingle(1);
        }
    }

    public boolean HasBangs() {
        // Reports whether the screen has a notch, as judged by FringeUtil.
        return FringeUtil.hasNotchInScreen(this);
    }

    public int getStatusBarHeight() {
        // With no notch the result is 0. With a notch the measured notch height is used, and a
        // non-positive height falls back to the status bar height, e.g. notch 0 and status bar 72
        // gives 72.
        if (FringeUtil.hasNotchInScreen(this)) {
            return NotchScreenHeight.hasNotchInScreenHeight(this) <= 0
                    ? NotchScreenHeight.getStatusBarHeight(this) : NotchScreenHeight.hasNotchInScreenHeight(this);
        }
        return 0;
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature must be requested before super.onCreate and setContentView, or the
        // window refuses it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        // Binding starts before Init so the asynchronous connection has the most time to arrive;
        // Init then depends on appUnity, set just below.
        bindProcessServece();
        appUnity = this;
        if (DEBUG) {
            Log.d(TAG, "onCreate: ");
        }
        Init();
        mBroadcastReceiver = new PushChatReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixderia.android.unitylibrary.pushReceiver");
        intentFilter.addAction("com.ixderia.android.game.receive.emoji");
        intentFilter.addAction("com.ixderia.android.net");
        intentFilter.addAction("com.ixderia.android.gain.liamai");
        intentFilter.addAction("com.ixderia.android.gain.voice.room");
        intentFilter.addAction("com.ixderia.android.ad.result");
        intentFilter.addAction("com.ixderia.android.ad.canAd");
        // One receiver handles all seven actions; it is unregistered in onDestroy.
        IntentUtil.registerAppReceiver(this, mBroadcastReceiver, intentFilter);
        Handler handler = new Handler(this);
        // Speed samples reach handleMessage through this activity as Handler.Callback: first after
        // 1000 ms, then every 5000 ms.
        netSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(5000);
        netSpeedTimer.startSpeedTimer();

        fullScreen(this);   //适配底部虚拟键

        // The Unity player is the whole content view; initAnimation then adds the loading overlay
        // on top of it in the same content frame.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        initAnimation();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_multiGame_layout);

        // Starts the single-player log for type "1" games; CloseUnity sends the matching end.
        if ("1".equals(mGameType)) {
            setSingle(0);
        }
    }

    public void fullScreen(Activity context) {
        // Below Android P one system UI flag bit is added to the current set; from P the window is
        // made translucent under the status bar and allowed to draw into the short-edge cutout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= 0x80;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    //初始化数据
    private void Init() {
        // Reads the launch source and game JSON from the intent. Gson fills the typed fields and
        // org.json keeps a raw copy for setOppositeUid. Any parse failure is caught here, leaving
        // later fields unset and the orientation call skipped.
        UnityApi.mGameLauncher = getIntent().getStringExtra(KEY_LAUNCH_SOURCE);
        mGameDataString = getIntent().getStringExtra("GAME_DATA");
        if (DEBUG) {
            Log.d("UnityActivity", "Init: " + mGameDataString);
        }
        LogUtils.i(mGameDataString);

        try {
            Gson gson = new Gson();
            SendGameBean sendGameBean = gson.fromJson(mGameDataString, SendGameBean.class);
            strname = sendGameBean.getScreen_orientation();
            mGameType = sendGameBean.getGameType();
            mMultiRoomId = sendGameBean.getPkId();
            mFromGo = sendGameBean.isFromGo();
            showAd = sendGameBean.getGameShowAd();
            mIsFull = sendGameBean.isFull();
            mRoomId = sendGameBean.getRoomId();
            gameId = sendGameBean.getGameId();
            gameName = sendGameBean.getGameName();

            mGameInfo = new JSONObject(mGameDataString);

            setOppositeUid(mGameInfo);
            // Copies room id, voice-room origin and full flag into the shared socket manager
            // singleton so voice-room code sees this game's context.
            VoiceRoomSockectMgr.getInstance().mRoomId = mRoomId;
            VoiceRoomSockectMgr.getInstance().isFromVoiceRoom = appUnity.mFromGo;
            VoiceRoomSockectMgr.getInstance().mIsFull = appUnity.mIsFull;
            setOrientation();

            setVoiceParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSingle(int state) {
        // 0 starts the single-player log for gameId; any other value ends it with fixed result
        // arguments.
        if (state == 0) {
            SendSingleLogMgr.getInstance().singleLogBegin(gameId);
        } else {
            SendSingleLogMgr.getInstance().singleLogEnd(gameId, "0", "0", "1");
        }
    }

    private void setVoiceParams() {
        // Delayed by 1000 ms on the application handler so the service connection has had time to
        // arrive; if it still has not, the call is skipped and onServiceConnected sends the type
        // instead.
        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.i("multi_mai", mProcessProxy + "=mProcessProxy，unity,setVoiceParams,gameType" + mGameType);
                    if (mProcessProxy != null) {
                        mProcessProxy.setVoiceParams(mGameType);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e("multi_mai", "unity,RemoteException setVoiceParams,error=" + e.getMessage());
                }
            }
        }, 1000);

    }

    /**
     * 调用启动连麦
     *
     * @param roomId -- 房间号
     */
    public void startMultiLianMai(String roomId) {
        // Multi-player entry from Unity: the initial speaker and mic states are read first, where
        // a state of 2 means off, e.g. speaker 1 and mic 2 give OnOtherTalk "on" and OnSelfTalk
        // "off". The service is then asked to join the room.
        LogUtils.i("multi_mai", "多人游戏unity启动调用 开始连麦roomId--" + roomId);
        VoiceMgr.getInstance().initGameSpeakerAndMicUi(appUnity, new IsetAllVoiceCallBack() {
            @Override
            public void onSuccess(int speakerState, int micState) {
                //扬声器状态
                appUnity.setOppositeBtnStatus(speakerState != 2);
                appUnity.setPersonBtnStatus(micState != 2);
            }
        });
        if (mProcessProxy != null) {
            try {
                mProcessProxy.startLianMai(roomId, mGameType, "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用启动连麦
     *
     * @param oppositeId -- 对方uid
     */
    public void startLianMaiVoice(String oppositeId) {
        // Two-player entry: the opponent uid is passed both as the room argument and as the third
        // argument of startLianMai.
        LogUtils.i("multi_mai", "UnityActivity click lianmai，2人，对方id=" + oppositeId);
        if (mProcessProxy != null) {
            try {
                mProcessProxy.startLianMai(oppositeId, mGameType, oppositeId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 调用扬声器
     *
     * @param toggle true：打开；false：关闭
     */
    public void muteAllRemoteAudioStreams(boolean toggle) {
        // Speaker toggle: the service gets kind 1 for mRoomId. The Unity button and the local
        // record (speaker_state 1 on, 2 off) are updated even if the remote call failed or no
        // service is bound.
        LogUtils.i("multi_mai", "unity,muteAllRemoteAudioStreams，" + toggle);
        try {
            LogUtils.i("multi_mai", "unity,muteAllRemote,toggle" + toggle);
            if (mProcessProxy != null) {
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, toggle, 1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "unity,RemoteException setVoiceParams,error=" + e.getMessage());
        }
        appUnity.setOppositeBtnStatus(toggle);
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setSpeaker_state(toggle ? 1 : 2);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, false, false);
    }

    /**
     * 调用启动关闭麦克风
     *
     * @param toggle true：打开；false:关闭
     */
    public void muteSelfAudioStreams(boolean toggle) {
        // Mic toggle: same pattern as the speaker toggle but with kind 2, and the local update
        // goes through toggleMai.
        LogUtils.i("multi_mai", "unity,muteSelfAudioStreams，" + toggle + mFromGo);
        try {
            LogUtils.i("multi_mai", "unity,muteSelf,toggle" + toggle);
            if (mProcessProxy != null) {
                mProcessProxy.controllOptSpeakerAndMic(mRoomId, toggle, 2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "unity,RemoteException muteSelf,error=" + e.getMessage());
        }
        toggleMai(toggle);
    }

    private void toggleMai(boolean toggle) {
        // Stores mike_state 1 for on and 2 for off for the logged-in user; the boolean arguments
        // to insertOrUpdate differ from the speaker path.
        appUnity.setPersonBtnStatus(toggle);
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(toggle ? 1 : 2);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }

    /**
     * Current overlay view; replaced by setLoadingView and onSplashAdLoad, so removal always acts
     * on the latest one.
     */
    private View view = null;
    private FrameLayout mSplashContainer;
    private TextView tvName;
    private TextView tvNameLoading;
    private ViewGroup content;

    //初始化动画
    private void initAnimation() {
        // Adds the loading overlay over the Unity player and starts the logo frame animation and
        // dot animation; the back button stops both and exits without waiting for Unity.
        content = findViewById(android.R.id.content);
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView msg = view.findViewById(R.id.tv_msg);
        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logol);
        ImageView iv_back = view.findViewById(R.id.iv_back);
        content.addView(view);
        playAnimationLogo(iv_logo, R.drawable.animation_web_game);
        playAnimator(msg);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null && content != null) {
                    if (valueAnimator != null) {
                        valueAnimator.end();
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    content.removeView(view);
                }
                CloseUnity(false);
            }
        });
    }

    /**
     * Looks up the "kaiping001" scene and its "jrtt" parameters in the ad config. If all are
     * present, it starts the SDK and loads a splash ad. Otherwise each fallback branch swaps to
     * the plain loading view and schedules the AdsShowDone notice.
     */
    private void loadAds() {
        if (SGAdsProxy.getSGAdsProxy().initSuccess()) {
            LogUtils.i("---u--rrr--");
            AdConfigResponseBean adConfigResponseBean = SGAdsProxy.getSGAdsProxy().getAdConfigResponseBean();
            if (adConfigResponseBean != null) {
                adSenceBean = adConfigResponseBean.SencesMap.get("kaiping001");
                if (adSenceBean != null) {
                    LogUtils.i("---u--ttt-0-");
                    adParamBean = adSenceBean.adParamsMap.get("jrtt");
                    TTAdSdkInitHelper.initSDK(this, adParamBean.appId, true);
                    mTTAdNative = TTAdSdkInitHelper.getTTAdManager().createAdNative(this);
                    loadSplashAd();
                } else {
                    //移除原来的加载动画
                    contentLoading.removeView(viewLoading);
                    //显示新的动画
                    setLoadingView();
                    sendFinishAds();
                }
            } else {
                //移除原来的加载动画
                contentLoading.removeView(viewLoading);
                //显示新的动画
                setLoadingView();
                sendFinishAds();
            }
        } else {
            LogUtils.i("---u--ttt--");
            //移除原来的加载动画
            contentLoading.removeView(viewLoading);
            //显示新的动画
            setLoadingView();
            sendFinishAds();
        }
    }

    /**
     * Sends AdsShowDone to Unity after AD_TIME_OUT (3000 ms) on the current thread's looper,
     * giving the same signal whether the ad phase ended normally or failed.
     */
    private void sendFinishAds() {
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //通知应用广告完成也好,广告异常
                UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, AD_TIME_OUT);
    }

    /**
     * Marks the ad phase done and shows a fresh loading view. If Unity already closed the launcher
     * it is removed at once. It then starts a 1 s timeout tick that exits after about 15 ticks if
     * the game never reports ready.
     */
    private void setLoadingView() {
        adsClose = true;
        view = LayoutInflater.from(this).inflate(R.layout.layout_web_game_loading, null);
        TextView msg = view.findViewById(R.id.tv_msg);
        ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logol);
        ImageView iv_back = view.findViewById(R.id.iv_back);
        content.addView(view);
        playAnimationLogo(iv_logo, R.drawable.animation_web_game);
        playAnimator(msg);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseLuanchWindow();
                CloseUnity(false);
            }
        });
        if (gameClose) {
            CloseLuanchWindow();
        }
        timerLoading.schedule(taskLoading, 1000, 1000);
    }

    /**
     * Fires every second after a 1 s delay; at recLen 15 it closes the game if Unity has not
     * called CloseLuanchWindow and the ad phase is over. The UI-thread hop keeps recLen and the
     * view work on one thread.
     */
    TimerTask taskLoading = new TimerTask() {//计时器TimerTask
        @Override
        public void run() {//每隔1s执行一次
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen++;
                    if (recLen >= 15 && (!gameClose) && adsClose) {//超时
                        CloseLuanchWindow();
                        CloseUnity(false);
                    }
                }
            });
        }
    };

    private TTAdNative mTTAdNative;

    /**
     * Requests a 1080x1920 splash ad with AD_TIME_OUT as the load timeout. Error and timeout both
     * fall back to the plain loading view (unless the game already closed) and tell Unity the ad
     * phase is over.
     */
    private void loadSplashAd() {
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
                adsClose = true;
                //移除原来的加载动画
                contentLoading.removeView(viewLoading);
                if (!gameClose) {
                    //显示新的动画
                    setLoadingView();
                }
                UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
            }

            @Override
            @MainThread
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                adsClose = true;
                //移除原来的加载动画
                contentLoading.removeView(viewLoading);
                if (!gameClose) {
                    //显示新的动画
                    setLoadingView();
                }
                UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                //移除原来的加载动画
                contentLoading.removeView(viewLoading);
                // Starts the 10 ms progress task after 1 s; the splash layout below owns
                // mProgressBar, which the task reads.
                timer.schedule(task, 1000, 10);

                view = LayoutInflater.from(UnityActivity.this).inflate(R.layout.layout_splash_game_loading, null);
                mSplashContainer = (FrameLayout) view.findViewById(R.id.splash_container);
                tvName = view.findViewById(R.id.tv_game);
                tvNameLoading = view.findViewById(R.id.tv_game_loading);
                mProgressBar = view.findViewById(R.id.progressBar);
                ImageView iv_back = view.findViewById(R.id.iv_back);
                iv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloseLuanchWindow();
                        CloseUnity(false);
                    }
                });
                // The title shows "正在进入" followed by the game name from the launch data.
                tvName.setText(String.format(Locale.getDefault(), "正在进入%s", gameName));
                View splashView = ad.getSplashView();
                // Clears the container so only the newly loaded splash view is shown.
                mSplashContainer.removeAllViews();
                //将SplashView 添加到ViewGroup中,并设置开屏广告交互监听
                mSplashContainer.addView(splashView);
                content.addView(view);
                playAnimator();

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        // If the game is already ready, a click also removes the launcher so the
                        // game is visible when the user returns.
                        if (gameClose) {
                            CloseLuanchWindow();
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");

                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Skip and normal end both mark the ad phase done and notify Unity; the
                        // overlay stays until the progress task or CloseLuanchWindow removes it.
                        adsClose = true;
                        UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        adsClose = true;
                        UnityPlayer.UnitySendMessage("GameStart", "AdsShowDone", "");
                    }
                });
            }
        }, AD_TIME_OUT);
    }


    private ProgressBar mProgressBar;
    /**
     * Runs every 10 ms after a 1 s delay. From tick 450 (about 4.5 s of ticking) with the game
     * ready it removes the overlay. It exits at tick 1500 (about 15 s) if the game is still not
     * ready and the ad phase is over.
     */
    TimerTask task = new TimerTask() {//计时器TimerTask
        @Override
        public void run() {//每隔10ms执行一次
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    if (recLen >= 450 && gameClose) {
                        //不取消计时器，预防关闭动画后广告回调还未被接受，导致内存泄露
                        content.removeView(view);
                    } else if (recLen >= 1500 && !gameClose && adsClose) {
                        CloseLuanchWindow();
                        CloseUnity(false);
                    }
                }
            });
        }
    };

    /**
     * Cycles the game-loading label through ".", "..", "..." every 2000 ms. The int animator
     * yields 0, 1, 2 and sometimes 3 at the cycle end, and the range check skips 3, which would
     * overrun the three-item array.
     */
    private void playAnimator() {
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        String[] scoreText = new String[]{".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                if (currentValue >= 0 && currentValue < 3) {
                    tvNameLoading.setText(scoreText[currentValue]);
                }
            }
        });
        valueAnimator.start();
    }

    private void playAnimationLogo(ImageView iv_logo, int drawableId) {
        iv_logo.setImageResource(drawableId);   //设置为动画资源
        // The cast requires that the drawable resource be an animation-list; setOneShot(false)
        // makes it loop until stop is called on removal.
        animationDrawable = (AnimationDrawable) iv_logo.getDrawable();
        animationDrawable.setOneShot(false);    //true是否只播放一次,false循环播放
        animationDrawable.start();
    }

    /**
     * Same dot cycle as the other playAnimator, but it appends the dots to the localized loading
     * text on the given view; both versions write to the one valueAnimator field, so only the
     * latest can be ended.
     */
    private void playAnimator(TextView msg) {
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(2000);
        String[] scoreText = new String[]{".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                if (currentValue >= 0 && currentValue < 3) {
                    msg.setText(getString(R.string.loading_web_game) + scoreText[currentValue]);
                }
            }
        });
        valueAnimator.start();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (DEBUG) {
            Log.d(TAG, "onNewIntent: ");
        }
        // Only replaces the stored intent; Init is not run again, so fields parsed in onCreate
        // keep their first values.
        setIntent(intent);
    }


    protected void onDestroy() {
        LogUtils.i("multi_mai", "Unity,onDestroy");
        // Stops the receiver, the speed timer, the Unity player, the service binding and both
        // timers before super.onDestroy; the preference flags are cleared again for exits that
        // skip CloseUnity.
        unregisterReceiver(mBroadcastReceiver);
        if (netSpeedTimer != null) {
            netSpeedTimer.stopSpeedTimer();
        }
        mUnityPlayer.quit();
        boolean mFromGo = appUnity.mFromGo;
        SpApi.putBooleanByKey(UnityActivity.this, "isGame", false);
        SpApi.putBooleanByKey(UnityActivity.this, "isUnityActivity", false);
        unbindService(mConnection);
        timer.cancel();
        timerLoading.cancel();
        super.onDestroy();
    }


    protected void onPause() {
        super.onPause();
        // Each lifecycle callback forwards to the matching UnityPlayer method so the engine
        // pauses, resumes, starts and stops with the activity.
        mUnityPlayer.pause();
        if (DEBUG) {
            Log.e("UnityActivity", "onPause");
        }
    }


    protected void onResume() {
        super.onResume();
        // A launcher view added while the game was already ready (e.g. after returning from an ad)
        // is removed on return.
        if (gameClose) {
            CloseLuanchWindow();
        }
        SpApi.putBooleanByKey(UnityActivity.this, "isUnityActivity", true);
        mUnityPlayer.resume();
        if (DEBUG) {
            Log.e("UnityActivity", "onResume");

        }
        // Creates the volume dialog and observer once; onKeyDown depends on both existing.
        initVolumeSeekSys();

    }


    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        if (DEBUG) {
            Log.e("UnityActivity", "onStart");
        }
    }


    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        Log.e("UnityActivity", "onStop");
    }


    public void onLowMemory() {
        super.onLowMemory();
        // Both low-memory paths forward to the Unity player.
        mUnityPlayer.lowMemory();
    }


    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the trim level compared to 15 is forwarded to the player; other levels reach only
        // the superclass.
        if (level == 15) {
            mUnityPlayer.lowMemory();
        }

    }


    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unity gets the focus change first; then, from API 19, the same fixed system UI flag set
        // is applied again on every focus change.
        mUnityPlayer.windowFocusChanged(hasFocus);
        if (DEBUG) {
            Log.e("UnityActivity", "onWindowFocusChanged");
        }
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().getDecorView().setSystemUiVisibility(3842);
        }

    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go to Unity unchanged, volume keys included.
        return mUnityPlayer.injectEvent(event);
    }


    /**
     * Volume keys are consumed here: they open the in-game volume dialog with the current and
     * maximum music volume instead of the system panel. A second press while it shows does
     * nothing. All other keys go to Unity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_UP=");
                if (!volumeSeekBarDialog.isShowing()) {
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                LogUtils.i("multi_mai", "CocosActivity onKeyDown,KEYCODE_VOLUME_DOWN=");
                if (!volumeSeekBarDialog.isShowing()) {
                    volumeSeekBarDialog.show();
                    volumeSeekBarDialog.setMusicMax(mVolumeChangeObserver.getMaxMusicVolume());
                    volumeSeekBarDialog.setMusicProgress(mVolumeChangeObserver.getCurrentMusicVolume());
                }
                return true;
            default:
                return mUnityPlayer.injectEvent(event);

        }

    }


    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }


    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Receives speed reports from NetSpeedTimer under code 101010. A null payload counts as 50,
     * and an unparsable one leaves the previous value, e.g. "abc" keeps netSpeed at its last
     * reading. Returning false lets the handler continue its own processing.
     */
    public boolean handleMessage(Message msg) {
        if (msg.what == 101010) {
            try {
                netSpeed = Integer.parseInt(msg.obj == null ? "50" : msg.obj.toString());
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    class PushChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Inbound network bytes: empty or null payloads are dropped, as is everything before
            // InitCallback sets a listener.
            if ("com.ixderia.android.unitylibrary.pushReceiver".equals(intent.getAction())) {
                final byte[] bdata = intent.getByteArrayExtra("byteData");
                if (DEBUG) {
                    Log.d("Unity", "onReceive: " + new Date().getTime() + "," + bdata);
                }
                if (bdata != null && bdata.length > 0 && sdkCallbackListener != null) {
                    sdkCallbackListener.OnReceiveNetMsg(new NetByteData(bdata));
                }


            } else if ("com.ixderia.android.game.receive.emoji".equals(intent.getAction())) {
                final String emoji = intent.getStringExtra("emoji");
                String uid = intent.getStringExtra("uid");

                // An emoji broadcast is forwarded only when both the emoji and the listener exist;
                // the uid extra is read but not passed on.
                if (emoji == null || sdkCallbackListener == null) return;
                sdkCallbackListener.OnReveiveEmoji(emoji);
            } else if ("com.ixderia.android.net".equals(intent.getAction())) {
                // A missing "net" extra counts as connected. A lost connection shows a toast, and
                // Unity receives the state as "true" or "false".
                netState = intent.getBooleanExtra("net", true);
                if (DEBUG)
                    Log.e("net:", " " + netState);
                if (!netState)
                    ShowToast("网络连接失败");
                UnityPlayer.UnitySendMessage("GameStart", "NetState", String.valueOf(netState));
            } else if ("com.ixderia.android.gain.liamai".equals(intent.getAction())) {

            } else if ("com.ixderia.android.gain.voice.room".equals(intent.getAction())) {

            } else if ("com.ixderia.android.ad.result".equals(intent.getAction())) {
                String resultData = intent.getStringExtra("resultData");
                String srcActivityName = intent.getStringExtra("srcActivityName");
                String resultType = intent.getStringExtra("resultType");
                // Ad results are broadcast app-wide, so only those stamped with this class's
                // simple name, which sendAdOperationBroadcast adds, are handled; a "reward" result
                // goes to AdsCallback and any other to AdsFailCallback.
                if (UnityActivity.class.getSimpleName().equals(srcActivityName)) {
                    LogUtils.i("------UnityActivity,真正拿到通知------");
                    if ("reward".equals(resultType)) {
                        UnityPlayer.UnitySendMessage("GameStart", "AdsCallback", resultData);
                    } else {
                        UnityPlayer.UnitySendMessage("GameStart", "AdsFailCallback", resultData);
                    }
                }
            } else if ("com.ixderia.android.ad.canAd".equals(intent.getAction())) {
                String adsType = intent.getStringExtra("adsType");
                String sceneName = intent.getStringExtra("sceneName");
                LogUtils.i("------UnityActivity,是否有广告------" + adsType + sceneName);
                // Asynchronous answer to canShowAds: scene name and ad type are packed into JSON
                // under the key "senceName" and the key "adsType" for AdsReadyCallback.
                KJSONObject jsonObject = KJSONObject.createJsonObject();
                jsonObject.put("senceName", sceneName);
                jsonObject.put("adsType", adsType);
                UnityPlayer.UnitySendMessage("GameStart", "AdsReadyCallback", jsonObject.toString());
            }

        }

    }

    public void ShowToast(final String text) {
        // Posted to the UI thread because callers include the broadcast receiver and Unity-side
        // calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing while mTalkUserId is empty; otherwise broadcasts the command with string type
     * "1", sendServerCmd being the same broadcast with type "2".
     */
    public void recvServerCmd(String roomId, short cmd) {
        if (TextUtils.isEmpty(mTalkUserId)) {
            return;
        }
        LogUtils.i("multi_mai", "broadcast,gameExit，");
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.recvServerCmd");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "1");
        intent.putExtra("id", mTalkUserId);
        intent.putExtra("cmd", cmd);
        sendBroadcast(intent);
    }


    public void sendServerCmd(String roomId, short cmd) {
        if (TextUtils.isEmpty(mTalkUserId)) {
            return;
        }
        LogUtils.i("multi_mai", cmd + "-----------------------------sendServerCmd");
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.recvServerCmd");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("type", "2");
        intent.putExtra("id", mTalkUserId);
        intent.putExtra("cmd", cmd);
        sendBroadcast(intent);
    }

    /**
     * Mic and speaker requests share one action and differ only in an int type, 2 here and 1 in
     * sendOptSpeaker, unlike the string types of the server-command broadcasts.
     */
    public void sendOptMai(String roomId, boolean toggle) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.sendOptMai");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toggle", toggle);
        intent.putExtra("type", 2);
        LogUtils.i("multi_mai", "sendOptMai，");
        sendBroadcast(intent);
    }

    public void sendOptSpeaker(String roomId, boolean toggle) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.sendOptMai");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toggle", toggle);
        intent.putExtra("type", 1);
        LogUtils.i("multi_mai", "sendOptSpeaker，");
        sendBroadcast(intent);
    }

    /**
     * Stores the state read back by GetSelfTalkState and sends OnSelfTalk "on" or "off" to Unity.
     */
    public void setPersonBtnStatus(boolean status) {
        LogUtils.e("multi_mai", "unity 自己状态码=" + status);
        selfTalkState = status;
        UnityPlayer.UnitySendMessage("GameStart", "OnSelfTalk", selfTalkState ? "on" : "off");
    }


    /**
     * Multi-player speaker state uses the same Unity message as the two-player opponent state.
     */
    public void setMultiAudioStatus(boolean status) {
        setOppositeBtnStatus(status);
    }

    /**
     * Stores the state for GetOtherTalkState and sends OnOtherTalk "on" or "off".
     */
    public void setOppositeBtnStatus(boolean status) {
        LogUtils.e("multi_mai", "unity 对方状态码=" + status);
        otherTalkState = status;
        UnityPlayer.UnitySendMessage("GameStart", "OnOtherTalk", otherTalkState ? "on" : "off");
    }

    /**
     * Passes the uid of the current speaker straight to Unity's OnActiveTalk.
     */
    public void multiAudioActive(String uid) {
        LogUtils.e("multi_mai", "unity 多人游戏中，哪个人在说话=" + uid);
        UnityPlayer.UnitySendMessage("GameStart", "OnActiveTalk", uid);
    }

    /**
     * Cached values Unity can poll instead of waiting for the next message.
     */
    public boolean GetSelfTalkState() {
        return selfTalkState;
    }

    public boolean GetOtherTalkState() {
        return otherTalkState;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results to EasyPermissions, which dispatches them to this activity's
        // annotated handlers.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Ad requests go out as broadcasts with operation "1" to show, "2" to hide and "3" to query;
     * results return through PushChatReceiver.
     */
    public void showAdsWithScene(String scene) {
        sendAdOperationBroadcast(scene, "1");
        LogUtils.i("**** showAdsWithScene1 ***- " + scene);
    }


    private void sendAdOperationBroadcast(String scene, String type) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.ads");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("sceneName", scene);
        intent.putExtra("operation", type);
        // The sender name added here is what the ad.result branch of PushChatReceiver matches on.
        intent.putExtra("srcActivityName", UnityActivity.class.getSimpleName());
        sendBroadcast(intent);
    }

    public void hideWithScene(String scene) {
        LogUtils.i("**** showAdsWithScene1 *** " + scene);
        sendAdOperationBroadcast(scene, "2");
    }

    /**
     * Always returns false at once; the real availability arrives later as AdsReadyCallback after
     * the canAd broadcast.
     */
    public boolean canShowAds(String scene) {
        LogUtils.i("**** unity,canShowAds ***- " + scene);
        sendAdOperationBroadcast(scene, "3");
        return false;
    }

    /**
     * Blocks a second rank dialog while one is loading; set before showing and cleared only by the
     * dialog's loading-success callback.
     */
    private boolean loadingFlagRank = false;

    /**
     * 点击游戏排行
     */
    public void getGameRank(String gameId) {
        // Fetches the rank for gameId and shows it in a dialog; results arriving after the
        // activity is finishing or destroyed are dropped, and a failed request only shows a toast.
        GameManager.newInstance().getGameRank(gameId, "1", new IBaseRequestCallback<GameRankWeb>() {
            @Override
            public void onRequestSuccess(GameRankWeb gameRankWebResponseBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (loadingFlagRank) {
                    return;
                }
                loadingFlagRank = true;
                WebGameRankDialog webGameRankDialog = new WebGameRankDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameData", gameRankWebResponseBean);
                bundle.putSerializable("gameId", gameId);
                bundle.putSerializable("fromGo", "1");
                webGameRankDialog.setArguments(bundle);
                webGameRankDialog.show(getSupportFragmentManager(), "");
                webGameRankDialog.setLoadingStateChangeListener(new WebGameRankDialog.LoadingStateChangeListener() {
                    @Override
                    public void onSuccess() {
                        loadingFlagRank = false;
                    }
                });
            }

            @Override
            public void onRequestError(int rc, String errMsg) {
                GameApplication.showToast("网络连接失败，请重试");
            }
        });

    }


    /**
     * 初始化音量调节设置项
     */
    private void initVolumeSeekSys() {
        // Both objects are created once and kept; the dialog sends the chosen volume to the
        // service's LianMai volume control when a service is bound.
        if (volumeSeekBarDialog == null) {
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
        }
        if (mVolumeChangeObserver == null) {
            mVolumeChangeObserver = new VolumeChangeObserver(this);
        }
    }

    private void setOppositeUid(JSONObject gameInfo) {
        // For two-player games, walks the "userDate" array and keeps any uid different from the
        // logged-in one; with several others the last wins, e.g. [A, B] with login A gives B.
        // Missing keys are caught and leave mOppositeUid unset.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            JSONArray userDate;
            try {
                userDate = gameInfo.getJSONArray("userDate");
                if (userDate.length() > 0) {
                    for (int i = 0; i < userDate.length(); i++) {
                        String uid = userDate.getJSONObject(i).getString("uid");
                        if (!uid.equals(AccountManager.newInstance().getLoginUid())) {
                            mOppositeUid = uid;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getAdsConfig() {
        // Returns a fixed 1 to Unity regardless of loaded config.
        return 1;
    }


}
