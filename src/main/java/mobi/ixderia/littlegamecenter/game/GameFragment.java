/*
 * Builds and drives the home game grid: cached Realm rows fill it at startup, then a voice-room
 * category request feeds mergeDataByTogetherGame, whose success triggers the game-list request and
 * mergeData, which rebuilds doubleBattleList, the list that both the adapter and the span lookup
 * index. Subclass checks in mergeData decide whether one section or all sections are shown. Item
 * taps go to match dialogs, voice halls, web games, package downloads or native game activities. A
 * game tapped before login is held in mNotLoginClickItemGameList and resumed by
 * onConnectStateChangeEvent, while downloadList blocks repeat launches of the same game id.
 */
package mobi.ixderia.littlegamecenter.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import cn.jiguang.imui.chatinput.game.GameBean;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.sgads_jrtt.activitys.JRTTSplashActivity;
import com.ixderia.sgadsproxy.SGAdsProxy;

import crossoverone.statuslib.StatusUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.chat.SocketMatchGameMsg;
import mobi.ixderia.littlegamecenter.common.SpaceItemDecoration;
import mobi.ixderia.littlegamecenter.dialog.DownGameDialog;
import mobi.ixderia.littlegamecenter.dialog.LoadingDialog;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.eventbus.BindIMServiceEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.CreateVoiceRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceGameMatchingEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.game.adapter.GameAdapter;
import mobi.ixderia.littlegamecenter.game.adapter.GameScaleAdapter;
import mobi.ixderia.littlegamecenter.helper.StateHelper;
import mobi.ixderia.littlegamecenter.logic.AMapLBSManager;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.login.LoginManager;
import mobi.ixderia.littlegamecenter.login.LoginTypeActivity;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.FollowfriendAndFansActivity;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.activity.WalletAddMoneyActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.modle.SetupBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.JumpGameUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.view.GameRecycleView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean2;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.X5WebGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameActivity;
import mobi.ixderia.littlegamecenter.webgame.X5WebOutsideGameJsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own swipe-refresh listener (onfresh), EasyPermissions callback target for the
 * location request, and click listener for every header button bound in initView. The subclasses
 * GameFragmentItemByTogether, GameFragmentItemByMany and GameFragmentItemBySingle are recognised
 * by instanceof in getGameList and mergeData to narrow what the grid shows.
 */
public class GameFragment extends BaseFragment implements SwipeRefreshHelper.OnSwipeRefreshListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, View.OnClickListener {

    public static final String KEY_CACHE_USER_LIST = "KEY_CACHE_USER_LIST";
    /**
     * Preference key under which getEmojiList caches the sticker list and initData reloads it, so
     * the chat input has emoji before the network answers.
     */
    public static final String KEY_EMOJI_LIST = "KEY_EMOJI_LIST";

    /**
     * Not bound by ButterKnife; initView looks it up by id and gives it the spacing decoration
     * and, through setSpanSize, its layout manager and adapter.
     */
    public GameRecycleView mRecyclerView;
    @BindView(R.id.iv_add_friends)
    ImageView mIvAddFriends;
    @BindView(R.id.ivUserHeadIcon_home)
    NetworkImageView ivUserHeadIcon;
    @BindView(R.id.iv_qq)
    ImageView ivQQLogin;
    @BindView(R.id.iv_wx)
    ImageView ivWxLogin;
    @BindView(R.id.iv_random)
    ImageView ivRandom;

    /**
     * Login prompt for guests, hidden once AccountManager reports a login; toggled by
     * setLoginViewState and by the bind-state event handler.
     */
    @BindView(R.id.layout_login)
    View layoutLogin;

