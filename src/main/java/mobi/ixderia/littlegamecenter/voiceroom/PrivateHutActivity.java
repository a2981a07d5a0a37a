/*
 * Runs the two-player hut screen where the signed-in user and one matched opponent share a voice
 * channel, chat, trade gifts and room emojis, and agree on a game to play. initData reads the
 * launch extras, fills both head slots, joins the channel named by the match id and builds a
 * looping game carousel from Realm. Button clicks send ready, accept and refuse messages over the
 * socket. EventBus subscribers handle the opponent's replies, chat, game start and results.
 * Downloads, chat-bubble fades, result dialogs and the lost-connection exit run through a shared
 * listener and mHandler's message codes.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.utils.StatusUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ConnectFalseEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateAcceptEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateCancleEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateGameEnterEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateReadyEvent;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomPrivateOptMaiEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.FileDownloadManager;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.message.activity.DialogChatActivity;
import mobi.ixderia.littlegamecenter.message.manager.ChatSocketMgr;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleListInfo;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.UserFollowBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.FileUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.CircleProgressView;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.view.WaveMic;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameCarViewListAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.StackLayoutManager;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomChatAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ISendRoomEmojiListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.SendLoveBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 2人约玩
 */
public class PrivateHutActivity extends BaseRoomActivity implements ISendRoomEmojiListener, Handler.Callback, EasyPermissions.PermissionCallbacks, AGEventHandler {

    /**
     * What codes for mHandler, whose callback is this activity's handleMessage; each code selects
     * one branch there.
     */
    private static final int MSG_SHOW_GAME_ENDING_DIALOG = 1;
    private static final int MSG_RESET_VIEW = 2;
    private static final int MSG_LEFT_CHAT_VIEW_DISMISS = 3;
    private static final int MSG_RIGHT_CHAT_VIEW_DISMISS = 4;
    private static final int MSG_CONNECT_OFF = 5;
    /**
     * Request code used when opening the game result dialog; onActivityResult finishes the hut
     * when this code comes back with result 1.
     */
    private static final int REQUEST_CODE_GO_TO_DIALOG = 0;
    /**
     * Intent extra keys written by starPrivateHutActivity and read back in initData; both sides
     * must use the same constants.
     */
    private static final String KEY_USERLIST = "userList";
    private static final String KEY_GAMEID = "gameId";
    private static final String KEY_MATCHID = "matchId";
    private static final String KEY_ROOMID = "roomId";
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView textView2;
    @BindView(R.id.iv_head_left)
    NetworkImageView ivHeadLeft;
    @BindView(R.id.iv_head_wear_left)
    ImageView iv_head_wear_left;
    @BindView(R.id.iv_head_wear_right)
    ImageView iv_head_wear_right;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    @BindView(R.id.iv_sex_left)
    ImageView ivSexLeft;
    @BindView(R.id.tv_chat_left)
    TextView tvChatLeft;

    @BindView(R.id.iv_mic_left)
    ImageView ivMicLeft;

    @BindView(R.id.tv_chat_right)
    TextView tvChatRight;
    @BindView(R.id.view_receive)
    ReceiveLoveView viewReceive;
    @BindView(R.id.iv_head_right)
    NetworkImageView ivHeadRight;
    @BindView(R.id.iv_mic_right)
    ImageView ivMicRight;

    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    @BindView(R.id.iv_sex_right)
    ImageView ivSexRight;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    /**
     * Becomes visible only in onGetDoublePrivateExitEvent, so its visibility doubles as the
     * opponent-has-left flag read by onBackPressed and isLeave.
     */
    @BindView(R.id.tv_exit)
    TextView tvPlayWithOther;
    /**
     * Not bound by ButterKnife; created each time a ready request is sent and cancelled by refuse,
     * play-other and resetView, so it is null until the first ready.
     */
    CountDownTextView countDownTextView;
    @BindView(R.id.ll_tiger_one)
    LinearLayout llTigerOne;
    @BindView(R.id.ll_tiger_two)
    LinearLayout llTigerTwo;
    @BindView(R.id.tiger_one)
    ImageView tigerOne;
    @BindView(R.id.tiger_one_one)
    ImageView tigerOneOne;
    @BindView(R.id.tiger_three)
    ImageView tigerThree;
    @BindView(R.id.tiger_three_three)
    ImageView tigerThreeThree;

    @BindView(R.id.tiger_two)
    ImageView tigerTwo;
    @BindView(R.id.tiger_two_two)
    ImageView tigerTwoTwo;


    @BindView(R.id.dice_result_left)
    ImageView diceResultLeft;

    @BindView(R.id.dice_result_right)
    ImageView diceResultRight;

