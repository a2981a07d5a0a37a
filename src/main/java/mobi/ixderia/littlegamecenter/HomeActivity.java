package mobi.ixderia.littlegamecenter;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.reyun.tracking.sdk.Tracking;
import com.ixderia.sgadsproxy.SGAdsProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.contentobserver.UnReadMsgContentObserver;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.dialog.NewGameDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.SetAdsActivity;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.game.GameFragment2;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameModelStartActivity;
import mobi.ixderia.littlegamecenter.helper.AgoraHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.me.MineFragment;
import mobi.ixderia.littlegamecenter.message.MessageFragment;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.modle.ShareModel;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.push.PushReceiver;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CheckPermissionUtils;
import mobi.ixderia.littlegamecenter.util.IntentUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NetworkUtils;
import mobi.ixderia.littlegamecenter.util.NotificationsUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.view.BadgeView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomByNotTitleFragment;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomDetailActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomHistoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.receiver.EarPhoneReceiver;
import mobi.ixderia.littlegamecenter.voiceroom.utils.JumpSockectEnterRoomService;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseAppActivity {
    private static String TAG = HomeActivity.class.getSimpleName();
    private static final int INDEX_GAME = 0;
    private static final int INDEX_MESSAGE = 1;
    private static final int INDEX_MINE = 2;
    private static final int INDEX_VOICE = 3;
    public static final String KEY_PAGE = "key_page";
    private static final String SHARE_FILE_PATH = Constant.ROOT_DIRECTORY + "/share.s";
    private static final String SHARE_FILE_TMP_PATH = Constant.ROOT_DIRECTORY + "/temp.s";


    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_game)
    ImageView ivGame;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_message_parent) RelativeLayout ivMessageParent;
    private int mCurrentIndex=0;
    private IMService.IMBinder mIMBinder;
    PushReceiver mPushReceiver;
    UnReadMsgContentObserver mUnreadObserver;
    private EarPhoneReceiver mEarPhoneReceiver;
    private String tabIndex = "TAG_HOMEPAGE";
    public GameFragment2 gameFragment;
    Fragment currentFragment = new Fragment();
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private VoiceRoomByNotTitleFragment voiceRoomFragment;
    LoginBindDialog mBindDialog;
    BadgeView badgeView;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIMBinder = (IMService.IMBinder) service;
            mIMBinder.connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initData() {
        super.initData();
        setBroadcast();
        initEarPhoneBroadcas();
        if (AccountManager.newInstance().isLogin()) {
            bindIMService(new BindIMServiceEvent(0));
        }
        CheckPermissionUtils.verifyStoragePermissions(this);
        loadMessageUnReadCount();
        ButterKnife.bind(this);
        initFragment();
        initObserver();
        initNotificationChannel();
        getShareUrl();
        VoiceRoomUtils.homeActivity = this;
        LogUtils.e("ScrollGame" + getTaskId());
        SpApi.setRoomBgIsPlaying(false);
        getMyVoiceRoom();
        getCreateCoin();

    }

    private void getCreateCoin() {
        VoiceRoomManager.newInstance().getVoiceRoomInfo(new IBaseRequestCallback<VoiceRoomHistoryBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomHistoryBean data) {
                SpApi.setCreateRoomCoin(data.getCreate_require_coin());
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int key_page = intent.getIntExtra(KEY_PAGE, 0);
        if (key_page == INDEX_GAME) ivGame.callOnClick();
    }

    private void initNotificationChannel() {
        NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationsUtils.createNotificationChannel(manager);
    }

    private void initObserver() {
        HomeHandler handler = new HomeHandler(this);
        mUnreadObserver = new UnReadMsgContentObserver(this, handler);
        getContentResolver().registerContentObserver(HGDBConfig.SessionTable.CHAT_URI, true, mUnreadObserver);
    }

    private void initFragment() {
        gameFragment = new GameFragment2();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        showFragment(gameFragment);
        initBadgeView(ivMessage);
    }

    private void setBroadcast() {
        mPushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobi.ixderia.littlegamecenter.push.PushReceiver");
        filter.addAction("mobi.ixderia.littlegamecenter.pushFollow.PushReceiver");
        filter.addAction("com.ixderia.android.unitylibrary");
        filter.addAction("com.ixderia.android.unitylibrary.dialogData");
        filter.addAction("com.ixderia.android.unitylibrary.userInfo");
        filter.addAction("com.ixderia.android.cocoslibrary");
        filter.addAction("com.ixderia.android.game.emoji");
        filter.addAction("com.ixderia.android.lianmai");
        filter.addAction("com.ixderia.android.recvServerCmd");
        filter.addAction("com.ixderia.android.sendOptMai");
        filter.addAction("com.ixderia.android.gameExit");
        filter.addAction("com.ixderia.android.unitylibrary.inviteFriend");
        filter.addAction("com.ixderia.android.leave.room");
        filter.addAction("com.ixderia.android.ads");
        IntentUtil.registerAppReceiver(this, mPushReceiver, filter);
    }

    private void initEarPhoneBroadcas() {
        mEarPhoneReceiver = new EarPhoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(mEarPhoneReceiver, filter);
    }

    private long mLastPressBackTime;

    @Override
    public void onBackPressed() {
        long curr = System.currentTimeMillis();
        if (mLastPressBackTime == 0 || curr - mLastPressBackTime > 3 * 1000) {
            mLastPressBackTime = curr;
            GameApplication.showToast(getString(R.string.str_exit));
        } else {
            super.onBackPressed();
            GameApplication.getsInstance().doOnExit();
            Tracking.exitSdk();
            EventBus.getDefault().post(new FinishActivityEvent(100));
            AgoraHelper.getInstance().closeAgoraForegroundService();
            FloatViewManager.get().removeFloatView();
            VoiceMgr.getInstance().simpleLeaveMai();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindIMService(BindIMServiceEvent event) {
        if (event.getBindState() == 0) {
            bindService(new Intent(this, IMService.class), serviceConnection, BIND_AUTO_CREATE);
            checkVersion();
            getMyVoiceRoom();
        } else {
            unbindService(serviceConnection);
            badgeView.setBadgeCount(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnreadObserver != null) {
            getContentResolver().unregisterContentObserver(mUnreadObserver);
        }
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
        if (mEarPhoneReceiver != null) {
            unregisterReceiver(mEarPhoneReceiver);
        }
        handler.removeMessages(4);

    }

    public void checkVersion() {
        final UpdateManager updateManager = new UpdateManager(this);
        AccountManager.newInstance().checkVersion(0, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                int versionCode = 0;
                try {
                    versionCode = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
                if (versionCode > 283) {
                    boolean enforce = versionEntity.getEnforce() != null && versionEntity.getEnforce().equals("1") ? true : false;
                    if (enforce) {
                        SpApi.setCloseVersionCode(versionEntity.getVersion_code());
                        updateManager.showLoadingDialog(versionEntity.getContent(), enforce, versionEntity.getVersion(),versionEntity.getVersion_code(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateManager.startDownload(versionEntity.getDownloadurl());
                            }
                        });
                    }else {
                        int closeVersionCode = 0;
                        try {
                            closeVersionCode = Integer.parseInt(SpApi.getCloseVersionCode());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (NetworkUtils.isWifi(HomeActivity.this) && versionCode > closeVersionCode) {
                            updateManager.showLoadingDialog(versionEntity.getContent(), false, versionEntity.getVersion(), versionEntity.getVersion_code(),new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateManager.startDownload(versionEntity.getDownloadurl());
                                }
                            });
                            updateManager.getLoadingDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getNewGamePop();
                                }
                            });
                        }else {
                            getNewGamePop();
                        }
                    }
                }else getNewGamePop();
            }

            @Override
            public void onRequestError(int errorCode, String msg) {

            }
        });
    }

    private void getShareUrl() {
        AccountManager.newInstance().getShareUrl("", new IBaseRequestCallback<ShareModel>() {
            @Override
            public void onRequestSuccess(ShareModel model) {
                downloadShareImage(model.getUrl());
            }
            @Override
            public void onRequestError(int errorCode, String msg) {

            }
        });
    }

    private void downloadShareImage(String url) {
        final File tmpFile = new File(SHARE_FILE_TMP_PATH);
        tmpFile.delete();
        FileDownloader.getImpl().create(url).setPath(SHARE_FILE_TMP_PATH).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File file = new File(SHARE_FILE_PATH);
                file.delete();
                tmpFile.renameTo(file);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(ResetRedDotEvent event) {
        if (event.getRedDotType() == 1) {
            int unReadCount = event.getUnReadCount();
            if (unReadCount == 0) {
                loadMessageUnReadCount();
            } else {
                unReadCount = unReadCount > 99 ? 99 : unReadCount;
                badgeView.setBadgeCount(unReadCount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent event) {
        if (event.getConnectState() == 0x10) {
            loadMessageUnReadCount();
        }
    }

    private void loadMessageUnReadCount() {
        String uid = AccountManager.newInstance().getLoginUid();
        int allUnReadCount = SessionDBService.getInstance().getAllUnReadCount(uid);
        if (allUnReadCount > 99) allUnReadCount = 99;
        if (badgeView == null) badgeView = new BadgeView(this);
        badgeView.setBadgeCount(allUnReadCount);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.iv_game, R.id.iv_message_parent, R.id.iv_mine, R.id.iv_voice})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.iv_game:
                playAnimation(ivGame, R.drawable.ic_new_game_press);
                if (gameFragment == null) {
                    gameFragment = new GameFragment2();
                }
                showFragment(gameFragment);
                gameFragment.setVisible(true);
                mCurrentIndex = INDEX_GAME;
                break;
            case R.id.iv_message_parent:
                if (AccountManager.newInstance().isLogin()) {
                    playAnimation(ivMessage, R.drawable.ic_new_message_press);
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                    }
                    showFragment(messageFragment);
                    gameFragment.setVisible(false);
                    mCurrentIndex = INDEX_MESSAGE;
                    messageFragment.refresh();
                }else {
                    gotoActivityForResult(11, LoginTypeActivity.class);
                }
                break;
            case R.id.iv_voice:
                playAnimation(ivVoice, R.drawable.ic_new_voice_room_press);
                if(voiceRoomFragment == null) {
                    voiceRoomFragment = new VoiceRoomByNotTitleFragment();
                }
                showFragment(voiceRoomFragment);
                gameFragment.setVisible(false);
                mCurrentIndex = INDEX_VOICE;
                break;
            case R.id.iv_mine:
                if (AccountManager.newInstance().isLogin()) {
                    playAnimation(ivMine, R.drawable.ic_new_mine_press);
                    if (mineFragment == null) mineFragment = new MineFragment();
                    showFragment(mineFragment);
                    gameFragment.setVisible(false);
                    mCurrentIndex = INDEX_MINE;
                    mineFragment.refreshMineInfo();
                }else {
                    gotoActivityForResult(12, LoginTypeActivity.class);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 11) {
            playAnimation(ivMessage, R.drawable.ic_new_message_press);
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
            }
            showFragment(messageFragment);
            gameFragment.setVisible(false);
            mCurrentIndex = INDEX_MESSAGE;
            messageFragment.refresh();
        }else if (requestCode == 12){
            playAnimation(ivMine, R.drawable.ic_new_mine_press);
            if (mineFragment == null) mineFragment = new MineFragment();
            showFragment(mineFragment);
            gameFragment.setVisible(false);
            mCurrentIndex = INDEX_MINE;
            mineFragment.refreshMineInfo();
        }else if (requestCode == 568) {
            Intent intent = new Intent(this, VoiceRoomDetailActivity.class);
            intent.putExtra("room_id", "270");
            intent.putExtra("room_name", "聊天房");
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameFragment.setVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        if (mCurrentIndex == INDEX_GAME) {
            gameFragment.setVisible(true);
        }else {
            gameFragment.setVisible(false);
        }
        showBindDialog();
        try {
            CipherTextManager.newInstance().handleShareCode(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        AgoraHelper.getInstance().closeAgoraForegroundService();

    }

    private void showBindDialog() {
        if ((mCurrentIndex == INDEX_GAME || mCurrentIndex == INDEX_MESSAGE) && AccountManager.newInstance().isLogin() && AccountManager.newInstance().getLoginUser() != null && !AccountManager.newInstance().getLoginUser().is_bind_other_login()) {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, new IUserInfoCallback() {
                @Override
                public void getUserInfoSuccess(UserInfo info) {
                    if (info.is_bind_other_login()) return;
                    String msg = "";
                    int res = 0;
                    boolean show = false;
                    if (mCurrentIndex == INDEX_GAME) {
                        int bindDialogPlayCountCloseNum = SpApi.getBindDialogPlayCountCloseNum();
                        int playCountCloseNum = info.getPlay_cnt() / 15;
                        if (info.getPlay_cnt() > 10 && playCountCloseNum != bindDialogPlayCountCloseNum) {
                            show = true;
                            msg = "防止战绩和游戏段位丢失\n请尽快绑定第三方账号";
                            res = R.drawable.icon_bind_level;
                            SpApi.setBindDialogPlayCountCloseNum(playCountCloseNum);
                        }
                    }else if (mCurrentIndex == INDEX_MESSAGE) {
                        try {
                            int followCount = Integer.parseInt(info.getFan_cnt()) + Integer.parseInt(info.getFollow_cnt());
                            int bindDialogFansFansCloseNum = SpApi.getBindDialogFansFollowCloseNum();
                            int fansFollowCloseNum = followCount / 10;
                            if (followCount > 5 && bindDialogFansFansCloseNum != fansFollowCloseNum) {
                                show = true;
                                msg = "防止好友记录和联系丢失\n请尽快绑定第三方账号";
                                res = R.drawable.icon_bind_friend;
                                SpApi.setBindDialogFansFollowCloseNum(fansFollowCloseNum);
                            }
                        }catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (show) {
                        mBindDialog = new LoginBindDialog().setMsg(msg).setIcon(res);
                        mBindDialog.show(getFragmentManager(), "");
                    }
                }

                @Override
                public void getUserInfoFailed(String msg) {

                }
            });
        }
    }

    private void playAnimation(ImageView imageView, int src) {
        ivGame.setImageResource(R.drawable.ic_new_game_new);
        ivMessage.setImageResource(R.drawable.ic_new_message);
        ivMine.setImageResource(R.drawable.ic_new_mine);
        ivVoice.setImageResource(R.drawable.ic_new_voice_room);
        imageView.setImageResource(src);

    }

    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(currentFragment);
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment).show(fragment).commitAllowingStateLoss();
            } else {
                ft.show(fragment).commitAllowingStateLoss();
            }
        }
    }

    private void initBadgeView(ImageView targetView) {
        badgeView = new BadgeView(this);
        badgeView.setTargetView(targetView);
    }

    private void getMyVoiceRoom() {
        if (AccountManager.newInstance().isLogin()) {
            VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                @Override
                public void onRequestSuccess(VoiceBean data) {
                    if (data != null){
                        if (1 == data.getIn_room()) {         //在房间
                            FloatViewManager.Info info = new FloatViewManager.Info();
                            info.setRoomId(data.getRoom_id());

                            if (data.getOwnerInfo() == null) {
                                info.setHeadUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl());
                            }else {
                                info.setHeadUrl(data.getOwnerInfo().getProfileImageUrl());
                            }
                            info.setRoomType("390".equals(data.getType())?VoiceDoubleRoomActivity.class.getSimpleName():VoiceRoomActivity.class.getSimpleName());
                            boolean isGameRoom = !"390".equals(data.getType()) && !"270".equals(data.getType());
                            info.setGameRoom(isGameRoom);
                            FloatViewManager.get().refreshFloatView(info);
                            FloatViewManager.get().attach(HomeActivity.this);
                        }
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });
        }
    }
    private void getNewGamePop() {
        GameManager.newInstance().newGamePop(AccountManager.newInstance().getLoginUid(), new IBaseRequestCallback<NewGamePopData>() {
            @Override
            public void onRequestSuccess(final NewGamePopData newGamePopData) {
                if (newGamePopData.getIsPop() == 1) {
                    Glide.with(HomeActivity.this).load(newGamePopData.getBanner_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            NewGameDialog dialog = new NewGameDialog();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", newGamePopData);
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), "new game");
                            return false;
                        }
                    }).preload();
                }

            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }
    private static class HomeHandler extends Handler {
        WeakReference<HomeActivity> weakReference;
        HomeHandler(HomeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                weakReference.get().badgeView.setBadgeCount(msg.arg1);
            }
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            AccountManager.newInstance().taskNotify(msg.what, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String data) {
                    handler.removeMessages(msg.what);
                }

                @Override
                public void onRequestError(int code, String msg) {

                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent event) {
        try {
            Platform.MsgPlfAcEnterRep msgPlfAcEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(event.getChatData());
            if (msgPlfAcEnterRep.getStatus().getNumber() == 0) {  //进入房间成功
                handler.sendEmptyMessageDelayed(4,1000*60*10);
                LogUtils.i("HomeActivity---进入房间");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoMessageEvent(VoiceRoomAutoTextReceiveEvent event) {
        if ("type_event_room_exit".equals(event.getSubType())) {   //退出房间
            if (AccountManager.newInstance().getLoginUid().equals(event.getUid())) {
                handler.removeMessages(4);
                FloatViewManager.get().removeFloatView();
            }
            LogUtils.i("HomeActivity---退出房间");
        }else if ("type_event_mai_request".equals(event.getSubType())) {  //连麦
            JumpSockectEnterRoomService.getInstance().onGetMaiRequest(event.getUid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForceEvent(VoiceRoomForceEvent event) {
        JumpSockectEnterRoomService.getInstance().onGetForceEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleExitEvent(DoubleAutoTextReceiveEvent event) {
        if ("type_event_room_exit".equals(event.getSubType())) {   //退出房间
            JumpSockectEnterRoomService.getInstance().onGetDoubleExitEvent(event);
            if (AccountManager.newInstance().getLoginUid().equals(event.getUid())) {
                handler.removeMessages(4);
                FloatViewManager.get().removeFloatView();
            }
            LogUtils.i("HomeActivity---退出房间");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMikeReqEvent(DoubleMikeReqEvent event) {
        if (event.msgPlfDcMikeNtf.getMike() == 1 ) {   //连麦
            JumpSockectEnterRoomService.getInstance().onGetDoubleMikeReqEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomDCReceiveEvent event) {
        if (event.getEnterRep().getStatus().getNumber() == 0) {  //进入房间成功
            handler.sendEmptyMessageDelayed(4,1000*60*10);
            LogUtils.i("HomeActivity---进入房间");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(EnterGameRep event) {
        if (event.getState() == 200) {
            try {
                Platform.MsgPlfGpEnterRep msgPlfGpEnterRep = Platform.MsgPlfGpEnterRep.parseFrom(event.getChatData());
                if (msgPlfGpEnterRep.getRcode() == 0){
                    String type = String.valueOf(msgPlfGpEnterRep.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i=0; i<msgPlfGpEnterRep.getInfoCount(); i++){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid",msgPlfGpEnterRep.getInfo(i).getUid());
                            jsonObject.put("img",msgPlfGpEnterRep.getInfo(i).getHeadImage());
                            jsonArray.put(jsonObject);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "61".equals(type) ?"2":"1");
                        bundle.putString("GAME_ID", type);
                        bundle.putInt("GAME_ROOM_ID", msgPlfGpEnterRep.getId());
                        bundle.putString("FROM_GO", "4");
                        bundle.putString("USER_LIST", jsonArray.toString());
                        gotoActivity(GameModelStartActivity.class, bundle);
                        LogUtils.e("multi_mai", "chatlist，GAME_ROOM_ID，=" + msgPlfGpEnterRep.getId());
                    }
                } else if (msgPlfGpEnterRep.getRcode() == 1){
                    String type = String.valueOf(msgPlfGpEnterRep.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO", "2");
                        gotoActivity(GameModelSelectActivity.class, bundle);
                    }
                }else if (msgPlfGpEnterRep.getRcode() == 2){
                    String type = String.valueOf(msgPlfGpEnterRep.getType());
                    if ("61".equals(type) || "60".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM_GO", "3");
                        gotoActivity(GameModelSelectActivity.class, bundle);
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsActivity(SetAdsActivity event) {
        LogUtils.i("------hhfg");
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Observable.just(1).delay(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                if (FloatViewManager.get().isShow()) {
                    AgoraHelper.getInstance().openAgoraForegroundService();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