    /**
     * Error panel shown only when a request fails during the first-ever load; the retry text
     * inside it calls getGameList again.
     */
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.tv_retry_data)
    TextView tvRetryData;

    /**
     * Offline banner, shown by setNetAvailableState whenever there is no connected Wi-Fi or mobile
     * network and hidden again when one is.
     */
    @BindView(R.id.ll_net_available)
    LinearLayout mNetAvailable;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    /**
     * Six-column grid; setSpanSize makes headers take all 6 spans, type "1" games 2 spans (three
     * per row) and everything else 3 spans (two per row).
     */
    private GridLayoutManager mLayoutManager;

    SwipeRefreshLayout refresh;
    private SwipeRefreshHelper mSwipeRefreshHelper;

    private View mPressedView;
    private long mLastActionDownTime;
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Backing list shared by GameAdapter and the span lookup, cleared and refilled in place by
     * mergeData so the adapter keeps the same reference; position n in the adapter is element n
     * here.
     */
    public List<GameList> doubleBattleList = new CopyOnWriteArrayList<>();


    GameAdapter adapter;
    GameScaleAdapter animationAdapter;

    /**
     * Games whose scene contains "2", converted to GameBean and pushed to ChatInputView as its
     * game-picker data; rebuilt by every mergeData call.
     */
    List<GameBean> mGamePath = new CopyOnWriteArrayList<>();
    LoginManager logManager;
    /**
     * Set only by showDialogByTogether, so a non-null value marks this page as the one waiting for
     * a matching result.
     */
    DialogFragment mTogetherGameMatchDialog;
    /**
     * Raised on every download start and cleared by the first download that completes and jumps,
     * so with two downloads in flight only the first to finish opens its game unless another
     * download starts in between.
     */
    boolean flag = true;
    /**
     * Gate set through setVisible; finished downloads and already-installed games open only while
     * it is true.
     */
    public boolean visible = true;
    public static final int CURRENT_FRAGMENT_TOGETHER = 0;
    public static final int CURRENT_FRAGMENT_MANY = 1;
    public static final int CURRENT_FRAGMENT_SINGLE = 2;
    /**
     * Games whose download or web launch is in progress, compared by game id through
     * isDownloading; entries leave on download result or one second after a web launch via
     * removeItem.
     */
    List<GameList> downloadList = new CopyOnWriteArrayList<>();
    /**
     * Read from preferences in initView; while true, a loading dialog and the network error panel
     * are used, and the first successful list response flips it to false and persists that.
     */
    boolean isFirstLoadData;

    ArrayList<EmojiData> mEmojiList = new ArrayList<>();

    /**
     * Message codes for the fragment's handler; OPEN_ANIMATION turns the item animation back on
     * after a list refresh, and EXPAND_ANIMATION is received without any action.
     */
    private final int GET_GAME_LIST = 0;
    private final int OPEN_ANIMATION = 1;
    private final int EXPAND_ANIMATION = 2;
    /**
     * Debounce window in milliseconds applied by goWebGame to repeated taps.
     */
    public final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_new;
    }

    @Override
    protected void initView(View view) {
        // ButterKnife must bind before the listeners below are attached, since the bound views are
        // null until then.
        super.initView(view);

        StatusUtil.setUseStatusBarColor(getActivity(), 0, Color.parseColor("#33000000"));
        StatusUtil.setSystemStatus(getActivity(), true, true);
        ButterKnife.bind(this, rootView);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // Adds the 14-unit spacing only when the recycler has no decoration yet, so a view that
        // already carries one at index 0 is not given a second, doubled spacing.
        if (mRecyclerView != null && mRecyclerView.getItemDecorationCount() > 0) {
            if (mRecyclerView.getItemDecorationAt(0) == null) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
            }
        } else if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
        }
        // The span-size lookup is attached later in setSpanSize, after initData has filled
        // doubleBattleList from cache.
        mLayoutManager = new GridLayoutManager(getActivity(), 6);
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color.color_FF0000));
        // The helper reports pulls through onfresh; each request callback calls refreshComplete to
        // stop the spinner.
        mSwipeRefreshHelper = new SwipeRefreshHelper(refresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);

        mIvAddFriends.setOnClickListener(this);
        ivUserHeadIcon.setOnClickListener(this);
        ivQQLogin.setOnClickListener(this);
        ivWxLogin.setOnClickListener(this);
        ivRandom.setOnClickListener(this);
        tvRetryData.setOnClickListener(this);

        // Paired with unregisterReceiver in onDestroy; registering on the activity means the
        // receiver outlives the view until the fragment is destroyed.
        registerNetReceiver();

        UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.visit_home_layout);
        logManager = LoginManager.getInstance();
        logManager.setActivity(getActivity());

        // Loaded here so getGameList, which initData calls later, already knows whether this is
        // the first load.
        isFirstLoadData = SpApi.isFirstLoadingGameData();

        hiddenHead();
    }

    /*判断网络状态显示提示栏*/
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored; only connectivity changes re-check the
            // banner.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                setNetAvailableState();
            }
        }
    };

    /* 注册网络监听器，在断网消息时提示做用户处理*/
    private void registerNetReceiver() {
        IntentFilter connFilter = new IntentFilter();
        //添加需要监听的广播事件
        connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netReceiver, connFilter);
    }

    /**
     * 设置有网络时候的服务
     */
    public void setNetAvailableState() {
        // Only Wi-Fi and mobile network types are judged; an active network of another type leaves
        // the banner as it was, while no active network at all shows it with a toast.
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(getContext().CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == connManager.TYPE_WIFI || info.getType() == connManager.TYPE_MOBILE) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    mNetAvailable.setVisibility(View.GONE);
                    // Once connectivity is confirmed, the ad proxy is initialised if its earlier
                    // attempt did not succeed, so a start while offline is recovered when the
                    // network returns.
                    if (!SGAdsProxy.getSGAdsProxy().initSuccess()) {
                        SGAdsProxy.getSGAdsProxy().initADConfig();
                    }
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                    mNetAvailable.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_not_available);
            mNetAvailable.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData(View view) {
        // Order matters: cached rows are merged into doubleBattleList before setSpanSize builds
        // the adapter over it, so the grid shows cached games at once, and the network requests
        // that follow replace them.
        super.initData(view);
        checkLocationPermission();
        // Two queries over the cached GameList rows: every row, and only rows whose isDelete is
        // false; hasCacheData takes the second as its first argument for mergeData and the full
        // set for the voice-room section.
        Realm realm = Realm.getDefaultInstance();
        //获取游戏列表缓存数据
        RealmResults<GameList> gameList = realm.where(GameList.class).findAll();
        //获取开房缓存数据
        RealmResults<GameList> gameList1 = realm.where(GameList.class).equalTo("isDelete", false).findAll();
        mGamePath.clear(); //防止数据多次生成
        hasCacheData(gameList1, gameList);
        setSpanSize();
        refreshHead();
        ChatInputView.setImageData(mGamePath);

        // Cached stickers are handed to the chat input before getEmojiList refreshes them from the
        // server.
        mEmojiList = SpApi.loadObjects(getActivity(), KEY_EMOJI_LIST);
        ChatInputView.setEmojiData(mEmojiList);

        //获取游戏列表接口
        getGameList();
        //获取游戏声音接口
        getGameVoice();

        getEmojiList();

        getLastWeekHonourStar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so createRoomRsp acts on room-creation results again; onStop sets it.
        onStop = false;
        //检测网络状态
        setNetAvailableState();
        refreshHead();

        // Relies on adapter having been created by setSpanSize during initData.
        adapter.startAnimation();
    }

    public void refreshHead() {
        // Prefers the profile image URL over the large avatar; a logged-in user with neither is
        // fetched again through callUserInfoDetail and drawn by iUserInfoCallback, and a guest
        // gets the visitor placeholder.
        UserInfo user = AccountManager.newInstance().getLoginUser();
        if (AccountManager.newInstance().isLogin()) {
            if (user != null && (!TextUtils.isEmpty(user.getProfileImageUrl()) ||
                    !TextUtils.isEmpty(user.getAvatarLarge()))) {
                SpApi.setUserName(user.getNickname());
                if (!TextUtils.isEmpty(user.getProfileImageUrl()))
                    ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(user.getProfileImageUrl()), R.drawable.mine_head_bg);
                else
                    ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(user.getAvatarLarge()), R.drawable.mine_head_bg);
            } else {
                String uid = AccountManager.newInstance().getLoginUid();
                AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
            }
        } else {
            ivUserHeadIcon.setImageWithUrl("", R.drawable.ic_visitor_head);
        }
    }

    /**
     * Callback for the user detail request from refreshHead; it stores the nickname and applies
     * the same profile-image-first rule to the head icon, and failures only show the message.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            SpApi.setUserName(userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getProfileImageUrl()))
                ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
            else
                ivUserHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getAvatarLarge()), R.drawable.mine_head_bg);
        }

        @Override
        public void getUserInfoFailed(String msg) {
            GameApplication.showToast(msg);
        }
    };

    @Override
    public void onClick(View view) {
        // Request codes 9 and 10 passed to gainLoginIntent are the ones onActivityResult answers
        // by refreshing the head icon after a successful login.
        switch (view.getId()) {
            case R.id.iv_add_friends:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.home_friends_list);
                    Bundle bundle = new Bundle();
                    bundle.putInt("SELECT_ID", 0);
                    gotoActivity(FollowfriendAndFansActivity.class, bundle);
                } else {
                    gainLoginIntent(10);
                }
                break;
            case R.id.ivUserHeadIcon_home:
                if (AccountManager.newInstance().isLogin()) {
                    UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.home_click_head);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                } else {
                    gainLoginIntent(9);
                }
                break;
            case R.id.iv_qq:
                // Clearing the pending game before either social login means a login started here
                // does not go on to open a game tapped earlier as a guest.
                mNotLoginClickItemGameList = null;
                logManager.qqLogin();
                break;
            case R.id.iv_wx:
                mNotLoginClickItemGameList = null;
                logManager.weChatLogin();
                break;
            case R.id.iv_random:
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.random_login_dialog);
                randomMatchGame();
                break;
            case R.id.tv_retry_data:
                getGameList();
                break;
            default:
                break;
        }
    }

    /**
     * 随机匹配游戏
     */
    private void randomMatchGame() {
        // Starts a visitor login and registers a one-shot listener; the listener removes itself
        // after its first call whatever the login type was.
        logManager.visitorLogin();
        logManager.setOnLoginSuccessListener(new LoginManager.OnLoginSuccessListener() {
            @Override
            public void loginSuccess(int type) {
                if (type == 2) {
                    // Candidates are type "2" games in ascending sort order; with more than three,
                    // one of the last three is picked: for six entries and random 1 the index is 6
                    // - 1 - 1 = 4. With three or fewer, the pending game is left unchanged.
                    List<GameList> doubleGameList = new ArrayList<>();
                    for (GameList gameList : doubleBattleList) {
                        if ("2".equals(gameList.getGame_type())) {
                            doubleGameList.add(gameList);
                        }
                    }
                    Collections.sort(doubleGameList, new Comparator<GameList>() {
                        @Override
                        public int compare(GameList gameList, GameList t1) {
                            return gameList.getSort() - t1.getSort();
                        }
                    });

                    // 在0~2产生
                    int random = new Random().nextInt(3);

                    LogUtils.i("random" + random);
                    if (doubleGameList.size() > 3) {
                        mNotLoginClickItemGameList = doubleGameList.get(doubleGameList.size() - 1 - random);
                    }

                    if (getActivity() != null) {
                        // The loading dialog stays until onConnectStateChangeEvent dismisses it
                        // and opens the picked game; if it is still showing after 10 seconds it
                        // shows a failure text for 3 seconds and the pick is dropped.
                        mLoadingDialog = LoadingDialog.newInstance("正在寻找你的游戏");
                        mLoadingDialog.show(getFragmentManager(), "");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mLoadingDialog.isAdded() && mLoadingDialog.getDialog() != null && mLoadingDialog.getDialog().isShowing()) {
                                    mLoadingDialog.delayDismiss("貌似和服务器失联了，请刷新重试", 3000);
                                    mNotLoginClickItemGameList = null;
                                }
                            }
                        }, 10 * 1000);
                    }
                }
                logManager.setOnLoginSuccessListener(null);
            }
        });
    }


    @Override
    public void onfresh() {
        getGameList();
        getLastWeekHonourStar();
        getEmojiList();
        //开启下拉刷新音效
        SoundPlayManager.get().play(getActivity(), R.raw.refresh);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setSpanSize() {
        // The lookup reads doubleBattleList by adapter position, so that list must hold exactly
        // the adapter's items: headers "20", "21" and "22" span the full row, type "1" takes 2 of
        // 6 spans, and "23" and every other type take 3.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                GameList gameList = doubleBattleList.get(position);
                if ("20".equals(gameList.getGame_type()) || "21".equals(gameList.getGame_type()) || "22".equals(gameList.getGame_type())) {
                    return 6;
                } else if ("1".equals(gameList.getGame_type())) {
                    return 2;
                } else if ("23".equals(gameList.getGame_type())) {
                    return 3;
                } else {
                    return 3;
                }
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is wrapped by GameScaleAdapter for item animation; getGameSpecificList
        // switches that animation off while notifying and the handler switches it back on 500 ms
        // later.
        adapter = new GameAdapter(getActivity(), doubleBattleList);
        animationAdapter = new GameScaleAdapter(adapter);
        mRecyclerView.setAdapter(animationAdapter);
        adapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onClick(final GameList gameList) {
                // Type "23" items are voice-room categories: logged-in users pass a room-state
                // check with the category type before the match dialog opens, and guests get the
                // login dialog; the early return also skips the click analytics below.
                if ("23".equals(gameList.getGame_type())) {
                    // 一起匹配游戏
                    if (AccountManager.newInstance().isLogin()) {
                        StateHelper.getInstance().checkRoomStateBeforeCreate(getActivity(), gameList.getGotetherGame().getType() + "", new StateHelper.CheckRoomState() {
                            @Override
                            public void onCreate(VoiceBean voiceBean, String message) {
                                showDialogByTogether(gameList);

                            }
                        });

                    } else {
                        //登录
                        if (getActivity() != null) {
                            // An already-added login dialog is removed in a transaction before
                            // show is called again, since showing a fragment that is still added
                            // fails.
                            if (mLoginDialog == null) {
                                mLoginDialog = new LoginDialog();
                            } else if (mLoginDialog.isAdded()) {
                                getActivity().getFragmentManager().beginTransaction().remove(mLoginDialog).commit();
                            }
                            mLoginDialog.show(getActivity().getFragmentManager(), "");
                        }
                    }
                    return;

                } else if (gameList.getItem_type() == 3) {
                    if (AccountManager.newInstance().isLogin()) {
                        UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.room_double_from_home);
                        jumpToRoom(gameList);
                    } else {
                        //登录
                        if (getActivity() != null) {
                            if (mLoginDialog == null) {
                                mLoginDialog = new LoginDialog();
                            } else if (mLoginDialog.isAdded()) {
                                getActivity().getFragmentManager().beginTransaction().remove(mLoginDialog).commit();
                            }
                            mLoginDialog.show(getActivity().getFragmentManager(), "");
                        }
                    }
                } else {
                    // Games whose status needs a newer app only show the upgrade dialog and return
                    // before the analytics.
                    if (GameNotEqualAppManager.getInstance().checkUpgrade(gameList.getStatus())) {
                        GameNotEqualAppManager.getInstance().showUpdateDialog(getActivity(), gameList.getGame_name());
                        return;
                    } else {
                        //正式登录逻辑
                        if (AccountManager.newInstance().isLogin()) {
                            // Logged-in users go to GameMatchActivity when gang_pk is "1", to the
                            // web flow for h5 engines, and otherwise through the local package
                            // check and download; guests have the game stored as pending and a
                            // visitor login started, and the connect event resumes it.
                            if ("1".equals(gameList.getGang_pk())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("GAME_ID", gameList.getGame_id());
                                Intent intent = new Intent(getActivity(), GameMatchActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                if ("h5".equals(gameList.getGame_engine_type())) {
                                    goWebGame(gameList);
                                } else {
                                    ifElseFileDown(gameList); // 先走这里
                                }
                            }
                        } else {
                            mNotLoginClickItemGameList = gameList;
                            logManager.visitorLogin();
                        }
                    }
                }
                //游戏点击的个数
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.game_click_home_num);
                //游戏的点击个数
                UMengSentEventUtil.clickGameType(getActivity(), gameList.getGame_id());
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    int lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();

                }
            }
        });
    }


    void hiddenHead() {
    }


    private void showDialogByTogether(GameList gameList) {
        // The dialog is shown even when the socket is not logged in, in which case no match
        // request is sent.
        mTogetherGameMatchDialog = DialogUtils.showTogetherGameMatchDialog(getActivity(),
                gameList.getGotetherGame().getType(), gameList.getGotetherGame().getIconBadge(), gameList.getGotetherGame().getTitle());
        mTogetherGameMatchDialog.show(getActivity().getFragmentManager(), "");

        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketMatchGameMsg socketMatchGameMsg = new SocketMatchGameMsg();
            // The login uid is parsed both as int and as long, so a uid that is not numeric, or
            // too large for an int, throws NumberFormatException here.
            socketMatchGameMsg.setUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            socketMatchGameMsg.setType(gameList.getGotetherGame().getType());
            socketMatchGameMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(socketMatchGameMsg);
        }
    }


    private void jumpToRoom(GameList gameList) {
        // Asks the server which voice room the user is in before opening the hall, so an existing
        // room can be left first.
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "gamefragmet,view,自己的语音房信息" + voiceBean);
                // If already in another room, an owner must confirm leaving their own room first, and a
                // non-owner leaves silently before the hall opens. If not in any room, the hall
                // opens directly.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {// 已在语音房中
                    // The owner prompt appears only when the hall differs from the owned room; an
                    // owner opening their own room falls to the else branch, where matching ids
                    // skip the exit and the room simply opens.
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())
                            && !String.valueOf(gameList.getHall_id()).equals(voiceBean.getRoom_id())) {//房主
                        VoiceRoomUtils.showCommonDialog((Activity) getContext(), "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                            @Override
                            public void success() {
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());
                                VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(gameList.getHall_id()), gameList.getHall_name(), true);
                            }
                        });
                    } else {
                        LogUtils.e("multi_mai", "gamefragmet，view非房主，需要先离开mRoomId=" + voiceBean.getRoom_id());
                        if (!String.valueOf(gameList.getHall_id()).equals(voiceBean.getRoom_id())) {
                            //进新房间
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(voiceBean.getRoom_id(), voiceBean.getType());

                        }
                        VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(gameList.getHall_id()), gameList.getHall_name(), true);
                    }
                } else {
                    LogUtils.e("multi_mai", "gamefragmet，view不在任何房间");
                    VoiceDoubleRoomActivity.startDoubleRoomActivity(getActivity(), String.valueOf(gameList.getHall_id()), gameList.getHall_name(), true);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Errors only log and toast; the hall is not opened.
                LogUtils.e("multi_mai", "gamefragmet，voicebean,错误信息" + msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    private void ifElseFileDown(GameList gameList) {
        if (getActivity() == null) {
            return;
        }
        // Sets the buyPackageGoGame preference to true every time a packaged game is checked.
        SpApi.putBooleanByKey(GameApplication.getsInstance(), "buyPackageGoGame", true);

        String gameFilePath_1 = GameContentIfElse.gainGameFile(getActivity(), gameList.getGame_id()); // 游戏文件压缩包

        String gameVersion_2 = gameList.getHot_update_version();// 上传服务的游戏文件信息版本

        // Asks GameContentIfElse whether the local package is missing or older than the server's
        // hot-update version; false means the unpacked files at gameFilePath_1 can be used as they
        // are.
        boolean ifElseDownGame = GameContentIfElse.ifElseDownGame(getActivity(), gameList.getGame_id(), gameVersion_2);

        // 1 游戏需要下载
        if (ifElseDownGame) {
            // When a download is needed, the old unpacked directory may be deleted first if
            // GameContentIfElse says so.
            boolean deleteGameFile = GameContentIfElse.ifElseDeleteGameFile(getActivity(), gameList.getGame_id());
            // 2 清除已经下载的游戏
            if (deleteGameFile) {
                DownNewFile.deleteDir(new File(gameFilePath_1));
            }

        // Still inside the download-needed branch: a fresh tap with a download URL downloads
        // quietly through startDownLoadService, while a game resumed after login (pending field
        // still set) or one without a URL goes through DownGameDialog, which opens the game itself
        // when its callback reports success with isNeedUpdateGame true.
        if (mNotLoginClickItemGameList == null && !TextUtils.isEmpty(gameList.getHot_update_url())) {
            // 3 开启下载游戏，下载成功->  游戏跳转
            startDownLoadService(gameList);
        } else {

            final DownGameDialog downGameDialog = new DownGameDialog();
            Bundle args = new Bundle();
            args.putString("gameId", gameList.getGame_id());
            downGameDialog.setArguments(args);
            // The activity is checked again after the dialog is built; without one, show would
            // have no fragment manager to use.
            if (getActivity() == null) {
                return;
            }
            downGameDialog.show(getFragmentManager(), "");
            downGameDialog.setDownChangeListener(new DownGameDialog.DownChangeListener() {
                @Override
                public void onSuccess(String imageCollectionPath, boolean isNeedUpdateGame) {
                    if (isNeedUpdateGame) {
                        jumpToGame(gameList, imageCollectionPath);
                        downGameDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }
        } else {

            // 游戏可以跳转
            if (visible) {
                jumpToGame(gameList, gameFilePath_1);
            }

        }
    }

    private void realJumpToGame(GameList gameList, String gamePath) {
        // Clearing the pending game here ends every deferred launch once any game actually opens.
        mNotLoginClickItemGameList = null;
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        bundle.putString("GAME_TYPE", gameList.getGame_type());
        bundle.putString("GAME_PATH", gamePath);
        bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
        // This bundle carries everything the native game screens read; some branches below replace
        // it with a smaller bundle.
        bundle.putString("GAME_PLATFORM_CAL", gameList.getPlatform_cal());

        // other 游戏自己 的SDK jar包 处理游戏搭配，不走平台服务器，走自己的游戏服务器，单人，多人，双人
        if ("other".equals(gameList.getGame_engine_type())) {
            if ("1".equals(gameList.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent specialGameIntent = new Intent(getActivity(), GameMachingSpecialActivity.class);
                specialGameIntent.putExtras(bundle);
                startActivity(specialGameIntent);
            } else {
                //横屏游戏
                if (gameList.getScreen_orientation().equals("landscape")) {
                    Intent jumpGameIntent = new Intent(getActivity(), ActivityJumpLandscapeGame.class);
                    jumpGameIntent.putExtras(bundle);
                    startActivity(jumpGameIntent);
                } else {
                    Intent jumpGameIntent = new Intent(getActivity(), ActivityJumpGame.class);
                    jumpGameIntent.putExtras(bundle);
                    startActivity(jumpGameIntent);
                    getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }
            }
        } else {//不是other
            // Platform games are routed by game type ("2", "3", "1") and then enter type; any
            // other game type, and type "1" games with an engine other than h5, unity or cocos,
            // open nothing.
            if ("2".equals(gameList.getGame_type())) {
                //进入平台服务器,双人
                if ("41".equals(gameList.getEnter_type())) {
                    Intent intent = new Intent(getActivity(), DoubleGameModelSelectActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {// 进入平台服务器  双人
                    Intent specialGameIntent = new Intent(getActivity(), GameDoubleMachingActivity.class);
                    specialGameIntent.putExtras(bundle);
                    startActivity(specialGameIntent);
                }
            } else if ("3".equals(gameList.getGame_type())) {//多人
                if ("11".equals(gameList.getEnter_type())) {
                    // Unity 跳转游戏
                    if ("81".equals(gameList.getGame_id())) {//娃娃机
                        JumpGameUtil.gamePersonUiGetData(getActivity(), gameList, gamePath);
                    } else {
                        JumpGameUtil.gamePersonUi(getActivity(), gameList, gamePath);
                    }
                    // Returns straight away after the JumpGameUtil launch; the enter type "21"
                    // case below also launches nothing.
                    return;

                } else if ("31".equals(gameList.getEnter_type())) {// 3人进平台服务器
                    Intent lwIntent = new Intent(getActivity(), GameMoreMachingActivity.class);
                    lwIntent.putExtras(bundle);
                    startActivity(lwIntent);
                } else if ("21".equals(gameList.getEnter_type())) {// 不做跳转
                } else if ("22".equals(gameList.getEnter_type())) {//选择进入房间
                    // Model selection gets a new bundle holding only FROM_GO, so none of the game
                    // fields above reach it.
                    bundle = new Bundle();
                    bundle.putString("FROM_GO", "1");
                    gotoActivity(GameModelSelectActivity.class, bundle);
                } else {
                    //默认多人进入
                    Intent specialGameIntent = new Intent(getActivity(), GameMoreMachingActivity.class);
                    specialGameIntent.putExtras(bundle);
                    startActivity(specialGameIntent);
                }
            } else if ("1".equals(gameList.getGame_type())) {// 网页游戏
                //H5 单机
                if ("h5".equals(gameList.getGame_engine_type())) {
                    // The H5 single-player case also replaces the bundle, passing the hot-update
                    // URL as the page to load.
                    bundle = new Bundle();
                    bundle.putString("URL", gameList.getHot_update_url());
                    bundle.putString("GAME_ID", gameList.getGame_id());
                    bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                    bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                    bundle.putString("screen_orientation", gameList.getScreen_orientation());
                    gotoActivity(X5WebGameActivity.class, bundle);

                } else if ("unity".equals(gameList.getGame_engine_type())) {
                    // Unity 单机
                    JumpGameUtil.gamePersonUi(getActivity(), gameList, gamePath);
                } else if ("cocos".equals(gameList.getGame_engine_type())) {
                    // cocos 单机
                    JumpGameUtil.gamePersonUi(getActivity(), gameList, gamePath);
                }
            }

        }
    }

    /**
     * Matches by game id rather than by object, so a fresh GameList copy of a game already in
     * progress still counts as in progress.
     */
    private boolean isDownloading(GameList gameList) {
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getGame_id().equals(gameList.getGame_id())) {
                return true;
            }
        }
        return false;
    }

    private void startDownLoadService(final GameList gameList) {
        // A GameList that is no longer valid (for example a Realm object that was removed) is not
        // downloaded.
        if (!gameList.isValid()) {
            return;
        }
        if (isDownloading(gameList)) {
            return;
        }
        // The game is recorded before the request starts, so a second tap during the download
        // returns at isDownloading.
        downloadList.add(gameList);
        flag = true;
        gameList.setDownFlag(true);
        new DownNewFile().queryImageCollection(getActivity(), gameList.getHot_update_url(), gameList.getGame_id(), new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {
                gameList.setDownFlag(false);
                ToastUtils.showToast(R.string.download_failed);
                // Removes every entry with this game id so the game can be tried again after a
                // failed download.
                for (int i = 0; i < downloadList.size(); i++) {
                    GameList itemData = downloadList.get(i);
                    if (itemData.getGame_id().equals(gameList.getGame_id())) {
                        downloadList.remove(itemData);
                    }
                }
            }

            @Override
            public void onSuccess(String imageCollectionPath, String dir) {
                gameList.setDownFlag(false);
                downloadList.remove(gameList);
                // Stores the unpacked path under the game id and the downloaded version under
                // "mac" plus the id, for example key "mac42" for game 42.
                SpApi.putStringByGameKey(getActivity(), gameList.getGame_id(), imageCollectionPath);
                //将得到的游戏版本号存在本地保存
                SpApi.putStringByKey(getActivity(), "mac" + gameList.getGame_id(), gameList.getHot_update_version());
                // Only the first finished download since the last start opens its game, and only
                // while visible; later completions just store their files.
                if (flag && visible) {
                    flag = false;
                    jumpToGame(gameList, imageCollectionPath);
                }
            }

            @Override
            public void onProgress(int count, int total) {
                gameList.setDownFlag(true);
            }
        });
    }

    // 进入游戏后退出当前所在的语音房
    private void jumpToGame(GameList gameList, String gamePath) {
        // The game screen is started first and the stored voice room, if any, is left afterwards.
        realJumpToGame(gameList, gamePath);
        LogUtils.i("multi_mai", "gameFragment，，进入游戏前roomId=" + SpApi.getVoiceRoomId() + ",roomType=" + SpApi.getVoiceRoomType());
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
    }

    /**
     * Main-thread handler; OPEN_ANIMATION is posted 500 ms after a list refresh so newly bound
     * items do not animate during notifyDataSetChanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_GAME_LIST:
                    getGameList();
                    break;
                case OPEN_ANIMATION:
                    if (null != animationAdapter) {
                        animationAdapter.setShowAnimation(true);
                    }
                    break;
                case EXPAND_ANIMATION:
                    break;
            }
        }
    };


    /**
     * 获取游戏列表
     */
    private void getGameList() {
        // On the first-ever load only the Together subclass shows the loading dialog; on later
        // loads the login prompt is updated at once instead of after the list arrives.
        if (isFirstLoadData) {
            //设置loading动画
            if (this instanceof GameFragmentItemByTogether){
                showProgressDialog();
            }
        } else {
            setLoginViewState();
        }
        // The list chain always starts with the voice-room categories; getGameSpecificList runs
        // only after that request succeeds.
        getTOgetherGameRoom();
    }


    public void getTOgetherGameRoom() {
        VoiceRoomManager.newInstance().getVoiceRoomPageData(new IBaseRequestCallback<VoiceRoomPageBean>() {
            @Override
            public void onRequestSuccess(VoiceRoomPageBean bean) {
                VoiceRoomPageBean voiceRoomPageBean = new VoiceRoomPageBean();
              // A null bean or an empty category list leaves mTogether as it was, and the game
              // list is still requested.
              if (bean != null) {
                  //开房
                  if (bean.getCategory() != null && bean.getCategory().size() > 0) {
                      mergeDataByTogetherGame(bean.getCategory());
                  }
              }
                getGameSpecificList();
            }

            @Override
            public void onRequestError(int code, String msg) {
                // If the category request fails, the game list is not requested; on a first load
                // the error panel appears and the loading dialog closes.
                mSwipeRefreshHelper.refreshComplete();
                if (isFirstLoadData) {
                    llNetworkError.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }
        });
    }

    public void getGameSpecificList() {

        GameManager.newInstance().requestGameList(new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(final List<GameList> gameList) {
                // The login prompt and error panel are reset on any successful response, even an
                // empty one.
                setLoginViewState();
                llNetworkError.setVisibility(View.GONE);
                //第一次加载数据时关闭loading并记录状态
                if (isFirstLoadData) {
                    //关闭自定义loading动画
                    dismissProgressDialog();
                    // Persisting false means later app starts skip the loading dialog and error
                    // panel and rely on cached data.
                    isFirstLoadData = !isFirstLoadData;
                    SpApi.setFirstLoadingGameData(isFirstLoadData);
                }
                // A null or empty response keeps the current grid as it is.
                if (gameList != null && gameList.size() > 0) {
                    mGamePath.clear();
                    mergeData(gameList);
                    ChatInputView.setImageData(mGamePath);
                    mSwipeRefreshHelper.refreshComplete();
                    // Animation is turned off before notifying so rebinding every item does not
                    // replay it; the delayed OPEN_ANIMATION message turns it back on.
                    animationAdapter.setShowAnimation(false);
                    animationAdapter.setFirstOnly(false);
                    animationAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(OPEN_ANIMATION, 500);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                mSwipeRefreshHelper.refreshComplete();
                if (isFirstLoadData) {
                    llNetworkError.setVisibility(View.VISIBLE);
                    //请求游戏列表失败，关闭loading动画
                    dismissProgressDialog();
                }
            }
        });

    }



    /**
     * Voice-room category items; when built, index 0 holds a type "22" header, which mergeData
     * skips for the Together subclass and keeps for the full page.
     */
    List<GameList> mTogether = new ArrayList<>();

    private void mergeDataByTogetherGame(List<VoiceRoomPageCategoryBean> category) {
        try {
            if (category != null && category.size() > 0) {
                mTogether.clear();
                GameList title = new GameList();
                title.setGame_type("22");

                for (int i = 0; i < category.size(); i++) {
                    // Categories of type 270 and 390 are left out of the together section.
                    if (category.get(i).getType() != 270 && category.get(i).getType() != 390) {
                        GameList game = new GameList();
                        game.setGame_type("23");
                        VoiceRoomPageCategoryBean2 voiceRoomPageCategoryBean = new VoiceRoomPageCategoryBean2();
                        game.setGotetherGame(voiceRoomPageCategoryBean);
                        game.getGotetherGame().setType(category.get(i).getType());
                        game.getGotetherGame().setTitle(category.get(i).getTitle());
                        game.getGotetherGame().setBg(category.get(i).getBg());
                        game.getGotetherGame().setHall_id(category.get(i).getHall_id());
                        game.getGotetherGame().setIcon(category.get(i).getBg());
                        game.getGotetherGame().setIconBadge(category.get(i).getIconBadge());
                        // Integer addition happens before the string join: a category of type 5
                        // gets game id "1005", which keeps these ids apart from regular game ids
                        // below 1000.
                        game.setGame_id(1000+category.get(i).getType() + "");
                        mTogether.add(game);
                    }
                }

                if (mTogether.size() > 0) {
                    // Saved to preferences before the header is inserted, so the stored list holds
                    // only category items.
                    SpApi.saveObjects(getContext(), SpApi.TOGETHER_GAME_KEY, mTogether);

                    // The transaction runs on a Realm background thread over a copy taken before
                    // the header goes to index 0, so the header is never stored, and mergeData
                    // treats index 0 as that header.
                    final List<GameList> togetherToSave = new ArrayList<>(mTogether);
                    mTogether.add(0, title);
                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(togetherToSave);
                        }
                    });
                }


            }
        } catch (Exception e) {
            // Any failure is printed and swallowed; mTogether may then be left cleared or partly
            // filled.
            e.printStackTrace();
        }
    }


    /**
     * gameList_2 holds the rows not marked deleted and feeds mergeData; gameList_1 holds every
     * cached row and feeds the voice-room section, so cached categories are kept whatever their
     * isDelete flag.
     */
    private void hasCacheData(List<GameList> gameList_2, List<GameList> gameList_1) {
        LogUtils.i("GameFragment 游戏缓存的数据有：" + gameList_2.size() + " 个，" + " 开黑房缓存有：" + gameList_1.size() + " 个");
        //只是一起匹配的
        getTogetherGameData(gameList_1);
        //把所有的游戏区分同比例，多人，双人
        mergeData(gameList_2);
    }

    private void getTogetherGameData(List<GameList> list) {
        if (list != null && list.size() > 0) {
            GameList title = new GameList();
            title.setGame_type("22");
            // The header goes in first even when no type "23" rows follow; a list of size 1 means
            // header only, which mergeData's size checks leave out.
            mTogether.add(0, title);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGame_type() != null) {
                    if (list.get(i).getGame_type().equals("23")) {
                        mTogether.add(list.get(i));
                    }
                }
            }
            if (mTogether.size() == 1) {
                LogUtils.i("启动的时候没有开黑房数据");
            }

        }

    }


    //同比例、多人、双人
    private void mergeData(List<GameList> gameList_1) {

        // Holds the fragment's lock so two merges cannot interleave their clears and appends on
        // the shared lists.
        synchronized (this) {
            // A null or empty input leaves doubleBattleList and mGamePath untouched.
            if (gameList_1 != null && gameList_1.size() > 0) {
                mGamePath.clear();
                List<GameList> lwTitle = new ArrayList<>();
                GameList title = new GameList();
                title.setGame_type("21");
                lwTitle.add(title);

                List<GameList> tbTitle = new ArrayList<>();
                GameList title2 = new GameList();
                title2.setGame_type("20");
                tbTitle.add(title2);


                for (int i = 0; i < gameList_1.size(); i++) {
                    //区分大厅还是弹出
                    if (gameList_1.get(i).getScene().contains("1") && !TextUtils.isEmpty(gameList_1.get(i).getGame_type())) {
                        if ("1".equals(gameList_1.get(i).getGame_type())) {
                            tbTitle.add(gameList_1.get(i));
                        } else {
                            lwTitle.add(gameList_1.get(i));
                        }
                    }

                    // Scene "2" is checked on its own, so a game with scene "1,2" is both in the
                    // grid and in the chat game picker.
                    if (gameList_1.get(i).getScene().contains("2")) {
                        GameBean bean = new GameBean();
                        bean.setGameId(gameList_1.get(i).getGame_id());
                        bean.setGamePath(gameList_1.get(i).getMedian_cover_url());
                        bean.setGameName(gameList_1.get(i).getGame_name());
                        bean.setHot_update_version(gameList_1.get(i).getHot_update_version());
                        bean.setUpdatePath(gameList_1.get(i).getHot_update_url());
                        bean.setStatus(gameList_1.get(i).getStatus());
                        mGamePath.add(bean);
                    }

                }
                doubleBattleList.clear();

                // Each subclass gets only its section without the header; the base class gets
                // every non-empty section with its header. For example two type "1" games and one
                // type "2" game give the base class [21 header, type 2 game, 20 header, game,
                // game] when there are no categories.
                boolean isSingle = false;
                if (this instanceof GameFragmentItemByTogether) {
                    if (mTogether != null && mTogether.size() > 1) {
                        doubleBattleList.addAll(mTogether.subList(1, mTogether.size()));
                    }
                    isSingle = true;
                }
                if (this instanceof GameFragmentItemByMany) {
                    if (lwTitle.size() > 1) {
                        lwTitle.remove(0);
                        doubleBattleList.addAll(lwTitle);
                    }
                    isSingle = true;
                }

                if (this instanceof GameFragmentItemBySingle) {
                    if (tbTitle.size() > 1) {
                        tbTitle.remove(0);
                        doubleBattleList.addAll(tbTitle);
                    }
                    isSingle = true;
                }
                if (!isSingle) {

                    if (mTogether.size() > 1) {
                        doubleBattleList.addAll(mTogether);
                    }

                    if (lwTitle.size() > 1) {
                        doubleBattleList.addAll(lwTitle);
                    }

                    if (tbTitle.size() > 1) {
                        doubleBattleList.addAll(tbTitle);
                    }
                }
            }
        }
    }

    /**
     * 设置登录界面显示状态
     */
    private void setLoginViewState() {
        if (AccountManager.newInstance().isLogin()) {
            layoutLogin.setVisibility(View.GONE);
        } else {
            layoutLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取游戏声音
     */
    private void getGameVoice() {
        // Skipped for guests; a setting of "0" turns game sound effects off and any other value,
        // including null, turns them on.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        AccountManager.newInstance().getSetup(new IBaseRequestCallback<SetupBean>() {
            @Override
            public void onRequestSuccess(SetupBean o) {
                if ("0".equals(o.getGame_voice())) {
                    SpApi.setUseGameSoundEffect(false);
                } else {
                    SpApi.setUseGameSoundEffect(true);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /* 定位权限校验 android.permission.ACCESS_COARSE_LOCATION */
    private void checkLocationPermission() {
        // Only asked for logged-in users; request code 1000 covers both fine and coarse location.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            requestLocation();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, "魔力小游戏”想开启您的定位权限？",
                    1000, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what delivers the onPermissionsGranted and
        // onPermissionsDenied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this with whatever subset was granted, so location is requested even
     * when only coarse access was allowed.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //允许
        requestLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showDialog("该应用需要该权限，否则无法正常使用，是否打开设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (DialogInterface.BUTTON_POSITIVE == i) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            });

        }
    }

    private void requestLocation() {
        // Passes a null callback, so the result is handled inside AMapLBSManager.
        AMapLBSManager.newInstance().requestLocation(null);
    }

    public void setVisible(boolean key) {
        this.visible = key;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerNetReceiver in initView; both use the activity, which must still be
        // attached here.
        getActivity().unregisterReceiver(netReceiver);
    }

    /**
     * Game tapped before login, or picked by random matching; set by the guest tap and
     * randomMatchGame, cleared by social login clicks, the random-match timeout, realJumpToGame
     * and the H5 resume. While set, ifElseFileDown downloads through DownGameDialog.
     */
    private GameList mNotLoginClickItemGameList;

    /**
     * 跳转登录
     *
     * @param code 请求码
     */
    private void gainLoginIntent(int code) {
        if (getActivity() != null) {
            gotoActivityForResult(code, LoginTypeActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 9 or 10 refreshes the head icon; every other result is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 9:
                    case 10:
                        refreshHead();
                        break;
                }
                break;
        }
    }


    /**
     * 获取表情列表
     */
    private void getEmojiList() {
        // Guests keep the cached sticker list; the request is skipped.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        MeaageManager.newInstance().getSticker(new IBaseRequestCallback<EmojiListBean>() {
            @Override
            public void onRequestSuccess(EmojiListBean o) {
                // An empty or null server list keeps the cached stickers; a non-empty one replaces
                // them in place, reaches the chat input and is cached again.
                if (o.getList() != null && o.getList().size() > 0) {
                    mEmojiList.clear();
                    mEmojiList.addAll(o.getList());
                    ChatInputView.setEmojiData(mEmojiList);
                    //进行缓存存储
                    if (getActivity() != null) {
                        SpApi.saveObjects(getActivity(), KEY_EMOJI_LIST, mEmojiList);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChangedRefreshData(BindIMServiceEvent event) {
        // The list and head icon are refreshed whatever the bind state; state 1 shows the login
        // prompt, any other state hides it and runs the logged-in-only requests.
        getGameList();
        refreshHead();
        if (event.getBindState() == 1) {
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
            checkLocationPermission();
            getEmojiList();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent onConnectStateChangeEvent) {
        // State 16 is the point at which a pending guest tap is resumed; H5 games of type "1"
        // reopen through goWebGame and clear the pending field, others close the random-match
        // loading dialog and go through ifElseFileDown with the field still set.
        if (onConnectStateChangeEvent.getConnectState() == 16) {
            // 登录成功后继续处理未登录时点击的游戏
            if (mNotLoginClickItemGameList != null && "1".equals(mNotLoginClickItemGameList.getGame_type())
                    && "h5".equals(mNotLoginClickItemGameList.getGame_engine_type())) {
                goWebGame(mNotLoginClickItemGameList);
                mNotLoginClickItemGameList = null;
            } else if (mNotLoginClickItemGameList != null) {
                if (mLoadingDialog != null && mLoadingDialog.isAdded() && mLoadingDialog.getDialog() != null && mLoadingDialog.getDialog().isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ifElseFileDown(mNotLoginClickItemGameList);
            }
        }
    }

    LoadingDialog mLoadingDialog;
    LoginDialog mLoginDialog;

    private void goWebGame(final GameList gameList) {

        // Taps within one second of the last accepted one are ignored: taps at 1000 ms and 1800 ms
        // keep only the first, while a tap at 2001 ms is accepted.
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mLastClickTime) <= TIME_INTERVAL)
            return;
        mLastClickTime = currentTimeMillis;

        if (isDownloading(gameList)) {
            return;
        }

        // Every branch below clears this entry again through removeItem, one second after the
        // launch or when the third-party URL request ends.
        downloadList.add(gameList);
        // A show_ad value of "1" hands the game name to the splash screen before the game page
        // opens.
        if ("1".equals(gameList.getShow_ad())) {
            JRTTSplashActivity.setGameName(gameList.getGame_name());
        }

        {
            LogUtils.i(gameList.getHot_update_url() + "----" + gameList.getAnd_game_link_type());

            if ("1".equals(gameList.getAnd_game_link_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", gameList.getHot_update_url());
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                bundle.putString("screen_orientation", gameList.getScreen_orientation());
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                gotoActivity(X5WebOutsideGameJsActivity.class, bundle);
                removeItem(gameList);

            } else if ("2".equals(gameList.getAnd_game_link_type())) {
                getThirdWebGame(gameList);
            } else if ("3".equals(gameList.getAnd_game_link_type())) {// 网页逻辑

                Bundle bundle = new Bundle();
                bundle.putString("URL", gameList.getHot_update_url());
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                bundle.putString("screen_orientation", gameList.getScreen_orientation());
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                gotoActivity(X5WebGameActivity.class, bundle);
                removeItem(gameList);
            } else if ("4".equals(gameList.getAnd_game_link_type())) {// 跳转外链，带上uid和token

                String gameUid = AccountManager.newInstance().getLoginUid();
                // The URL always gets "?uid=" appended, followed by a token of the game id, an
                // underscore and the access token, so hot_update_url is expected to carry no query
                // string of its own.
                String url = gameList.getHot_update_url() + "?uid=" + gameUid + "&token=" +
                        gameList.getGame_id() + "_" + SpApi.getAccessToken();

                LogUtils.i(gameList.getHot_update_url() + "-------------h-----" + gameList.getScreen_orientation());

                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                bundle.putString("screen_orientation", gameList.getScreen_orientation());
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                gotoActivity(X5WebOutsideGameActivity.class, bundle);
                removeItem(gameList);
            } else {// 老网页逻辑

                Bundle bundle = new Bundle();
                bundle.putString("URL", gameList.getHot_update_url());
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                bundle.putString("screen_orientation", gameList.getScreen_orientation());
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                gotoActivity(X5WebGameActivity.class, bundle);
                removeItem(gameList);
            }

        }
    }

    private void getThirdWebGame(GameList gameList) {
        GameManager.newInstance().getThirdWebGame(gameList.getGame_id(), gameList.getHot_update_url(), new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String url) {

                Bundle bundle = new Bundle();
                // The server's URL gets "https:" prepended, so a value starting with "//" becomes
                // a full https address.
                bundle.putString("URL", "https:" + url);
                bundle.putString("GAME_ID", gameList.getGame_id());
                bundle.putInt("GAME_HISTORY_SCORE", gameList.getHistory_hightest_score());
                bundle.putString("GAME_VERSION", gameList.getHot_update_version());
                bundle.putString("screen_orientation", gameList.getScreen_orientation());
                bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
                gotoActivity(X5WebOutsideGameActivity.class, bundle);
                removeItem(gameList);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // The entry is released on failure as well, so the game can be tapped again.
                removeItem(gameList);
            }
        });
    }

    /**
     * 获取上周荣誉之星
     */
    private void getLastWeekHonourStar() {
        HonorManager.newInstance().getLastWeekHonourStar(new IBaseRequestCallback<LastWeekHonourStarBean>() {
            @Override
            public void onRequestSuccess(LastWeekHonourStarBean o) {
                if (o != null) {
                    // adapter must already exist; initData and onfresh both call this after
                    // setSpanSize has created it.
                    adapter.setHonorStar(o);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
    }

    /**
     * 跳转游戏之后，1秒后从下载列表中移除该游戏
     */
    private void removeItem(final GameList gameList) {
        // The one-second delay keeps the game in downloadList while its page starts, so repeat
        // taps in that window return at isDownloading.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                downloadList.remove(gameList);
            }
        };
        handler.postDelayed(runnable, 1000);

    }

    OnCheckUpdateListener onCheckUpdateListener;

    public void setOnCheckUpdateListener(OnCheckUpdateListener onCheckUpdateListener) {
        this.onCheckUpdateListener = onCheckUpdateListener;
    }

    public interface OnCheckUpdateListener {
        void update();
    }


    boolean onStop;

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment stopped so createRoomRsp ignores late results, and stops the adapter
        // animation that onResume restarts.
        onStop = true;
        adapter.cancelAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createRoomRsp(CreateVoiceRoomEvent voiceRoomEvent) {
        LogUtils.i("multi_mai", "voiceRoomFragment,createRoomRsp-" + voiceRoomEvent);

        // The progress dialog is closed before the stopped check, so it closes even when the
        // result is otherwise ignored.
        dismissProgressDialog();
        if (onStop) {
            return;
        }

        if (voiceRoomEvent.isSuccess()) {
            // 离开语音麦位
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceRoomActivity.startRoomActivity(getActivity(), String.valueOf(voiceRoomEvent.getRoom_id()), 0, false, true);
        } else {
            // A failure whose message mentions insufficient coins, or whose status is 468, opens
            // the top-up screen; it is started from the activity, so request code 568 returns to
            // the activity, not this fragment.
            if (voiceRoomEvent.getMsg().contains("魔力币不足") || voiceRoomEvent.getRspStatus() == 468) {
                Intent addMoneyIntent = new Intent(getActivity(), WalletAddMoneyActivity.class);
                addMoneyIntent.putExtra("magic_coin", MagicCoinMgr.getInstance().getMagicCoin());
                addMoneyIntent.putExtra("is_auto_finish", true);
                getActivity().startActivityForResult(addMoneyIntent, 568);
            } else {
                ToastUtils.showLongToast(voiceRoomEvent.getMsg());
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent enterRoomReceiveEvent) {
        try {
            // The event's chat data is parsed as the enter-room reply; bytes that fail to parse
            // are printed and dropped.
            Platform.MsgPlfAcEnterRep msgPlfAcEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(enterRoomReceiveEvent.getChatData());
            int status = msgPlfAcEnterRep.getStatus().getNumber();

            // 457: 房间已关闭
            if (status == 457) {
                LogUtils.e("multi_mai", "更新首页语音item列表-gameFragment EnterRep收到关闭");
                if (adapter != null) {
                    adapter.updateVoiceRoomViewHolder(mRecyclerView);
                }
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voiceGameMatchingEvent(VoiceGameMatchingEvent voiceGameMatchingEvent) {
        // Every page of the tab hears the match; only the page that asked (showed its dialog) answers it.
        if (mTogetherGameMatchDialog == null) {
            return;
        }
        // Closing the dialog also disposes the shared timer in DialogUtils, if it is still
        // running.
        if (mTogetherGameMatchDialog != null) {
            mTogetherGameMatchDialog.dismiss();
            if (DialogUtils.mDisposable != null && !DialogUtils.mDisposable.isDisposed()){
                DialogUtils.mDisposable.dispose();
            }
        }
        // A positive result opens the matched room by its id; a null event or a negative result
        // only shows the failure tip.
        if (voiceGameMatchingEvent != null &&voiceGameMatchingEvent.isResult()) {
            ToastUtils.showToast(getContext().getResources().getString(R.string.together_game_match_success_tips));
            VoiceRoomActivity.startRoomActivity(getActivity(),voiceGameMatchingEvent.getId(), 0, false, false,false);
        } else {
            ToastUtils.showToast(getContext().getResources().getString(R.string.together_game_match_fail_tips));
        }

    }
    public void scrollTop() {
        // Smooth-scrolls the grid to its first item.
        mRecyclerView.smoothScrollToPosition(0);
    }

    public OnScroll mOnScroll;

    public void setOnScroll(OnScroll onScroll) {
        mOnScroll = onScroll;
    }

    public interface OnScroll {
        void alreadBottom(int dy);
    }
}