    @BindView(R.id.lottieAnimationView2)
    LottieAnimationView lottieAnimationView2;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.iv_left_head_bg)
    ImageView ivLeftBg;
    @BindView(R.id.iv_right_head_bg)
    ImageView ivRightBg;
    @BindView(R.id.gift_lottie_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.recv_gift)
    ReceiveGiftView mRecvGiftView;
    private RecvGiftUtil mRecvGiftUtil;
    private VoiceRoomChatAdapter mRoomChatAdapter;
    public RoomEmojiManager roomEmojiManager;
    SendGiftDialog sendGiftDialog;
    /**
     * Fade-outs reused for every bubble dismissal; each is created lazily by the first dismissal
     * message for its side.
     */
    AlphaAnimation leftChatAnimation;
    AlphaAnimation rightChatAnimation;
    @BindView(R.id.wave_room_up_head_wave_left)
    WaveMic mWaveLeft;
    @BindView(R.id.wave_room_up_head_wave_right)
    WaveMic mWaveRight;

    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    /**
     * Player entries from the launch list: the one whose uid matches the logged-in user goes to
     * leftInfo, any other to rightInfo. Either stays null if no entry matched it.
     */
    private Common.PkPlayerInfo leftInfo;
    private Common.PkPlayerInfo rightInfo;
    public String rightName;
    private ChatGameReceive eventGame;
    private int gameHistoryScore;
    private String gameName;
    private String gameType;
    private String gamePath;
    private boolean isRobot;
    private String gameOrientation;
    private String gameEngineType;
    private boolean gameVoice;
    private Handler mHandler;
    /**
     * Opponent uid copied in setHeadInfo; 0 until a non-self entry is found. Incoming chat, mic
     * events and gifts are routed to the right-hand side by comparing against it.
     */
    public int othersUid;
    @BindView(R.id.ll_accept)
    LinearLayout llAccept;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_current_game)
    NetworkImageView ivCurrentGame;
    @BindView(R.id.tv_current_game_name)
    TextView tvCurrentGameName;
    @BindView(R.id.tv_ready)
    TextView tvReady;
    @BindView(R.id.tv_play_other)
    TextView tvPlayOther;
    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    private GameCarViewListAdapter mGameCarViewListAdapter;
    private boolean flagDown;
    /**
     * Game row for gameId; first loaded from Realm in initData, later replaced whenever the
     * carousel selects a card.
     */
    GameList mCurrentGameList;
    private FileDownloadSampleListener fileDownloadSampleListener = new FileDownloadSampleListener() {
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // Max is set from the task's total bytes, replacing the 100 set by downloadGame, so
            // the circle shows bytes received over bytes expected.
            circleProgressView.setMaxProgress(totalBytes);
            circleProgressView.setCurrentProgress(soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            mGameDownloading = false;
            // The tag is the GameList attached when the task was queued in downloadGame; unzipping
            // needs it.
            GameList gameList = (GameList) task.getTag();
            FileDownloadManager.getInstance().unZipGame(PrivateHutActivity.this,gameList);
            circleProgressView.setVisibility(View.INVISIBLE);
            // After unzipping, replays whichever button started the download. The replayed click
            // finds the game present, so it takes the non-download branch and sends the ready or
            // accept message.
            if (mCurrentGameInviteMode == INVITE_SEND_GAME) {
                tvReady.callOnClick();
            } else if (mCurrentGameInviteMode == INVITE_RECEIVE_GAME) {
                tvAccept.callOnClick();
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // Clearing the flag lets the ready button work again; mCurrentGameInviteMode is left
            // unchanged.
            mGameDownloading = false;
            circleProgressView.setVisibility(View.INVISIBLE);
            ToastUtils.showToast("游戏下载失败");
        }
    };
    /**
     * Values of mCurrentGameInviteMode; -1 means no pending action for a download completion to
     * replay.
     */
    private static final int INVITE_SEND_GAME = 0;
    private static final int INVITE_RECEIVE_GAME = 1;
    /**
     * Game id offered by the opponent, taken from the type field of their ready event; also
     * overwritten with gameId before a play-other reply.
     */
    private String receiveGameId;
    /**
     * Index of the launch game inside doubleBattleList, or 0 if absent; used for the carousel's
     * first scroll.
     */
    int currentGamePosition = 0;
    private String gameId = "";
    private String matchId;
    private String pkId = "";
    /**
     * Entry time in milliseconds, stamped at the end of initData; onBackPressed compares against
     * it for the 30-second window.
     */
    private long time;
    /**
     * True while a click-triggered download runs; blocks further ready clicks and is cleared on
     * completion, error, refuse or play-other, and an incoming invite.
     */
    private boolean mGameDownloading;
    private int mCurrentGameInviteMode = -1;
    /**
     * isForeground is true between onResume and onStop, isVisible between onResumeDetail and
     * onStop. Game-end and reset messages poll isForeground; volume control checks isVisible.
     */
    private boolean isForeground;
    private boolean isVisible;
    public String othersAvatar;
    /**
     * Games whose scene string contains 8, in Realm order; the carousel adapter and every
     * id-to-position lookup read this list.
     */
    public List<GameList> doubleBattleList = new ArrayList<>();
    StackLayoutManager stackLayoutManager;
    /**
     * Set when the game result lists the opponent as a robot; passed to the result dialog and
     * never reset within this screen.
     */
    boolean leaveFlag = false;
    /**
     * Each message sent here is reported to AccountManager.taskNotify with its what code; on
     * success, any further queued message with that code is dropped. Only code 7 is queued, from
     * onJoinChannelSuccess, and onDestroy removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AccountManager.newInstance().taskNotify(msg.what, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String s) {
                    PrivateHutActivity.this.handler.removeMessages(msg.what);
                }

                @Override
                public void onRequestError(int code, String message) {

                }
            });
        }
    };

    /**
     * Opens the hut from any activity. userList is cast to Serializable for the extra, so the list
     * passed must be a serializable implementation such as ArrayList or the cast throws.
     */
    public static void starPrivateHutActivity(Activity activity, List<Common.PkPlayerInfo> userList, String gameId, String roomId, String matchId) {
        Intent intent = new Intent(activity, PrivateHutActivity.class);
        intent.putExtra(KEY_USERLIST, (Serializable) userList);
        intent.putExtra(KEY_GAMEID, gameId);
        intent.putExtra(KEY_ROOMID, roomId);
        intent.putExtra(KEY_MATCHID, matchId);
        activity.startActivity(intent);
        // Transition applied right after startActivity so it affects this launch.
        activity.overridePendingTransition(R.anim.fade_right,R.anim.fade_left);
    }

    /**
     * Binds views, sets a white status bar with dark icons and wires the input bar's callbacks to
     * this activity. mHandler is built here with this as its callback, so it exists before any
     * event or chat line uses it. Both mic icons start hidden.
     */
    @Override
    protected void initRoomView() {
        ButterKnife.bind(this);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(this, true, false);
        roomEditView = findViewById(R.id.room_edit_view);
        roomEditView.setListener(this);
        mHandler = new Handler(this);
        setMicState(false);
        mRecvGiftUtil = new RecvGiftUtil(mRecvGiftView);
        mChatRecycleView = findViewById(R.id.message_list);
        ivMicLeft.setVisibility(View.GONE);
        ivMicRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_hut;
    }


    /**
     * Reads the launch extras, seeds the chat list with a join tip, starts joining the voice
     * channel, fills the two head slots, builds the game carousel and pre-downloads the launch
     * game if needed. The entry time is stamped last.
     */
    @Override
    protected void initData() {
        super.initData();
        List<Common.PkPlayerInfo> userList = (List<Common.PkPlayerInfo>) getIntent().getSerializableExtra(KEY_USERLIST);
        gameId = getIntent().getStringExtra(KEY_GAMEID);
        mRoomId = getIntent().getStringExtra(KEY_ROOMID);
        matchId = getIntent().getStringExtra(KEY_MATCHID);
        // findFirst gives null when no row has this game_id; the carousel listener later replaces
        // the value.
        mCurrentGameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", gameId).findFirst();
        String joinTip = getString(R.string.voice_room_title);
        MessageBean bean = new MessageBean("", joinTip, "");
        messageBeanList.add(bean);
        mRoomChatAdapter = new VoiceRoomChatAdapter(this, messageBeanList, mRoomId, 4);
        mChatRecycleView.setAdapter(mRoomChatAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateHutActivity.this);
        mChatRecycleView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The voice channel is named by the match id; success arrives in onJoinChannelSuccess and
        // failure in onError.
        lianmai(matchId);
        LogUtils.i("multi_mai", "PrivateAc,gameId=" + gameId);

        setHeadInfo(userList);

        // A contains test on the scene string, so any scene value holding the character 8
        // qualifies, for example "8" or "3,8".
        RealmResults<GameList> all = Realm.getDefaultInstance().where(GameList.class).equalTo("isDelete", false).findAll();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getScene().contains("8")) {
                doubleBattleList.add(all.get(i));
            }
        }
        mGameCarViewListAdapter = new GameCarViewListAdapter(doubleBattleList, this);
        stackLayoutManager = new StackLayoutManager(this, 10);
        rvGame.setLayoutManager(stackLayoutManager);
        rvGame.setAdapter(mGameCarViewListAdapter);
        // Falls back to index 0 when the launch game is not in the carousel list.
        currentGamePosition = getCurrentGameListAndPosition(gameId).second;
        // Carousel positions run far past the list size, so they are folded back with modulo: with
        // 5 games, position 5002 selects index 2. Selecting a card changes gameId and
        // mCurrentGameList, which the ready button reads.
        stackLayoutManager.setOnSelectedListener(position -> {
            int currentPosition = position % doubleBattleList.size();
            if (currentPosition >= doubleBattleList.size()) {
                return;
            }
            gameId = doubleBattleList.get(currentPosition).getGame_id();
            mCurrentGameList = doubleBattleList.get(currentPosition);
        });
        // After one second, reveals the carousel and jumps to currentGamePosition plus size times
        // 1000, a large index with the same remainder, so the user can scroll both ways; a
        // one-pixel smooth scroll follows the jump.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvGame.setVisibility(View.VISIBLE);
                stackLayoutManager.scrollToPosition(currentGamePosition + doubleBattleList.size() * 1000);
                rvGame.smoothScrollBy(1, 1);
            }
        }, 1000);
        // Pre-downloads the launch game in the background, with no progress UI and no listener,
        // when GameContentIfElse reports that its files must be fetched for the game's hot update
        // version.
        if (GameContentIfElse.ifElseDownGame(this, gameId, getCurrentGameListAndPosition(gameId).first.getHot_update_version())) {
            downloadGame(gameId, true);
        }
        doTopGradualEffect();
        time = System.currentTimeMillis();
    }

    /**
     * Places the logged-in user's entry on the left and every other entry on the right, so with
     * more than two entries the last non-self one wins. Sex 1 and 2 pick icons; other values hide
     * the icon. The right side also records name, uid and avatar for chat, gifts and mic events
     * and starts a follow check. Both head backgrounds then spin one full turn per 12 seconds,
     * forever.
     */
    private void setHeadInfo(List<Common.PkPlayerInfo> userList) {
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        for (int i = 0; i < userList.size(); i++) {
            Common.PkPlayerInfo pkPlayerInfo = userList.get(i);
            // The login uid string is parsed to int before comparing with the player's numeric
            // uid.
            if (userList.get(i).getUid() == SafeParseUtils.parseInt(loginUser.getUid())) {
                ivHeadLeft.setImageWithUrl(pkPlayerInfo.getHeadImage(), R.drawable.mine_head_bg);
                Glide.with(this).load(pkPlayerInfo.getHeadwear()).into(iv_head_wear_left);
                tvNameLeft.setText(pkPlayerInfo.getName());
                leftInfo = pkPlayerInfo;
                if (pkPlayerInfo.getSex() == 1) {
                    ivSexLeft.setImageResource(R.drawable.mine_info_man);
                    ivSexLeft.setVisibility(View.VISIBLE);
                } else if (pkPlayerInfo.getSex() == 2) {
                    ivSexLeft.setImageResource(R.drawable.mine_info_feman);
                    ivSexLeft.setVisibility(View.VISIBLE);
                } else {
                    ivSexLeft.setVisibility(View.INVISIBLE);
                }
            } else {
                rightInfo = pkPlayerInfo;
                rightName = pkPlayerInfo.getName();
                othersUid = pkPlayerInfo.getUid();
                othersAvatar = pkPlayerInfo.getHeadImage();
                checkFollowState("" + othersUid);
                ivHeadRight.setImageWithUrl(pkPlayerInfo.getHeadImage());
                Glide.with(this).load(pkPlayerInfo.getHeadwear()).into(iv_head_wear_right);
                tvNameRight.setText(pkPlayerInfo.getName());
                if (pkPlayerInfo.getSex() == 1) {
                    ivSexRight.setImageResource(R.drawable.mine_info_man);
                    ivSexRight.setVisibility(View.VISIBLE);
                } else if (pkPlayerInfo.getSex() == 2) {
                    ivSexRight.setImageResource(R.drawable.mine_info_feman);
                    ivSexRight.setVisibility(View.VISIBLE);
                } else {
                    ivSexRight.setVisibility(View.INVISIBLE);
                }
            }
        }
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(ivLeftBg, "rotation", 0f, 360f);
        rotation1.setDuration(12000);
        rotation1.setInterpolator(new LinearInterpolator());
        rotation1.setRepeatCount(ObjectAnimator.INFINITE);
        rotation1.setRepeatMode(ObjectAnimator.RESTART);
        rotation1.start();

        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(ivRightBg, "rotation", 0f, 360f);
        rotation2.setDuration(12000);
        rotation2.setInterpolator(new LinearInterpolator());
        rotation2.setRepeatCount(ObjectAnimator.INFINITE);
        rotation2.setRepeatMode(ObjectAnimator.RESTART);
        rotation2.start();
    }

    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    /**
     * Asks for follow relations toward one uid. Only a reply with exactly one entry changes the
     * UI: is_follow of "1" hides the follow button, anything else shows it. Errors and other sizes
     * leave the button as laid out.
     */
    private void checkFollowState(String otherUid) {
        AccountManager.newInstance().getFollowList("", otherUid, new IBaseRequestCallback<List<UserFollowBean>>() {
            @Override
            public void onRequestSuccess(List<UserFollowBean> o) {
                if (o != null && o.size() == 1) {
                    if ("1".equals(o.get(0).getIs_follow())) {
                        ivFollow.setVisibility(View.INVISIBLE);
                    } else {
                        ivFollow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * Normalises the id with GameContentIfElse.returnGameId, then scans doubleBattleList for the
     * first match. With no match it returns a new, empty GameList at index 0 instead of null, so
     * callers never get null but can get fields that were never filled.
     */
    private Pair<GameList, Integer> getCurrentGameListAndPosition(String id) {
        String gameId = GameContentIfElse.returnGameId(id);
        for (int i = 0; i < doubleBattleList.size(); i++) {
            if (doubleBattleList.get(i).getGame_id().equals(gameId)) {
                return new Pair<>(doubleBattleList.get(i), i);
            }
        }
        return new Pair<>(new GameList(), 0);
    }

    @Override
    public void scrollUp(int unReadCount) {

    }

    @Override
    public void scrollBottom() {

    }


    /**
     * Volume reports can arrive off the UI thread, so ripples are started through runOnUiThread.
     * Uid 0 is the local speaker and drives the left wave; a non-zero uid that differs from the
     * login uid drives the right wave. Only volumes above 20 start a ripple, so 20 itself does
     * not.
     */
    @Override
    protected void onRoomVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    if (speaker.uid != 0) {
                        if (speaker.volume > 20) {
                            if (!((AccountManager.newInstance().getLoginUid()).equals(String.valueOf(speaker.uid)))) {
                                mWaveRight.startRippleAnimation();
                            }
                        }
                    } else {
                        if (speaker.volume > 20) {
                            LogUtils.i("multi_mai", "Private,onRoomVolumeIndication=" + speaker.volume);
                            mWaveLeft.startRippleAnimation();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void clickNotice() {

    }

    @Override
    public void clickSpeaker(boolean enabled) {

    }

    /**
     * Scales the input by 400 and divides by the maximum music volume with integer division: input
     * 15 of max 15 gives 400, input 5 of max 15 gives 133. Ignored while the screen is not
     * visible.
     */
    @Override
    protected void controlLianmaiVolume(int volumePercent) {
        if (isVisible) {
            int realVolume = volumePercent * 400;
            LogUtils.e("multi_mai", "private，控制  onVolumeChanged 当前音量" + (realVolume / mVolumeChangeObserver.getMaxMusicVolume()));
            VoiceMgr.getInstance().controlPlaybackSignalVolume((realVolume / mVolumeChangeObserver.getMaxMusicVolume()));
        }

    }

    @Override
    public void clickShare() {

    }

    /**
     * Marks the screen visible for volume control and refreshes the earphone check.
     */
    @Override
    protected void onResumeDetail() {
        isVisible = true;
        VoiceMgr.getInstance().initEarPhoneInsert();
    }

    /**
     * Clears both visibility flags, which lets a pending reset message finish and holds game-end
     * dialogs, and hides any gift animation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        isForeground = false;
        mLottieAnimationView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the own mic as off and posts a system line about the failed voice connection.
     */
    @Override
    public void onLianmaiError(int error) {
        super.onLianmaiError(error);
        setHeadMicStatusUI(AccountManager.newInstance().getLoginUid(), false);
        updateChatUi("", getString(R.string.private_lianmai_failure), "type_event_auto_change_type", "", "", "");
    }

    /**
     * Posts a system line built from the private_subscrib string with the opponent's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetRedDotEvent(ResetRedDotEvent event) {
        LogUtils.i("multi_mai", "Private,onResetRedDotEvent=" + event);
        updateChatUi("", getString(R.string.private_subscrib, rightName), "type_event_auto_change_type", "", "", "");
    }

    /**
     * One handler for all bound buttons. Refuse and play-other share a case and tell themselves
     * apart by view id inside it.
     */
    @OnClick({R.id.iv_back, R.id.tv_exit, R.id.iv_follow, R.id.tv_accept, R.id.tv_refuse, R.id.tv_ready, R.id.tv_play_other})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_accept:
                // Accept remembers the receive mode first so a download completion can replay this
                // click. With files missing it downloads and stops; otherwise it adopts the
                // offered game, sends action 0 and swaps the accept row for the ready button.
                mCurrentGameInviteMode = INVITE_RECEIVE_GAME;
                if (GameContentIfElse.ifElseDownGame(this, receiveGameId, getCurrentGameListAndPosition(receiveGameId).first.getHot_update_version())) {
                    downloadGame(receiveGameId, false);
                } else {
                    gameId = receiveGameId;
                    VoiceRoomSockectMgr.getInstance().sendSokectDcGameAcceptData(mRoomId, 0, Integer.parseInt(receiveGameId), matchId);
                    llAccept.setVisibility(View.INVISIBLE);
                    tvReady.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_play_other:
            // Refuse and play-other both clear download state and invite mode, send action 1 for a
            // game and restore the carousel view. For play-other, receiveGameId is first set to
            // the current gameId so the reply names the game shown on this side.
            case R.id.tv_refuse:
                mGameDownloading = false;
                mCurrentGameInviteMode = -1;
                if ((view.getId()) == R.id.tv_play_other) {
                    receiveGameId = gameId;
                }
                // The id is resolved through doubleBattleList, so an id missing from the list
                // yields the empty GameList fallback.
                VoiceRoomSockectMgr.getInstance().sendSokectDcGameAcceptData(mRoomId, 1, Integer.parseInt(getCurrentGameListAndPosition(receiveGameId).first.getGame_id()), matchId);
                tvPlayOther.setVisibility(View.INVISIBLE);
                tvReady.setVisibility(View.VISIBLE);
                rvGame.setVisibility(View.VISIBLE);
                ivCurrentGame.setVisibility(View.INVISIBLE);
                tvCurrentGameName.setVisibility(View.INVISIBLE);
                llAccept.setVisibility(View.INVISIBLE);
                llWait.setVisibility(View.INVISIBLE);
                if (countDownTextView != null) {
                    countDownTextView.cancel();
                }
                tvCountDown.setVisibility(View.INVISIBLE);
                circleProgressView.setVisibility(View.INVISIBLE);
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_play_another_game);
                break;
            case R.id.tv_ready:
                // While a click-triggered download runs, ready clicks are ignored; the download
                // completion calls this case again.
                if (mGameDownloading) {
                    break;
                }
                mCurrentGameInviteMode = INVITE_SEND_GAME;
                GameList gameList = getCurrentGameListAndPosition(gameId).first;
                // If the game's status needs a newer app, an update dialog is shown and nothing is
                // sent.
                if (GameNotEqualAppManager.getInstance().checkUpgrade(gameList.getStatus())) {
                    GameNotEqualAppManager.getInstance().showUpdateDialog(this, gameList.getGame_name());
                    break;
                }
                // Replaces the carousel with the chosen game's cover and name before deciding
                // whether to download.
                rvGame.setVisibility(View.INVISIBLE);
                ivCurrentGame.setVisibility(View.VISIBLE);
                tvCurrentGameName.setVisibility(View.VISIBLE);
                tvPlayOther.setVisibility(View.VISIBLE);
                ivCurrentGame.setImageWithUrl(gameList.getCover_url());
                tvCurrentGameName.setText(gameList.getGame_name());
                tvReady.setVisibility(View.INVISIBLE);
                // With files missing, the download runs and the ready message waits for the
                // completion replay; otherwise the ready message goes out now and a 30-second
                // countdown runs, hiding the wait row when it ends.
                if (GameContentIfElse.ifElseDownGame(this, gameId, gameList.getHot_update_version())) {
                    downloadGame(gameId, false);
                } else {
                    VoiceRoomSockectMgr.getInstance().sendSokectDcGameReadyData(mRoomId, Integer.parseInt(gameId), matchId);
                    tvCountDown.setVisibility(View.VISIBLE);
                    llWait.setVisibility(View.VISIBLE);
                    countDownTextView = new CountDownTextView.Builder().setTextView(tvCountDown).setTime(30000).setFinisListener(() -> llWait.setVisibility(View.INVISIBLE)).build();
                }
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_hut_ready);
                break;
            case R.id.iv_back:
            case R.id.tv_exit:
                onBackPressed();
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_find_abother_people);
                break;
            case R.id.iv_follow:
                showProgressDialog();
                // The progress dialog stays up until either callback dismisses it; on success the
                // tapped view itself is hidden.
                AccountManager.newInstance().removeFollows(othersUid + "", "3", new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String s) {
                        dismissProgressDialog();
                        ToastUtils.showToast("关注成功");
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String message) {
                        dismissProgressDialog();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Two-button exit confirmation with the given message. The positive button only dismisses. The
     * negative button leaves the voice channel, resets voice state, sends a match exit for the
     * current game and a platform exit, then finishes; parseInt there expects a numeric gameId.
     */
    private void showDialog(String string) {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage(string);
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VoiceMgr.getInstance().simpleLeaveMai();
                        VoiceMgr.getInstance().resetKeepInitStatus();
                        VoiceRoomSockectMgr.getInstance().sendSokectDcGameExitData(mRoomId, Integer.parseInt(gameId), matchId);
                        sendExitGame();
                        dialog.dismiss();
                        finish();

                    }
                });
        builder.create().show();
    }

    /**
     * Asks before leaving while the opponent is still present. Leaving within 30 seconds of entry
     * with the ready button still showing gets the penalty warning; later, or after readying, gets
     * the hang-up warning. Once the opponent has left, the screen leaves the channel and closes
     * without asking.
     */
    @Override
    public void onBackPressed() {
        //对方仍在小屋中
        if (tvPlayWithOther.getVisibility() == View.INVISIBLE) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: pressing back 25 seconds after entry gives 25000 < 30000, so flag is true.
            boolean flag = currentTimeMillis - time < 30 * 1000;
            //进入30秒内且尚未准备
            if (tvReady.getVisibility() == View.VISIBLE && flag) {
                showDialog("中途落跑将会被惩罚，是否要退出？");
            } else {
                showDialog("退出房间连麦将会挂断，是否要退出？");
            }
        } else {
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceMgr.getInstance().resetKeepInitStatus();
            finish();
        }
    }

    /**
     * Sticky, so a result posted while this screen was not registered is still delivered. The
     * preference flag keyed by the pk id marks a game this client started; only then is the dialog
     * message queued. pkId is stored even when the flag is false. The sticky event is removed
     * afterwards, parse failure or not, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameEndingEvent(GameEndingResult event) {
        try {
            Platform.MsgPlfPkResultNtf msgPlfPkResultNtf = Platform.MsgPlfPkResultNtf.parseFrom(event.getChatData());
            boolean isGame = SpApi.getBooleanByKey(PrivateHutActivity.this, String.valueOf(msgPlfPkResultNtf.getId()), false);
            String gameInfo = msgPlfPkResultNtf.getBattleResult();
            pkId = String.valueOf(msgPlfPkResultNtf.getId());
            if (isGame) {
                Message message = Message.obtain();
                message.what = MSG_SHOW_GAME_ENDING_DIALOG;
                message.obj = gameInfo;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Skips empty results and those starting with "[]". Otherwise reads the first info entry's win
     * count for the login user and for the other player, defaulting to "0". Results with more than
     * two players or game type "3" stop after the score. The rest clear the game flags, note a
     * robot opponent and open the result dialog for a result.
     */
    private void getGameDialog(String gameInfo) {
        LogUtils.i(gameInfo + "----p");
        if (TextUtils.isEmpty(gameInfo) || gameInfo.startsWith("[]")) {
            return;
        }
        try {
            Gson gson = new Gson();
            BattleResult battleResult = gson.fromJson(gameInfo, BattleResult.class);
            List<BattleEndingList> list = battleResult.getList();
            String myScore = "0";
            String otherScore = "0";
            for (int i = 0; i < list.size(); i++) {
                BattleEndingList item = list.get(i);
                if (item.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    if (item.getInfo().size() > 0) {
                        myScore = ((BattleListInfo) item.getInfo().get(0)).getWin_cnt();
                    }
                } else {
                    if (item.getInfo().size() > 0) {
                        otherScore = ((BattleListInfo) item.getInfo().get(0)).getWin_cnt();
                    }
                }
            }
            // Example: win counts 2 for the user and 1 for the other player show as "2 : 1".
            tvScore.setText(String.format("%s : %s", myScore, otherScore));
            // This return leaves the method, so the gameEnding preference at the end is not
            // cleared for these results.
            if ((battleResult.getList() != null && battleResult.getList().size() > 2) || "3".equals(battleResult.getGame_type())) {
                return;
            }
            // Clearing the pk flag stops a redelivered result for the same pk from opening the
            // dialog again.
            SpApi.putBooleanByKey(PrivateHutActivity.this, String.valueOf(pkId), false);
            SpApi.putBooleanByKey(PrivateHutActivity.this, "isGame", false);
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_game_ending_dialog);
            for (int i = 0; i < battleResult.getList().size(); i++) {
                BattleEndingList battleEndingList = (BattleEndingList) battleResult.getList().get(i);
                if (!battleEndingList.getUid().equals(AccountManager.newInstance().getLoginUid())) {
                    if (battleEndingList.getRobot() == 1) {
                        leaveFlag = true;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("DIALOG_PK_ID", pkId);
            bundle.putString("DIALOG_IS_SCORE", battleResult.getIs_log_score());
            bundle.putString("DIALOG_GAME_INFO", gameInfo);
            bundle.putBoolean("DIALOG_LEAVE_FLOG", leaveFlag);
            bundle.putString("key_launch_source", PrivateHutActivity.class.getSimpleName());
            gotoActivityForResult(REQUEST_CODE_GO_TO_DIALOG, DialogChatActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the dialog launch or after an exception, clearing the stored result for
        // this pk id.
        SpApi.putStringByKey(PrivateHutActivity.this, "gameEnding" + pkId, "");
    }


    /**
     * Result code 1 from the result dialog closes the hut as well; other codes leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GO_TO_DIALOG && resultCode == 1) {
            finish();
        }
    }

    /**
     * When the mic is being turned off and the channel was never joined, it retries the join
     * first. It then sends the mic state to the server as 1 for on and 0 for off, switches the
     * local mic, and stores mike_state 2 for on and 1 for off.
     */
    @Override
    public void clickMicro(boolean enabled) {
        if (!enabled) {
            if (!joinChannelSuccess) {
                lianmai(matchId);
            }
        }
        VoiceRoomSockectMgr.getInstance().sendSokectMikeOptData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_MIKE_OPT_REQ.getNumber(), enabled ? 1 : 0, mRoomId, matchId);
        VoiceMgr.getInstance().controlSelfMai(enabled);
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(enabled ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }

    @Override
    public void clickUpMicro(boolean enabled) {

    }

    @Override
    public void clickGame() {

    }

    @Override
    public void clickRoomEmoji() {
        SendRoomEmojiDialog dialog = new SendRoomEmojiDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Echoes the text locally as the login user before sending it to the opponent over the chat
     * socket, then clears the input.
     */
    @Override
    public void clickSend(String text) {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        updateChatUi(String.valueOf(userInfo.getUid()), text, "", userInfo.getNickname(), userInfo.getAvatarLarge(), userInfo.getGender());
        ChatSocketMgr.getInstance().sendSokectPriHut(text, String.valueOf(othersUid), mRoomId, null, ChatLog.MsgType.TEXT);
        roomEditView.clearContent();
    }

    /**
     * Opens a new gift dialog for scene 4 unless one is already showing; mRoomId must parse as an
     * int. After a successful send, a gift with a non-zero animation id plays its Lottie and adds
     * a gift line from the left player to the opponent; a gift with id 0 adds no line here.
     */
    @Override
    public void clickSendGift() {
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_hut_gift);
        if (sendGiftDialog == null || !sendGiftDialog.isShowing()) {
            sendGiftDialog = new SendGiftDialog(PrivateHutActivity.this);
            sendGiftDialog.setScene(4).setRoomId(Integer.parseInt(mRoomId)).setOtherUid(String.valueOf(othersUid)).setOtherAvatar(othersAvatar).show();
            sendGiftDialog.setSendGiftListener(new SendGiftDialog.SendGiftListener() {
                @Override
                public void onSuccess(GiftListBean item, int count) {
                    int movie = item.getMovie();
                    if (movie != 0) {
                        GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, movie);
                        updateChatUi(leftInfo.getUid() + "", getString(R.string.gift_content, count + "", item.getName()), "type_event_auto_change_type", leftInfo.getName(), leftInfo.getHeadImage(), leftInfo.getSex() + "", null, rightName, othersUid + "");
                    }
                }
            });
        }
    }

    /**
     * Type type_event_micro_open means on; any other type is treated as off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMicroEvent(VoiceRoomPrivateOptMaiEvent event) {
        LogUtils.i("multi_mai", "private，约人onGetMicroEvent，--" + event);
        boolean on = "type_event_micro_open".equals(event.getType());
        setHeadMicStatusUI(event.getUid(), on);
    }

    /**
     * Picks the on or off drawable and applies it to the right icon when the uid parses to
     * othersUid, otherwise to the left icon.
     */
    private void setHeadMicStatusUI(String uid, boolean on) {
        int res;
        if (on) {
            res = R.drawable.ic_mic_on;
        } else {
            res = R.drawable.ic_mic_off;
        }
        if (othersUid == SafeParseUtils.parseInt(uid)) {
            ivMicRight.setImageResource(res);
        } else {
            ivMicLeft.setImageResource(res);
        }


        ivMicLeft.setVisibility(View.GONE);
        ivMicRight.setVisibility(View.GONE);
    }

    /**
     * Ignores the echo of the user's own ready. For the opponent, the event's type field is the
     * proposed game id: the invite row is shown and a system line names the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateReadyEvent(DoublePrivateReadyEvent event) {
        LogUtils.i("multi_mai", "private，约人 onGetDoublePrivateReadyEvent=" + event);
        if (event.getData().getUid() != SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) {
            showReceiveInviteUi(event);
            updateChatUi("", getString(R.string.private_game_compose, rightName, getGameNameByType(String.valueOf(event.getData().getType()))), "type_event_auto_change_type", "", "", "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateCancleEvent(DoublePrivateCancleEvent event) {
        LogUtils.i("multi_mai", "private，约人 DoublePrivateCancleEvent=" + event);
    }

    /**
     * Only the opponent's replies matter. Action 1, which this screen itself sends on refuse and
     * play-other, restores the selection view and posts a notice; other actions change nothing
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateAcceptEvent(DoublePrivateAcceptEvent event) {
        LogUtils.i("multi_mai", "private，约人 DoublePrivateAcceptEvent=" + event.getData().getAction());
        if (event.getData().getUid() != SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) {
            if (event.getData().getAction() == 1) {
                resetView();
                try {
                    updateChatUi("",
                            getString(R.string.voice_double_match_want_to_play_else, rightName),
                            "type_event_auto_change_type", "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("multi_mai", "Private,voice_double_match_want_to_play_else error=" + e.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateGameEnterEvent(DoublePrivateGameEnterEvent event) {
        LogUtils.i("multi_mai", "private，约人 DoublePrivateGameEnterEvent=" + event);
    }


    /**
     * Marks the opponent as gone: shows the leave label and play-with-other button, greys out and
     * disables ready, and hides the right head's spinning background. The event is only logged, so
     * the null passed by onGetAutoMessageEvent is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateExitEvent(DoublePrivateExitEvent event) {
        LogUtils.i("multi_mai", "private，约人 DoublePrivateExitEvent=" + event);
        tvLeave.setVisibility(View.VISIBLE);
        tvPlayWithOther.setVisibility(View.VISIBLE);
        tvReady.setBackground(getResources().getDrawable(R.drawable.bg_double_player_prepare_dark));
        tvReady.setClickable(false);
        ivRightBg.setVisibility(View.INVISIBLE);
        try {
            updateChatUi("", getString(R.string.voice_double_match_exit, rightName), "type_event_auto_change_type", "", "", "");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "Private,voice_double_match_exit error=" + e.getMessage());
        }
    }

    /**
     * Unregisters the voice handler and drops the pending task-notify message 7 and any pending
     * lost-connection exit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoiceMgr.getInstance().removeVoiceHandler(this);
        handler.removeMessages(7);
        mHandler.removeMessages(MSG_CONNECT_OFF);
    }

    /**
     * Game start notification: makes sure the voice channel is joined, shows progress, schedules
     * the reset check after one second and launches the game. The invite mode is cleared
     * afterwards so later download completions do not replay a click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive event) {
        try {
            Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        LogUtils.i("multi_mai", "PrivateHutAc,开始游戏，onGetGameMessageEvent=" + event.getChatData());
        if (!joinChannelSuccess) {
            lianmai(matchId);
        }
        showProgressDialog();
        // The reset message keeps polling while this screen is in front and resets the view once
        // the screen has been stopped.
        mHandler.sendEmptyMessageDelayed(MSG_RESET_VIEW, 1000);
        gotoGame(event);
        mCurrentGameInviteMode = -1;
    }

    /**
     * Collects the current game's metadata and the notification's players into one JSON payload,
     * then opens the Cocos or Unity activity by the game's engine type. A player whose mid is 0 is
     * flagged as a robot. The isGame preference is set before launch, and parse or JSON failures
     * are only logged, leaving the screen in place.
     */
    private void gotoGame(ChatGameReceive event) {
        GameList g = GameContentIfElse.gainGameList(gameId);
        gameName = g.getGame_name();
        gameType = g.getGame_type();
        gamePath = GameContentIfElse.gainGameFile(this, gameId);
        gameHistoryScore = g.getHistory_hightest_score();
        gameOrientation = g.getScreen_orientation();
        gameEngineType = g.getGame_engine_type();
        gameVoice = SpApi.getUseGameSoundEffect();
        UMengSentEventUtil.clickGameFromVoiceDouble(this, g.getGame_id());
        try {
            Platform.MsgPlfPkMatchNtf ntf = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
            MikeSpeakerData speaker = VoiceMgr.getInstance().quary();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonParam = new JSONObject();
            for (int i = 0; i < ntf.getInfoCount(); i++) {
                if (ntf.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject json = new JSONObject();
                json.put("uid", ntf.getInfo(i).getUid());
                json.put("name", ntf.getInfo(i).getName());
                json.put("sex", ntf.getInfo(i).getSex());
                json.put("headImg", ntf.getInfo(i).getHeadImage());
                json.put("isRobot", isRobot);
                jsonArray.put(json);
            }
            jsonParam.put("uid", AccountManager.newInstance().getLoginUid());
            jsonParam.put("gameId", gameId);
            jsonParam.put("gameName", gameName);
            jsonParam.put("gameType", gameType);
            jsonParam.put("pkId", ntf.getId());
            jsonParam.put("gamePath", gamePath);
            jsonParam.put("screen_orientation", gameOrientation);
            jsonParam.put("gameScore", gameHistoryScore);
            jsonParam.put("userDate", jsonArray);
            jsonParam.put("gameVoice", gameVoice);
            jsonParam.put("fromGo", true);
            jsonParam.put("roomId", mRoomId);
            jsonParam.put("isTeam", false);
            // Without stored speaker data, both status fields default to 1.
            jsonParam.put("speakerStatus", speaker != null ? speaker.isSpeaker_state() : 1);
            jsonParam.put("micStatus", speaker != null ? speaker.isMike_state() : 1);
            // pkId was already put above; this overwrites it, as a string for Cocos games and as a
            // number otherwise.
            if ("cocos".equals(gameEngineType)) {
                jsonParam.put("pkId", String.valueOf(ntf.getId()));
            } else {
                jsonParam.put("pkId", ntf.getId());
            }
            jsonParam.put("host", ntf.getHost());
            jsonParam.put("ip", BaseAppRequest.URL_BASE_SERVER);
            LogUtils.i(jsonParam.toString());
            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", jsonParam.toString());
            bundle.putString("key_launch_source", PrivateHutActivity.class.getSimpleName());
            SpApi.putBooleanByKey(PrivateHutActivity.this, "isGame", true);
            if ("cocos".equals(gameEngineType)) {
                // Cocos games also get the payload through DataApi before the activity starts.
                DataApi.setGameData(jsonParam.toString());
                gotoActivity(CocosAcvity.class, bundle);
            } else {
                gotoActivity(UnityActivity.class, bundle);
            }
            KeyboardUtil.hideKeyboard(roomEditView);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "跳转异常,-" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "跳转异常,ex-" + e.getMessage());
        }
    }

    /**
     * Drops any message whose sender is not the opponent, except gifts, which pass from any
     * sender. Room emojis play on the right-hand emoji views, gifts go to the gift banner and
     * optional animation, and text goes to the chat list with a head bubble. Protobuf parse errors
     * are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(PrivateHutChatReceive event) {
        try {
            Platform.MsgPlfDcMatchChatNtf msgPlfDcMatchChatNtf = Platform.MsgPlfDcMatchChatNtf.parseFrom(event.getChatData());
            LogUtils.i("multi_mai", "约玩，onGetChatMessageEvent-收到聊天数据-" + msgPlfDcMatchChatNtf.getInfo());
            if ((TextUtils.isEmpty(String.valueOf(msgPlfDcMatchChatNtf.getInfo().getSend().getUid())) || TextUtils.isEmpty(String.valueOf(othersUid))
                    || !String.valueOf(othersUid).equals(String.valueOf(msgPlfDcMatchChatNtf.getInfo().getSend().getUid())))
                    && msgPlfDcMatchChatNtf.getInfo().getMsgType() != ChatLog.MsgType.GIFT) {
                return;
            }
            String userName = msgPlfDcMatchChatNtf.getInfo().getSend().getName();
            String avatarUrl = msgPlfDcMatchChatNtf.getInfo().getSend().getAvatar();
            String sex = msgPlfDcMatchChatNtf.getInfo().getSend().getGender();
            //如果聊天数据是房间表情
            if (msgPlfDcMatchChatNtf.getInfo().getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) {
                //如果聊天数据是秀恩爱
                if (msgPlfDcMatchChatNtf.getInfo().getRoomEmoji().getType() == 4L) {
                    // The emoji value carries a count; only counts above 2 start the love
                    // animation, and the chat line below is added either way.
                    int number = SafeParseUtils.parseInt(msgPlfDcMatchChatNtf.getInfo().getRoomEmoji().getValue());
                    if (number > 2) {
                        SendLoveBean bean = new SendLoveBean();
                        bean.setAvatarLeft(msgPlfDcMatchChatNtf.getInfo().getSend().getAvatar());
                        bean.setAvatarRight(othersAvatar);
                        bean.setNum(number);
                        bean.setUidLeft((int) msgPlfDcMatchChatNtf.getInfo().getSend().getUid());
                        bean.setUidRight(othersUid);
                        viewReceive.sendLove(this, bean, 4, mRoomId);
                    }
                } else {
                    // If the emoji's Lottie file is not on the device, the whole message is
                    // dropped, chat line included.
                    boolean isDown = FileUtils.lottieIsExist(msgPlfDcMatchChatNtf.getInfo().getRoomEmoji().getId(), this);
                    if (!isDown) {
                        LogUtils.i("multi_mai", "小屋，onGetChatMessageEvent-收到表情不存在-" + msgPlfDcMatchChatNtf.getInfo().getRoomEmoji().getId());
                        return;
                    }
                    roomEmojiManager = new RoomEmojiManager(diceResultRight, tigerOneOne, tigerTwoTwo, tigerThreeThree, lottieAnimationView2, llTigerTwo, this);
                    roomEmojiManager.startRoomEmoji(null, msgPlfDcMatchChatNtf.getInfo().getRoomEmoji());
                }
                updateChatUi(String.valueOf(msgPlfDcMatchChatNtf.getInfo().getSend().getUid()), msgPlfDcMatchChatNtf.getInfo().getContent(), "type_event_room_emoji", userName, avatarUrl, sex, msgPlfDcMatchChatNtf.getInfo().getRoomEmoji(), "我", leftInfo.getUid() + "");
            } else if (msgPlfDcMatchChatNtf.getInfo().getMsgType() == ChatLog.MsgType.GIFT) {
                ChatLog.User user = msgPlfDcMatchChatNtf.getInfo().getSend();
                ChatLog.GiftBean giftBean = msgPlfDcMatchChatNtf.getInfo().getGift();
                RecvGiftUtil.ItemBean item = new RecvGiftUtil.ItemBean();
                item.setCount((int) giftBean.getGiftCount());
                // The series flag comes from RecvGiftUtil based on the gift count.
                item.setSeries(mRecvGiftUtil.isSeries(item.getCount()));
                item.setGiftBg((int) giftBean.getGiftBg());
                item.setGiftImg(giftBean.getGiftImg());
                item.setUserName1(user.getName());
                item.setUserImg1(user.getAvatar());
                // The banner's receiver is the opponent when the sender is the login user,
                // otherwise the login user; with either player missing the receiver fields stay
                // unset.
                if (leftInfo != null && rightInfo != null) {
                    if (user.getUid() == SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) {
                        item.setUserName2(rightInfo.getName());
                        item.setUserImg2(rightInfo.getHeadImage());
                    } else {
                        item.setUserName2(leftInfo.getName());
                        item.setUserImg2(leftInfo.getHeadImage());
                    }
                }
                mRecvGiftUtil.addItem(item);
                int movie = (int) giftBean.getAnimId();
                if (movie != 0) {
                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, movie);
                }
                updateChatUi(String.valueOf(msgPlfDcMatchChatNtf.getInfo().getSend().getUid()), getString(R.string.gift_content, giftBean.getGiftCount() + "", giftBean.getGiftName()), "type_event_auto_change_type", userName, avatarUrl, sex, null, leftInfo.getName(), leftInfo.getUid() + "");
            } else {
                updateChatUi(String.valueOf(msgPlfDcMatchChatNtf.getInfo().getSend().getUid()),
                        msgPlfDcMatchChatNtf.getInfo().getContent(), "", userName, avatarUrl, sex);
            }
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * Appends a chat line on the UI thread and sets the new-message hint from whether the sender
     * is the login user. Only lines with an empty type, meaning plain chat, also show a head
     * bubble: the login user's on the left, anyone else's on the right. Each bubble cancels its
     * side's pending fade and schedules a new one 3 seconds later, so quick messages keep it up.
     */
    private void updateChatUi(String account, String string, String type, String userName, String avatarUrl, String sex) {
        LogUtils.i("multi_mai", "Private,updateChatUi=" + string);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageBean bean = new MessageBean(account, string, type);
                    bean.setUserHead(avatarUrl);
                    bean.setUserName(userName);
                    bean.setSex(sex);
                    messageBeanList.add(bean);
                    mRoomChatAdapter.setData(messageBeanList);
                    roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(account));
                    if (TextUtils.isEmpty(type)) {
                        if (!TextUtils.isEmpty(account) && account.equals(AccountManager.newInstance().getLoginUid())) {
                            tvChatLeft.setVisibility(View.VISIBLE);
                            tvChatLeft.setText(bean.getMessage());
                            mHandler.removeMessages(MSG_LEFT_CHAT_VIEW_DISMISS);
                            mHandler.sendEmptyMessageDelayed(MSG_LEFT_CHAT_VIEW_DISMISS, 3000);
                        } else {
                            tvChatRight.setVisibility(View.VISIBLE);
                            tvChatRight.setText(bean.getMessage());
                            mHandler.removeMessages(MSG_RIGHT_CHAT_VIEW_DISMISS);
                            mHandler.sendEmptyMessageDelayed(MSG_RIGHT_CHAT_VIEW_DISMISS, 3000);
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "Private,updateChatUi,error=" + e.getMessage());
        }

    }

    /**
     * Adds a line that also carries a room emoji and a receiver name and uid. Unlike the
     * six-argument form, it runs on the caller's thread and shows no head bubble.
     */
    public void updateChatUi(String account, String string, String type, String userName, String avatarUrl, String sex, ChatLog.RoomEmoji roomEmoji, String receiveName, String receiveuid) {
        MessageBean bean = new MessageBean(account, string, type);
        bean.setUserHead(avatarUrl);
        bean.setUserName(userName);
        bean.setSex(sex);
        bean.setRoomEmoji(roomEmoji);
        bean.setTargetName(receiveName);
        bean.setTargetUid(receiveuid);
        messageBeanList.add(bean);
        mRoomChatAdapter.setData(messageBeanList);
        roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(account));
    }

    /**
     * Plays the emoji on the left-hand views. The chat line and the socket send to the opponent
     * happen only when the animation starts, inside the listener.
     */
    @Override
    public void sendRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        roomEmojiManager = new RoomEmojiManager(diceResultLeft, tigerOne, tigerTwo, tigerThree, lottieAnimationView, llTigerOne, this);
        roomEmojiManager.startRoomEmoji(new RoomEmojiManager.AnimationStartListener() {
            @Override
            public void onAnimationStart(ChatLog.RoomEmoji roomEmoji) {
                UserInfo userInfo = AccountManager.newInstance().getLoginUser();
                updateChatUi(String.valueOf(userInfo.getUid()), "房间表情", "type_event_room_emoji", userInfo.getNickname(), userInfo.getAvatarLarge(), userInfo.getGender(), roomEmoji, rightName, "");
                ChatSocketMgr.getInstance().sendSokectPriHut("房间表情", String.valueOf(othersUid), mRoomId, roomEmoji, ChatLog.MsgType.ROOM_GIF_EMOJI);
            }
        }, roomEmoji);
    }

    /**
     * Views are bound here as well as in initRoomView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Detaches the listener from any download for the current gameId and clears the downloading
     * flag, so a running download no longer replays a click. Then stores the offered id and shows
     * its cover with the accept row, hiding the carousel and ready controls.
     */
    private void showReceiveInviteUi(DoublePrivateReadyEvent event) {
        mGameDownloading = false;
        FileDownloadManager.getInstance().replaceDownloadListener(getCurrentGameListAndPosition(gameId).first.getHot_update_url(), null);
        receiveGameId = event.getData().getType() + "";
        llAccept.setVisibility(View.VISIBLE);
        circleProgressView.setVisibility(View.INVISIBLE);
        tvPlayOther.setVisibility(View.INVISIBLE);
        tvReady.setVisibility(View.INVISIBLE);
        ivCurrentGame.setVisibility(View.VISIBLE);
        tvCurrentGameName.setVisibility(View.VISIBLE);
        rvGame.setVisibility(View.INVISIBLE);
        GameList gameList = getCurrentGameListAndPosition(receiveGameId).first;
        ivCurrentGame.setImageWithUrl(gameList.getCover_url());
        tvCurrentGameName.setText(gameList.getGame_name());
    }

    /**
     * Deletes the game's existing folder first, then queues its hot-update archive. A pre-download
     * has no listener and no progress circle. Otherwise the circle starts at 0 of 100 and the
     * downloading flag is set; a task already running for the same URL gets the shared listener
     * instead of a second task. An empty id does nothing.
     */
    private void downloadGame(String gameId, boolean isPreDownload) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        GameList gameList = getCurrentGameListAndPosition(gameId).first;
        DownNewFile.deleteDir(new File(GameContentIfElse.gainGameFile(this, gameList.getGame_id())));
        final String path = GameDownloadUtils.getGameDownloadPath(this, gameList.getHot_update_url());
        if (isPreDownload) {
            FileDownloadManager.getInstance().addDownloadGameTask(gameList.getHot_update_url(), path, null).setTag(gameList);
        } else {
            circleProgressView.setVisibility(View.VISIBLE);
            circleProgressView.setMaxProgress(100);
            circleProgressView.setCurrentProgress(0);
            mGameDownloading = true;
            if (FileDownloadManager.getInstance().isDownload(gameList.getHot_update_url())) {
                FileDownloadManager.getInstance().replaceDownloadListener(gameList.getHot_update_url(), fileDownloadSampleListener);
            } else {
                // The tag lets the completion callback find the GameList to unzip.
                FileDownloadManager.getInstance().addDownloadGameTask(gameList.getHot_update_url(), path, fileDownloadSampleListener).setTag(gameList);
            }
        }
    }

    /**
     * Returns to game selection: carousel and ready shown, game card, accept and wait rows and
     * play-other hidden, countdown cancelled.
     */
    private void resetView() {
        rvGame.setVisibility(View.VISIBLE);
        ivCurrentGame.setVisibility(View.INVISIBLE);
        tvCurrentGameName.setVisibility(View.INVISIBLE);
        tvReady.setVisibility(View.VISIBLE);
        llAccept.setVisibility(View.INVISIBLE);
        llWait.setVisibility(View.INVISIBLE);
        tvPlayOther.setVisibility(View.INVISIBLE);
        if (countDownTextView != null) {
            countDownTextView.cancel();
        }
    }

    @Override
    public boolean isShowFloatView() {
        return false;
    }

    /**
     * True once the opponent exit handling has shown the play-with-other button.
     */
    public boolean isLeave() {
        return tvPlayWithOther.getVisibility() == View.VISIBLE;
    }

    /**
     * Marks the screen in front, which holds a pending reset message and lets queued game-end
     * dialogs open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        VoiceMgr.getInstance().controlUpOrDownMai(true);
        VoiceMgr.getInstance().controlOtherMai(false);
    }

    /**
     * Returns false for every code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // While in the background, the result is re-posted every 500 ms as a fresh Message,
            // since the incoming one is recycled after dispatch, until the screen is in front
            // again.
            case MSG_SHOW_GAME_ENDING_DIALOG:
                if (isForeground) {
                    getGameDialog((String) msg.obj);
                } else {
                    Message newMsg = Message.obtain();
                    newMsg.what = msg.what;
                    newMsg.obj = msg.obj;
                    mHandler.sendMessageDelayed(newMsg, 500);
                }
                break;
            // Polls the opposite way: while this screen is in front the check repeats every 500
            // ms; once it is stopped, the progress dialog closes and the selection view returns.
            case MSG_RESET_VIEW:
                if (isForeground) {
                    mHandler.sendEmptyMessageDelayed(MSG_RESET_VIEW, 500);
                } else {
                    dismissProgressDialog();
                    resetView();
                }
                break;
            case MSG_LEFT_CHAT_VIEW_DISMISS:
                // Each dismissal cancels a running fade, then fades the bubble over one second and
                // hides it at the end. The left listener is set on every message; the right one is
                // set once when its animation is created.
                if (leftChatAnimation == null) {
                    leftChatAnimation = new AlphaAnimation(1, 0);
                }
                leftChatAnimation.cancel();
                leftChatAnimation.setDuration(1000);
                leftChatAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvChatLeft.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                tvChatLeft.startAnimation(leftChatAnimation);
                break;
            case MSG_RIGHT_CHAT_VIEW_DISMISS:
                if (rightChatAnimation == null) {
                    rightChatAnimation = new AlphaAnimation(1, 0);
                    rightChatAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tvChatRight.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                rightChatAnimation.cancel();
                rightChatAnimation.setDuration(1000);
                tvChatRight.startAnimation(rightChatAnimation);
                break;
            // Runs 3 minutes after a socket disconnect if the screen still exists: leaves the
            // voice channel, marks it not joined, resets voice state and closes.
            case MSG_CONNECT_OFF:
                ToastUtils.showLongToast("因网络问题，你已退出小屋。");
                VoiceMgr.getInstance().simpleLeaveMai();
                VoiceMgr.getInstance().setJoinChannel(false);
                VoiceMgr.getInstance().resetKeepInitStatus();
                finish();
                break;
        }
        return false;
    }

    /**
     * Sends a platform pk exit with the login uid as both source and destination, only when the IM
     * sender exists and the socket is logged in; otherwise nothing is sent.
     */
    private void sendExitGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketExitGame socketExitGame = new SocketExitGame();
            socketExitGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(socketExitGame);
        }
    }

    /**
     * Shared between the two drawing callbacks of the chat fade decoration.
     */
    Paint mPaint;
    int layerId;
    LinearGradient linearGradient;

    /**
     * Fades the top of the chat list. onDraw opens an offscreen layer before items are drawn, and
     * onDrawOver, which runs after them, masks the top 200 pixels with a DST_IN gradient and
     * restores the layer, so both share layerId in that order. The gradient alpha rises from 0x3a,
     * about 23 percent, at y 0 to full at y 100 and is clamped below that.
     */
    public void doTopGradualEffect() {
        if (mChatRecycleView == null) {
            return;
        }
        mPaint = new Paint();
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0x3a343434, 0xff000000}, null, Shader.TileMode.CLAMP);
        mChatRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                mPaint.setXfermode(null);
                c.restoreToCount(layerId);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    /**
     * An exit notice for the opponent's uid is handled the same as the opponent leaving the hut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoMessageEvent(DoubleAutoTextReceiveEvent event) {
        if ("type_event_room_exit".equals(event.getSubType()) && event.getUid().equals(String.valueOf(othersUid))) {
            LogUtils.i("multi_mai", "private,onGetAutoMessageEvent，对方离开大厅退出--" + event);
            onGetDoublePrivateExitEvent(null);
        }
    }

    /**
     * Set by a socket disconnect and never cleared here.
     */
    private boolean hasConnectOff;

    /**
     * A socket disconnect schedules a forced exit in 3 minutes and records the loss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectFalseEvent event) {
        LogUtils.e("multi_mai", "小屋，sockect断开链接");
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_OFF, 3 * 60 * 1000);
        hasConnectOff = true;
    }

    /**
     * State 0x10 is the state this code logs as reconnected. A reconnect after a recorded loss
     * closes the hut at once; the still pending forced-exit message is removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent event) {
        if (event.getConnectState() == 0x10) {
            LogUtils.e("multi_mai", "小屋，sockect，重连成功");
            if (hasConnectOff) {
                ToastUtils.showLongToast("因网络问题，你已退出小屋。");
                VoiceMgr.getInstance().simpleLeaveMai();
                VoiceMgr.getInstance().setJoinChannel(false);
                VoiceMgr.getInstance().resetKeepInitStatus();
                finish();
            }
        } else {
            LogUtils.e("multi_mai", "小屋，sockect断开链接");
        }
    }

    /**
     * True after the voice join succeeds or error 17 arrives; gates the rejoin attempts in
     * clickMicro and onGetGameMessageEvent.
     */
    public boolean joinChannelSuccess;

    @Override
    protected void onJoinSuccess() {
    }

    /**
     * Starts joining the voice channel named by channelId with this activity as context; results
     * come back through onJoinChannelSuccess and onError.
     */
    public void lianmai(String channelId) {
        LogUtils.i("multi_mai", "2人厅，开始连麦,channelId=" + channelId);
        VoiceMgr.getInstance().startLianmaiForNormal(this, channelId);
    }


    /**
     * Records the join, keeps own and others' audio off, posts a success line and queues
     * task-notify message 7 after 60 seconds. The finally block runs even if the UI part throws,
     * so the voice manager always learns of the join and stores matchId as both keep ids.
     */
    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        joinChannelSuccess = true;
        LogUtils.i("multi_mai", "小屋，onJoinChannelSuccess--" + s);
        VoiceMgr.getInstance().controlOtherMai(false);
        VoiceMgr.getInstance().controlSelfMai(false);
        try {
            setMicState(false);
            LogUtils.i("multi_mai", "Private,onJoinSuccess");
            updateChatUi("", getString(R.string.private_lianmai_success), "type_event_auto_change_type", "", "", "");
            handler.sendEmptyMessageDelayed(7, 60000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VoiceMgr.getInstance().setJoinChannel(true);
            VoiceMgr.getInstance().controlOtherMai(false);
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            VoiceMgr.getInstance().setKeepSuccessRoomId(matchId);
            VoiceMgr.getInstance().setKeepOppositeSuccessRoomId(matchId);
            VoiceMgr.getInstance().initEarPhoneInsert();
        }
    }

    /**
     * Before a join has succeeded, any error other than 17 resets speaker and mic and reports a
     * connection failure. Error 17 is treated as already joined, so later errors are not reported.
     */
    @Override
    public void onError(int error) {
        LogUtils.i("multi_mai", "onError--" + error);
        if (!joinChannelSuccess && error != 17) {
            initErrorSpeakerAndMic();
            onLianmaiError(error);
        }
        if (error == 17) {
            joinChannelSuccess = true;
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        LogUtils.i("multi_mai", "语音房，onLeaveChannel--" + rtcStats);
    }

    /**
     * Forwards voice volume reports to onRoomVolumeIndication.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        onRoomVolumeIndication(speakers, totalVolume);
    }


    /**
     * Once permissions are granted, joins the match channel through the permission-aware start.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        VoiceMgr.getInstance().startLianmaiForNormalWithPermission(matchId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
