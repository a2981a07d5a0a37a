/*
 * Runs a one-to-one chat screen: it reads the peer's id, name and avatar from the launch intent,
 * loads the stored history once through a cursor loader, and shows it in a MsgListAdapter that
 * also handles image, voice, game-invite, room-invite and gift messages. Outgoing messages go
 * through ChatLoadGame or ChatSocketMgr; each send passes oldTimeStamp and isBeenBlacks and then
 * resets oldTimeStamp to now, so the next message can decide whether it needs a time header.
 * Incoming chat, offline batches, game-entry replies, match results and payment results arrive as
 * EventBus events on the main thread. getsSatus, called from onResume, refreshes the block,
 * friend, follow and online state that later sends and UI read. Voice link calls are delegated to
 * VoiceMgr, which this activity joins in initView and leaves in onDestroy, and a proximity sensor
 * moves voice playback between speaker and earpiece.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GameQuitViewHolder;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zhihu.matisse.Matisse;

import io.agora.rtc.IRtcEngineEventHandler;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.blurry.Blurry;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.callback.CursorLoaderCallback;
import mobi.ixderia.littlegamecenter.common.SpaceItemBottomDecoration;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameRep;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.game.GameModelSelectActivity;
import mobi.ixderia.littlegamecenter.game.GameModelStartActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.manager.MagicCoinMgr;
import mobi.ixderia.littlegamecenter.message.ISendListItemOnClickListener;
import mobi.ixderia.littlegamecenter.message.adapter.ChatListAdapter;
import mobi.ixderia.littlegamecenter.message.manager.ChatCommonMgr;
import mobi.ixderia.littlegamecenter.message.manager.ChatLoadGame;
import mobi.ixderia.littlegamecenter.message.manager.ChatSocketMgr;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.GameCancleBean;
import mobi.ixderia.littlegamecenter.modle.GiftData;
import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.IMManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.view.ChatView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.DialogOnceCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatListNewActivity extends BaseAppActivity implements View.OnTouchListener,
        EasyPermissions.PermissionCallbacks, SensorEventListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>,AGEventHandler {
    public static final String GAME_DATA = "GAME_DATA";
    /**
     * Values of the KEY_TYPE extra held in the type field; they choose the quick-reply list,
     * whether the game-invite card is requested, and whether onResume marks the peer online after
     * a match.
     */
    public static final String FROM_GO_TYPE_ZERO = "0";
    public static final String FROM_GO_TYPE_FIRST = "1";
    public static final String FROM_GO_TYPE_SECOND = "2";
    public static final String FROM_GO_TYPE_THREE = "3";
    public static final String FROM_GO_TYPE_FOUR = "4";

    /**
     * Intent extra keys written by startChatActivity and read back in initView; a missing or empty
     * userId makes initView close the screen.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_AVATAR = "avatar";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_PK_ID = "KEY_PK_ID";

    @BindView(R.id.iv_back)
    ImageView mIvback;
    @BindView(R.id.msg_list)
    MessageList msgList;
    @BindView(R.id.chat_input)
    ChatInputView chatInputView;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_lianmai_tip)
    ImageView ivLianmaiTip;
    @BindView(R.id.gview_chat_list)
    RecyclerView mGridView;

    /**
     * 聊天视图
     */
    private ChatView mChatView;
    /**
     * 软键盘管理类
     */
    private InputMethodManager mImm;
    /**
     * 当前窗口
     */
    private Window mWindow;
    //消息详情数据
    private String mTalkUserId;
    private String mTalkUserName;
    private String mTalkUserAvatar;
    //我用户数据
    private String mLoginUserId;
    private String mLoginUserName;
    private String mLoginUserAvatar;

    /**
     * Set in initView and reused as a query argument for the history loader and the unread lookup,
     * and when resetting the session's unread count.
     */
    private int mChatType;
    private IMManager mIMManager;
    /**
     * Request codes handed to EasyPermissions by switchToMicrophoneMode and switchToGalleryMode.
     */
    private final int RC_RECORD_VOICE = 0x01;
    private final int RC_CAMERA = 0x02;
    private final int RC_PHOTO = 0x03;

    //接收礼物对象
    private RecvGiftUtil mRecvGiftUtil;

    @BindView(R.id.title_tv)
    TextView mTvChatNmae;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.chat_head)
    NetworkImageView mchatHead;
    @BindView(R.id.tv_online_or_not)
    TextView mTvOnline;
    @BindView(R.id.iv_lian_mai)
    ImageView mIvLianMai;
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;
    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.recv_gift)
    ReceiveGiftView mRecvGiftView;
    /**
     * Id of a finished match: first taken from the intent, then overwritten by
     * onGetGameEndingEvent. It keys both the stored "gameEnding" text and the success flag read in
     * onResume and getGameDialog.
     */
    private String pkId = "";
    private MsgListAdapter<MyMessage> mAdapter;
    private ImageLoader imageLoader;
    private String type;
    /**
     * Wall-clock milliseconds of the last message this screen added; 0 means none yet. Send
     * helpers receive it to decide whether the new message gets a time header, and each send is
     * followed by resetting it to now.
     */
    private long oldTimeStamp = 0;
    /**
     * Block state from getsSatus. realInviteGame and the retry dialog behave normally only while
     * it is "0"; it stays "0" until the status reply arrives.
     */
    private String isBeenBlacks = "0";
    /**
     * Friend flag from getsSatus, read by setSendChatData to pick the quick-reply list and whether
     * to request the game card.
     */
    private String isFriends = "0";
    /**
     * Reusable buffer of image paths: every image send clears and refills it before passing it to
     * sendIamge.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    /**
     * Every DownNewFile started here is kept so stopDownload can stop them all when the screen is
     * destroyed.
     */
    private List<DownNewFile> mDownloadList = new ArrayList<>();
    /**
     * Set true when startDownLoadService or startDownLoadServiceGame begins and cleared by the
     * first success, so one download triggers at most one invite.
     */
    private boolean flagDown = true;
    /**
     * Throttle state for realInviteGame: numGame counts attempts and numGameTime holds the second
     * a 5-second block began, or 0 when none is active.
     */
    private int numGame = 0;
    private long numGameTime = 0;
    /**
     * Invites sent from this screen with their send second; cancleGame withdraws those still
     * within 60 seconds and then empties the list.
     */
    private ArrayList<GameCancleBean> mGameCancleBeans = new ArrayList<>();
    private MyMessage messageGmae;
    /**
     * Set by getGameDialog when an opponent in the last match was a robot; while true,
     * startLianMai refuses to start a voice link.
     */
    boolean leaveFlag = false;
    /**
     * 距离感应熄屏锁
     */
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    /**
     * 距离感应器
     */
    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * 监听设备变化的接收器
     */
    private ChatListNewActivity.HeadsetDetectReceiver mReceiver;
    /**
     * Guards onLoadFinished so the cursor is turned into messages only once per screen.
     */
    private boolean firstLoad = true;
    /**
     * History rows converted to ChatModel and sorted; loadOfflineGiftAnim indexes into it from the
     * end to find unread gift messages.
     */
    private List<ChatModel> mChatList = new ArrayList<>();
    /**
     * Path of the last voice file sent, used by onFinishRecord to drop a second report of the same
     * recording.
     */
    private String voicePath = "";

    private ChatListAdapter mChatListAdapter;

    /**
     * Ensures setSendChatData requests the game-invite card at most once.
     */
    private boolean onGameInvite = true;
    private List<String> mDataList = new ArrayList<>();
    /**
     * Last game picked for an invite together with its progress bars and origin (fromType 1 from
     * the input menu, 2 from the game card), so a successful payment can rerun the same invite
     * path.
     */
    private GameBean gameBeanCoin;
    private int fromType;
    private CBProgressBar cbCoin;
    private CBProgressBar cbGameCoin;
    /**
     * Set when the peer's status is neither "1" nor "2"; passed to VoiceMgr when a link event
     * arrives.
     */
    private boolean onLineType = false;
    /**
     * Whether the link tip may still be shown; the success callback of detailChatListLianmaiIm
     * clears it.
     */
    private boolean lianmaiTip=true;
    /**
     * Only when true do payment-success events retry the stored invite; opening the gift dialog
     * resets it to false.
     */
    private boolean gameCoin=false;
    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieAnimationView;
    private VoiceBean mCurrentVoiceBean;
    private final String[] mApplicationPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the chat with the given peer; all arguments travel as string extras and are read back
     * by initView, and the slide transition replaces the default animation.
     */
    public static void startChatActivity(Activity mContext, String userId, String userName, String avatar, String type, String pkId) {
        Intent intent = new Intent(mContext, ChatListNewActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_AVATAR, avatar);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PK_ID, pkId);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must happen first because every @BindView field used below is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);

        mImm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mWindow = getWindow();

        mTalkUserId = getIntent().getStringExtra(KEY_USER_ID);
        mTalkUserName = getIntent().getStringExtra(KEY_USER_NAME);
        mTalkUserAvatar = getIntent().getStringExtra(KEY_USER_AVATAR);
        type = getIntent().getStringExtra(KEY_TYPE);
        pkId = getIntent().getStringExtra(KEY_PK_ID);

        // Without a peer id there is nothing to load, so the screen closes at once. The early
        // return skips every registration below, which is why onDestroy null-checks mReceiver and
        // mSensorManager.
        if (TextUtils.isEmpty(mTalkUserId)) {
            GameApplication.showToast("获取信息失败,请稍后再试!");
            finish();
            return;
        }

        // When no user is logged in the three login fields stay null and are later passed on as
        // such to queries and outgoing messages.
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (null != userInfo) {
            mLoginUserId = userInfo.getUid();
            mLoginUserName = userInfo.getNickname();
            mLoginUserAvatar = GainDataUtils.gainUserHead(userInfo);
        }

        //私聊会话类型
        mChatType = 104;
        // Registers the proximity sensor before the adapter exists; onSensorChanged catches the
        // resulting exception if an event arrives before initMsgAdapter runs.
        registerProximitySensorListener();

        // The chat view must be initialised before initMsgAdapter, which attaches the adapter to
        // it.
        mChatView = (ChatView) findViewById(R.id.chat_view);
        mChatView.initModule();
        initMsgAdapter();

        // Listens for headset plug broadcasts so voice playback follows the plug state;
        // unregistered in onDestroy.
        mReceiver = new ChatListNewActivity.HeadsetDetectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, filter);

        // mIMManager has to exist before initLoader, because initLoader calls onCreateLoader right
        // away and that reads mIMManager's query string.
        mIMManager = new IMManager();
        mIMManager.setChatType(mChatType);
        mIMManager.initChat();

        mChatView.setOnTouchListener(this);
        mIvback.setOnClickListener(this);

        mIvLianMai.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mchatHead.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        // Loader id 0 matches the destroyLoader call in onDestroy.
        getSupportLoaderManager().initLoader(0, null, this);
        // Registers this activity as a voice event handler and hands the link buttons to VoiceMgr.
        setLianmai();
        mRecvGiftUtil = new RecvGiftUtil(mRecvGiftView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The header keeps its layout defaults when the intent carried no avatar or name.
        if (!TextUtils.isEmpty(mTalkUserAvatar)) {
            mchatHead.setImageWithUrl(mTalkUserAvatar, R.drawable.mine_head_bg);
        }

        if (!TextUtils.isEmpty(mTalkUserName)) {
            mTvChatNmae.setText(mTalkUserName);
        }

        // The peer id "10000" gets the official badge and a red name; every other peer gets a dark
        // name without the badge.
        if ("10000".equals(mTalkUserId)) {
            ivOfficial.setVisibility(View.VISIBLE);
            mTvChatNmae.setTextColor(0XFFFF5858);
        } else {
            ivOfficial.setVisibility(View.GONE);
            mTvChatNmae.setTextColor(0XFF343434);
        }

        // Touching the text box scrolls the list to the newest message; returning false lets the
        // box still take focus and open the keyboard.
        mChatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return false;
            }
        });

        mChatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Wires the quick-reply grid, the input menu actions, voice recording and camera capture,
        // in that order.
        setSendChatData();
        setMenuClick();
        setRecordVoice();
        setOnCameraCallback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_head:
            case R.id.ll_name:
                // Both the avatar and the name area open the peer's profile with the same jump
                // type.
                Bundle mBundle = new Bundle();
                mBundle.putString("user_id", mTalkUserId);
                mBundle.putString("USER_JUMP_TYPE", "1");
                gotoActivity(UserProfileActivity.class, mBundle);
                break;
            case R.id.iv_back:
                // Withdraws recent game invites first, then clickBack either finishes or asks
                // about an active voice link.
                cancleGame();
                clickBack();
                break;
            case R.id.iv_follow:
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_follow);
                ChatCommonMgr.getInstance().addFollow(this, mTalkUserId, ivFollow);
                break;
            case R.id.iv_lian_mai:
                // Tapping the link button hides its tip for good on this screen.
                if (ivLianmaiTip != null) {
                    ivLianmaiTip.setVisibility(View.GONE);
                }
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_lianmai);
                // Cancels any running match before the room check so a link does not start while
                // matching.
                VoiceRoomSockectMgr.getInstance().filterCanleMatch();
                VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                    @Override
                    public void onRequestSuccess(VoiceBean data) {
                        LogUtils.i("multi_mai", "ChatListNewActivity 点击连麦" + data);
                        // If the server says the user is in a voice room, a confirmation dialog
                        // leaves that room before the link starts; otherwise the link starts right
                        // away. A failed request only shows a toast.
                        if (data != null && data.getIn_room() == 1) {
                            VoiceRoomUtils.showCommonDialog(ChatListNewActivity.this, getString(R.string.voice_start_lianmai_exit_voice_title), getString(R.string.voice_start_lianmai_exit_voice_positive), new IListener() {
                                @Override
                                public void success() {
                                    VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(data.getRoom_id(), data.getType());
                                    startLianMai();
                                }
                            });
                        } else {
                            startLianMai();
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        ToastUtils.showToast("网络异常");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the chat area closes the input menu and hides the keyboard; returning false
        // keeps the touch flowing to the list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ChatInputView mChatInputView = mChatView.getChatInputView();
                if (mChatInputView.getMenuState() == View.VISIBLE) {
                    mChatInputView.dismissMenuLayout();
                }

                try {
                    View v1 = getCurrentFocus();
                    if (mImm != null && v1 != null) {
                        mImm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                        // Restores resize mode after hiding the keyboard so the layout shrinks
                        // again next time the keyboard opens.
                        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Forwarding the up event as a click keeps accessibility services able to trigger
                // the view.
                v.performClick();
                break;
            default:
                break;
        }
        return false;
    }

    @NonNull
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The three selection arguments are bound in this order: login user, chat type, peer; they
        // must line up with the placeholders in mIMManager's query string.
        String mQuery = mIMManager.getQuerySQL();

        String[] mQueryCondition = {
                mLoginUserId, String.valueOf(mChatType), mTalkUserId
        };

        return new CursorLoaderCallback(this, HGDBConfig.ChatTable.CHAT_URI, null, mQuery, mQueryCondition, null);
    }

    @Override
    public void onLoadFinished(@NonNull android.support.v4.content.Loader<Cursor> loader, Cursor data) {

        // Only the first cursor delivered is read. Later deliveries after the table changes fall
        // through without touching the list; new messages reach the screen through the EventBus
        // handlers instead.
        if (firstLoad) {
            ChatCommonMgr.getInstance().setMessageHead(mLoginUserId, mTalkUserId);
            firstLoad = false;
            //清空数据
            if (null != mChatList && mChatList.size() > 0) {
                mChatList.clear();
            }
            //将数据转换成ChatModel
            while (null != data && data.moveToNext()) {
                String msgBody = data.getString(data.getColumnIndex("chat_body"));

                ChatModel mChatModel = ChatUtil.getChatModel(msgBody, mTalkUserId);
                if (null == mChatModel) {
                    continue;
                }
                //存储数据库数据
                mChatModel.setBodyJson(msgBody);
                //存储用户信息
                ChatUser mUser = new ChatUser();
                mUser.setHeadImg(data.getString(data.getColumnIndex("user_avatar")));
                mUser.setUserId(data.getString(data.getColumnIndex("chat_user_id")));
                mUser.setNickName(data.getString(data.getColumnIndex("user_name")));
                mChatModel.setChatUser(mUser);
                //其他信息
                mChatModel.setMessageTimestamp(data.getLong(data.getColumnIndex("message_timestamp")));
                mChatModel.setMessageId(data.getString(data.getColumnIndex("message_id")));
                mChatModel.setMessageActionType(data.getInt(data.getColumnIndex("chat_action_type")));
                mChatModel.setMessageState(data.getInt(data.getColumnIndex("message_state")));
                mChatModel.setGameImage(data.getString(data.getColumnIndex("message_game_image")));
                mChatModel.setGameName(data.getString(data.getColumnIndex("message_game_name")));
                mChatModel.setGameStatus(data.getString(data.getColumnIndex("message_game_status")));
                mChatModel.setGameId(data.getString(data.getColumnIndex("message_game_id")));
                mChatModel.setMessageContent(data.getString(data.getColumnIndex("message_content")));
                //讲数据存储到数据集
                mChatList.add(mChatModel);
            }

            // Rows are sorted with ChatModel's comparator before conversion so the adapter
            // receives them in chronological order.
            Collections.sort(mChatList, new ChatModel.ComparatorChatModelWrapperAnother());

            // An empty history adds nothing and skips the scroll, but loadOfflineGiftAnim still
            // runs.
            if (mAdapter != null && null != mChatList && mChatList.size() > 0)  {
                mAdapter.addToEndChronologically(ChatCommonMgr.getInstance().getMessages(this, mChatList, mTalkUserId, mLoginUserId, mLoginUserName, mLoginUserAvatar));
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
            }
            // Runs after mChatList is complete because it picks the unread gift messages from its
            // tail.
            loadOfflineGiftAnim();
            return;
        }
    }

    @Override
    public void onLoaderReset(@NonNull android.support.v4.content.Loader<Cursor> loader) {

    }

    private void setSendChatData() {
        // The invite card is requested for type "4", or for type "1" while isFriends is "0";
        // setGameInvite clears onGameInvite so it happens once.
        if (onGameInvite) {
            if (FROM_GO_TYPE_FOUR.equals(type)) {
                setGameInvite();
            } else if (FROM_GO_TYPE_FIRST.equals(type) && isFriends.equals("0")) {
                setGameInvite();
            }
        }

        // Picks the quick-reply phrases by type. For type "1" with a friend the grid is hidden
        // instead, and any other type keeps the empty list.
        if (FROM_GO_TYPE_THREE.equals(type)) {
            mDataList = Arrays.asList(CommonUtils.getChatListFirst());
        } else if (FROM_GO_TYPE_FIRST.equals(type)) {
            if (isFriends.equals("0")) {
                mDataList = Arrays.asList(CommonUtils.getChatListThird());
            } else {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
            }
        } else if (FROM_GO_TYPE_SECOND.equals(type)) {
            mDataList = Arrays.asList(CommonUtils.getChatListSecond());
        }


        // Focusing the text box hides the quick-reply grid.
        chatInputView.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    ChatCommonMgr.getInstance().setChatListGone(mGridView);
                }
            }
        });

        ISendListItemOnClickListener listener = new ISendListItemOnClickListener() {
            @Override
            public void onClick(View v, String t, int position) {
                // After any reply is used, later replies come from the third list.
                mDataList = Arrays.asList(CommonUtils.getChatListThird());

                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_reply);
                // The sent text is the tapped phrase plus the emoji at the same position in the
                // emoji array for this type; for other types the suffix is empty, so only the
                // phrase is sent.
                String result = "";
                if (FROM_GO_TYPE_THREE.equals(type)) {
                    result = Arrays.asList(CommonUtils.getChatEmojiFirst()).get(position);
                } else if (FROM_GO_TYPE_FIRST.equals(type)) {
                    result = Arrays.asList(CommonUtils.getChatEmojiThird()).get(position);
                } else if (FROM_GO_TYPE_SECOND.equals(type)) {
                    result = Arrays.asList(CommonUtils.getChatEmojiSecond()).get(position);
                }
                ChatLoadGame.getInstance().sendCommentText(ChatListNewActivity.this, mAdapter, oldTimeStamp, isBeenBlacks, t + result, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();

                ChatCommonMgr.getInstance().setChatListGone(mGridView);
            }
        };

        mChatListAdapter = new ChatListAdapter(this, mDataList, type, listener);
        // A 13-unit bottom gap is added between grid items.
        mGridView.addItemDecoration(new SpaceItemBottomDecoration(13));

        // Two rows scrolling sideways: StaggeredGridLayoutManager with HORIZONTAL orientation
        // treats the span count as rows.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mGridView.setLayoutManager(mLayoutManager);
        mGridView.setAdapter(mChatListAdapter);
    }

    private void setGameInvite() {
        // Cleared before the request so repeated calls never ask twice, even if the request fails.
        onGameInvite = false;
        MeaageManager.newInstance().requestGameList(mTalkUserId, new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(List<GameList> data) {
                // The returned game list is handed to GameQuitViewHolder together with the image
                // loader, and a local EVENT_GAME card is then added showing those games.
                GameQuitViewHolder.setImageData(data, imageLoader);

                MyMessage gameMessage = new MyMessage(null, IMessage.MessageType.EVENT_GAME.ordinal());
                DefaultUser defaultUser = new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar);
                gameMessage.setUserInfo(defaultUser);

                // The card is stamped one second ahead of now: at 1000.4 s the integer division
                // gives 1000, timeStamp becomes 1001, and the header shows 1,001,000 ms.
                long timeCurrent = (System.currentTimeMillis() / 1000);
                long timeStamp = timeCurrent + 1;
                String msgGameId = UniqueMsgIdUtil.getUniqueStringMsgId();

                gameMessage.setMessageId(msgGameId);

                // With no earlier message the header always shows; otherwise it is blank when
                // isCloseEnough judges the two times close.
                if (oldTimeStamp == 0) {
                    gameMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(timeStamp * 1000L)));
                } else {
                    if (ChatDateUtil.isCloseEnough(timeStamp * 1000L, oldTimeStamp)) {
                        gameMessage.setTimeString("");
                    } else {
                        gameMessage.setTimeString(ChatDateUtil.getTimestampString(new Date(timeStamp * 1000L)));
                    }
                }
                oldTimeStamp = System.currentTimeMillis();
                gameMessage.setMessageStatus(IMessage.MessageStatus.EVENT_GAME);
                // addToStart with true inserts the card as the newest item and scrolls to it. A
                // failed request adds no card.
                mAdapter.addToStart(gameMessage, true);
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * 方法描述：注册距离感应器监听
     */
    private void registerProximitySensorListener() {
        // The wake lock is only created here; setScreenOff acquires it. Any failure is printed and
        // leaves the sensor unregistered.
        try {
            mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    getClass().getName());
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(this, mSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            // With a wired headset or Bluetooth audio the sensor is ignored, so a call held to the
            // ear never turns off the screen.
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            }

            // While a voice clip plays, a reading at or above the sensor's maximum range counts as
            // far: audio goes back to mode 0 and the screen stays on. A closer reading switches to
            // mode 2, replays the current clip and turns the screen off.
            if (mAdapter.getMediaPlayer().isPlaying()) {
                if (event.values[0] >= mSensor.getMaximumRange()) {
                    mAdapter.setAudioPlayByEarPhone(0);
                    setScreenOn();
                } else {
                    mAdapter.setAudioPlayByEarPhone(2);
                    ViewHolderController.getInstance().replayVoice();
                    setScreenOff();
                }
            } else {
                // With nothing playing, any held lock is released so the screen cannot stay dark.
                if (null != mWakeLock && mWakeLock.isHeld()) {
                    mWakeLock.release(); //释放设备电源锁
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 方法描述：设置屏幕亮起
     */
    private void setScreenOn() {
        if (mWakeLock != null) {
            // Disabling reference counting makes one release free the lock however many times
            // setScreenOff acquired it; the field is nulled so setScreenOff builds a fresh one.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release(); //释放设备电源锁
            mWakeLock = null;
        }
    }

    /**
     * 方法描述：设置屏幕暗掉
     */
    private void setScreenOff() {
        // Rebuilds the lock after setScreenOn nulled it; acquire without a timeout keeps it held
        // until setScreenOn or onSensorChanged releases it.
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        }
        mWakeLock.acquire(); //屏幕暗掉
    }

    /**
     * 方法描述：初始化消息适配器
     */
    private void initMsgAdapter() {

        imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // Avatar strings naming a drawable are resolved locally: "R.drawable.mine_head_bg"
                // becomes "mine_head_bg", which getIdentifier maps to the resource id in this
                // package.
                if (string.contains("R.drawable")) {
                    int defaultAvatar = getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName());
                    avatarImageView.setImageResource(defaultAvatar);
                } else {
                    // Glide refuses loads for a destroyed activity, so each Glide call is skipped
                    // off the main thread or after destruction.
                    if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                        Glide.with(ChatListNewActivity.this).load(string)
                                .apply(new RequestOptions().placeholder(R.drawable.mine_head_bg))
                                .into(avatarImageView);
                    }
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {
                ChatCommonMgr.getInstance().setImage(ChatListNewActivity.this, imageView, string);
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    // Glide's frame option takes microseconds, so the cover is the frame at 5
                    // seconds, decoded at 200 by 400.
                    Glide.with(ChatListNewActivity.this)
                            .asBitmap()
                            .load(uri)
                            .apply(new RequestOptions()
                                    .frame(5000000)
                                    .override(200, 400))
                            .into(imageCover);
                }
            }

            @Override
            public void loadGame(ImageView imageCover, String uri) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    ChatCommonMgr.getInstance().loadCommonImage(ChatListNewActivity.this, imageCover, uri);
                }
            }

            @Override
            public void loadInviteGame(ImageView imageCover, String uri) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    ChatCommonMgr.getInstance().loadCommonImage(ChatListNewActivity.this, imageCover, uri);
                }
            }

            @Override
            public void loadEmojiImage(ImageView imageCover, String uri, boolean isGif) {
                if (Util.isOnMainThread() && !ChatListNewActivity.this.isDestroyed()) {
                    // GIF emoji load through the application context and cache the decoded
                    // resource on disk; static emoji use the same path as other images.
                    if (isGif) {
                        Glide.with(getApplicationContext())
                                .load(uri)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.aurora_picture_not_found)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(imageCover);
                    } else {
                        ChatCommonMgr.getInstance().setImage(ChatListNewActivity.this, imageCover, uri);
                    }
                }
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        // One adapter serves the whole screen; the listeners below route its clicks back into this
        // activity.
        mAdapter = new MsgListAdapter<>("0", holdersConfig, imageLoader);

        // 单击消息事件
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                // Image messages open the slide viewer over the adapter's images.
                if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    ChatCommonMgr.getInstance().toImageSlide(ChatListNewActivity.this, message, mAdapter);
                } else if (message.getType() == IMessage.MessageType.SEND_GAME.ordinal()
                        || message.getType() == IMessage.MessageType.RECEIVE_GAME.ordinal()) {
                    // A game message is replayed only when its status equals this exact string;
                    // any other status ignores the click.
                    if ("再来一局".equals(message.getGameStatus())) {
                        ChatLoadGame.getInstance().againGame(ChatListNewActivity.this, message, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        oldTimeStamp = System.currentTimeMillis();
                    }
                } else if (message.getType() == IMessage.MessageType.RECEIVE_NOTIFI.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_NOTIFI.ordinal()) {
                    // Notification messages open their link in the in-app web view with an empty
                    // title.
                    WebViewCommonActivity.jumpActivity(ChatListNewActivity.this, "", message.getNotifiLink());
                } else if (message.getType() == IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_ROOM_INVITE.ordinal()) {
                    // Room invites are rate-limited, refused while a voice channel is joined, and
                    // show as dissolved when the room id is empty.
                    if (VoiceRoomUtils.isFastClick()) {
                        ToastUtils.showToast("点击太频繁");
                        return;
                    }
                    //点击分享的房间卡片
                    String roomId = message.getRoomId();
                    if (!TextUtils.isEmpty(roomId)) {
                        if (VoiceMgr.getInstance().isJoinChannel()) {
                            ToastUtils.showToast("请先退出当前会话语音");
                            return;
                        }

                        LogUtils.i("multi_mai","聊天框，分享房间Id--"+roomId+",房间类型="+message.getFromWhere());
                        // The progress dialog covers the room lookup and is dismissed on both
                        // success and error.
                        showProgressDialog();
                        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
                            @Override
                            public void onRequestSuccess(VoiceBean data) {
                                LogUtils.i("multi_mai","聊天框，voicebean--"+data);
                                dismissProgressDialog();
                                // Already in a voice room. As its owner, the user must confirm
                                // closing it before joining another. Otherwise a different room is left
                                // first, while the same room is re-entered with isSameRoomId true.
                                if (data != null && data.getIn_room() == 1) {
                                    if (AccountManager.newInstance().getLoginUid().equals(data.getOwner())
                                            && !data.getRoom_id().equals(message.getRoomId())) {
                                        //是房主
                                        VoiceRoomUtils.showCommonDialog(ChatListNewActivity.this, "退出自己的房间，才能加入新的语音房",
                                                "关闭并加入", new IListener() {
                                                    @Override
                                                    public void success() {
                                                        VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(data.getRoom_id(), data.getType());
                                                        jumpToActivity(message,false);
                                                    }
                                                });
                                    } else {
                                        if (!data.getRoom_id().equals(message.getRoomId())) {
                                            //如果收到的邀请不是自己所在的房间,先退出，再加入
                                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(data.getRoom_id(), data.getType());
                                        }
                                        jumpToActivity(message,data.getRoom_id().equals(message.getRoomId()) );
                                    }
                                } else {
                                    //没在房间里
                                    jumpToActivity(message,false);
                                }
                            }

                            @Override
                            public void onRequestError(int code, String msg) {
                                dismissProgressDialog();
                                LogUtils.i("multi_mai",code+"聊天框，voicebean,onRequestError--"+msg);
                                ToastUtils.showToast(msg);
                            }
                        });

                    } else { // 房间Id为空，提示聊天室已解散
                        ToastUtils.showToast("聊天室已解散");
                    }
                }
            }
        });

        // 长按消息事件
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View v, MyMessage message) {
                // Only text messages react to a long press, opening the copy dialog for their
                // text.
                if (message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal()
                        || message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    ChatCommonMgr.getInstance().showLongClickDialog(ChatListNewActivity.this, message.getText(), true);
                }
            }
        });

        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
                // The sender is cast to DefaultUser, matching how this screen builds message
                // users.
                DefaultUser userInfo = (DefaultUser) message.getFromUser();

                Bundle mBundle = new Bundle();
                mBundle.putString("user_id", userInfo.getId());
                mBundle.putString("USER_JUMP_TYPE", "1");
                gotoActivity(UserProfileActivity.class, mBundle);
            }
        });

        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage message) {
                // Only failed messages can be retried, and only while the peer has not blocked the
                // user.
                if (message.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED) {
                    if ("0".equals(isBeenBlacks)) {
                        showLongClickSendDialog(message);
                    }
                }
            }
        });

        mAdapter.setOnRefuseClickListener(new MsgListAdapter.OnMsgRefuseViewClickListener<MyMessage>() {
            @Override
            public void onRefuseViewClick(MyMessage message) {
                // Refusing a game invite goes to the server; any other refusable message is marked
                // INVITE locally and redrawn.
                if (message.getType() == IMessage.MessageType.SEND_GAME.ordinal() || message.getType() == IMessage.MessageType.RECEIVE_GAME.ordinal()) {
                    ChatSocketMgr.getInstance().sendSokectRefuseInvite(ChatListNewActivity.this, mTalkUserId, message, mAdapter);
                } else {
                    message.setMessageStatus(IMessage.MessageStatus.INVITE);
                    mAdapter.updateMessage(message.getMessageId(), message);
                }
            }
        });

        mAdapter.setOnReceiveClickListener(new MsgListAdapter.OnMsgReceiveViewClickListener<MyMessage>() {
            @Override
            public void onReceiveViewClick(MyMessage message, CBProgressBar cbProgressBar) {
                // The local game id and its stored install path come first; the bundled game
                // record is then looked up in Realm.
                String localGameId = GameContentIfElse.returnGameId(message.getGameId());
                String pathname = SpApi.getStringByGameKey(ChatListNewActivity.this, localGameId, "");
                SpApi.getStringByKey(ChatListNewActivity.this, "mac" + localGameId, "");
                Realm mRealm = Realm.getDefaultInstance();
                mobi.ixderia.littlegamecenter.modle.GameList bean = mRealm.where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", localGameId).findFirst();

                // A game that needs a newer app version shows the update dialog and is not
                // started.
                if (null != bean && GameNotEqualAppManager.getInstance().checkUpgrade(bean.getStatus())) {
                    GameNotEqualAppManager.getInstance().showUpdateDialog(ChatListNewActivity.this, bean.getGame_name());
                } else {
                    // If the local game is outdated, old files are deleted when required and the
                    // download runs before accepting; a game without a Realm record is treated as
                    // up to date and accepted directly.
                    boolean isGameUpdate = null != bean && GameContentIfElse.ifElseDownGame(ChatListNewActivity.this, localGameId, bean.getHot_update_version());
                    if (isGameUpdate) {
                        boolean isGameDown = GameContentIfElse.ifElseDeleteGameFile(ChatListNewActivity.this, localGameId);
                        if (isGameDown) {
                            DownNewFile.deleteDir(new File(pathname));
                        }
                        startDownLoadGame(localGameId, cbProgressBar, message, bean.getHot_update_url(), bean.getHot_update_version());
                    } else {
                        gameAccept(message, pathname);
                    }
                }
            }
        });

        mAdapter.setOnGameClickListener(new MsgListAdapter.OnMsgGameClickListener() {
            @Override
            public void onGameViewClick(GameList gameList, CBProgressBar mProgressBar) {
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_invite_game);
                // The tapped game is copied into a GameBean and kept with its progress bar under
                // fromType 2, so a later payment result can replay the invite.
                GameBean mGameBean = new GameBean();
                mGameBean.setGameId(gameList.getGame_id());
                mGameBean.setGameName(gameList.getGame_name());
                mGameBean.setHot_update_version(gameList.getHot_update_version());
                mGameBean.setGamePath(gameList.getMedian_cover_url());
                mGameBean.setUpdatePath(gameList.getHot_update_url());
                ifElseFileDownGame(mGameBean, mProgressBar);
                gameBeanCoin = mGameBean;
                cbGameCoin = mProgressBar;
                fromType = 2;
            }
        });

        // The adapter is attached only after every listener is set, and the list starts at
        // position 0.
        mChatView.setAdapter(mAdapter);
        mAdapter.getLayoutManager().scrollToPosition(0);
    }


    private void jumpToActivity(MyMessage message,boolean isSameRoomId) {
        // fromWhere 2 opens the two-person room and 1 opens a normal room, passing whether the
        // user is already inside it; other values do nothing.
        if (message.getFromWhere() == 2) {
            VoiceDoubleRoomActivity.startDoubleRoomActivity(ChatListNewActivity.this, message.getRoomId(), message.getRoomTitle());
        } else if (message.getFromWhere() == 1) {
            VoiceRoomActivity.startRoomActivity(ChatListNewActivity.this, message.getRoomId(), 1, isSameRoomId,false);
        }
    }

    private void showLongClickSendDialog(MyMessage message) {

        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage(getString(R.string.msg_again_send));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Resending dispatches by message type; text, voice and game go straight to
                // ChatLoadGame and oldTimeStamp moves to now.
                if (message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                    ChatLoadGame.getInstance().againText(ChatListNewActivity.this, message, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                } else if (message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    // Images need a live IM service and a logged-in socket; otherwise only the
                    // network toast appears.
                    if (null != IMService.sendManage() && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        mPathList.clear();
                        mPathList.add(message.getMediaFilePath());
                        ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        oldTimeStamp = System.currentTimeMillis();
                    } else {
                        ToastUtils.showToast(getString(R.string.network_settings));
                    }
                } else if (message.getType() == IMessage.MessageType.SEND_VOICE.ordinal()) {
                    ChatLoadGame.getInstance().againVoice(ChatListNewActivity.this, message, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                } else if (message.getType() == IMessage.MessageType.SEND_GAME.ordinal()) {
                    ChatLoadGame.getInstance().againGame(ChatListNewActivity.this, message, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                    oldTimeStamp = System.currentTimeMillis();
                }
            }
        });

        builder.create().show();
    }

    private void gameAccept(MyMessage message, String pathname) {
        // Matching is cancelled first. A game whose type is "1" returns here without being
        // accepted.
        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        mobi.ixderia.littlegamecenter.modle.GameList mList = GameContentIfElse.gainGameList(message.getGameId());
        if (mList != null && "1".equals(mList.getGame_type())) {
            return;
        }

        // A voice room recorded in preferences is left before the game starts, so the user is not
        // in both.
        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
        ChatLoadGame.getInstance().realGameAccept(this, message, mAdapter, pathname, mTalkUserId, mTalkUserName, mTalkUserAvatar);
    }

    private void sendInviteGame(GameBean game) {
        // Type "1" games send the invite while staying in any voice room; others leave the stored
        // room first.
        String localGameId = GameContentIfElse.returnGameId(game.getGameId());

        VoiceRoomSockectMgr.getInstance().filterCanleMatch();
        mobi.ixderia.littlegamecenter.modle.GameList mList = Realm.getDefaultInstance().where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", localGameId).findFirst();
        if (mList != null && "1".equals(mList.getGame_type())) {
            realInviteGame(game);
            return;
        }

        if (!TextUtils.isEmpty(SpApi.getVoiceRoomId())) {
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
        realInviteGame(game);
    }

    private void realInviteGame(GameBean game) {
        long timeCurrent = (System.currentTimeMillis() / 1000);
        //多次发送判断,3次后5秒内不能发送
        numGame = numGame + 1;
        if (numGameTime != 0) {
            if (timeCurrent - numGameTime < 5) {
                sendEventMsg(getString(R.string.send_game_often), false);
                return;
            } else {
                numGameTime = 0;
                numGame = 1;
            }
        } else {
            if (numGame > 3) {
                numGame = 0;
                numGameTime = (System.currentTimeMillis() / 1000);
                sendEventMsg(getString(R.string.send_game_often), false);
                return;
            }
        }

        messageGmae = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
        DefaultUser defaultUser = new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar);
        messageGmae.setUserInfo(defaultUser);
        messageGmae.setMediaFilePath(game.getGamePath());
        messageGmae.setGameName(game.getGameName());
        messageGmae.setGameId(game.getGameId());
        messageGmae.setUpdatePath(game.getUpdatePath());

        long timeStamp = (System.currentTimeMillis() / 1000);
        String msgGameId = UniqueMsgIdUtil.getUniqueStringMsgId();

        messageGmae.setMessageId(msgGameId);
        messageGmae.setUpdateTime((int) timeStamp);
        // The card's countdown ends 60 000 ms from now, the same window cancleGame uses.
        messageGmae.setCountTime(System.currentTimeMillis() + 60000);

        if (oldTimeStamp == 0) {
            messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(timeStamp * 1000L)));
        } else {
            if (ChatDateUtil.isCloseEnough(timeStamp * 1000L, oldTimeStamp)) {
                messageGmae.setTimeString("");
            } else {
                messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(timeStamp * 1000L)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();

        // Not blocked and online: the invite goes over the socket, shows as sent, is persisted,
        // and is recorded for cancleGame. Offline, only a toast shows; the throttle count has
        // already risen.
        if ("0".equals(isBeenBlacks)) {
            if (GainDataUtils.socketLoginStatus()) {
                ChatSocketMgr.getInstance().sendSokectGameInvite(mTalkUserId, msgGameId, game.getGameId(), game.getGameName(), game.getGamePath(), 0);
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(game.getGamePath(), game.getGameName(), game.getGameId(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgGameId, false, timeStamp);
                GameCancleBean gameOne = new GameCancleBean();
                gameOne.setMsgId(msgGameId);
                gameOne.setTime(timeCurrent);
                gameOne.setGameId(game.getGameId());
                gameOne.setGameName(game.getGameName());
                gameOne.setGamePath(game.getGamePath());
                mGameCancleBeans.add(gameOne);
            } else {
                ToastUtils.showToast(getString(R.string.network_settings));
            }
        } else {
            // When blocked, the invite is shown and stored as failed and a notice follows; nothing
            // goes over the socket.
            if (GainDataUtils.socketLoginStatus()) {
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(game.getGamePath(), game.getGameName(), game.getGameId(), mTalkUserId, mTalkUserName, mTalkUserAvatar, msgGameId, true, timeStamp);
                sendEventMsg(getString(R.string.message_rejection), true);
            } else {
                ToastUtils.showToast(getString(R.string.network_settings));
            }
        }
    }

    private void sendEventMsg(String msg, boolean mFlag) {
        // Notices are added as event messages and, like sends, move oldTimeStamp to now.
        ChatLoadGame.getInstance().sendEventMsg(msg, mFlag, oldTimeStamp, mAdapter, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        oldTimeStamp = System.currentTimeMillis();
    }

    private void cancleGame() {
        long timeCurrent = (System.currentTimeMillis() / 1000);
        if (mGameCancleBeans.size() > 0) {
            for (int i = 0; i < mGameCancleBeans.size(); i++) {
                // Withdraws each invite sent within 60 seconds by resending it with code 3: an
                // invite from second 100 is withdrawn at 150 but not at 170. The list is emptied
                // either way.
                if (timeCurrent - mGameCancleBeans.get(i).getTime() <= 60L) {
                    ChatSocketMgr.getInstance().sendSokectGameInvite(mTalkUserId, mGameCancleBeans.get(i).getMsgId(), mGameCancleBeans.get(i).getGameId(), mGameCancleBeans.get(i).getGameName(), mGameCancleBeans.get(i).getGamePath(), 3);
                }
            }
            mGameCancleBeans.clear();
        }
    }

    private void setOnCameraCallback() {
        if (mChatView == null) return;
        mChatView.setOnCameraCallbackListener(new OnCameraCallbackListener() {
            @Override
            public void onTakePictureCompleted(String photoPath) {
                mPathList.clear();
                // An empty photo path leaves the list empty, and it is still passed to sendIamge.
                if (!TextUtils.isEmpty(photoPath)) {
                    mPathList.add(photoPath);
                }
                ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
            }

            @Override
            public void onStartVideoRecord() {
            }

            @Override
            public void onFinishVideoRecord(String videoPath) {
            }

            @Override
            public void onCancelVideoRecord() {
            }
        });
    }

    private void setRecordVoice() {
        if (mChatView == null) return;
        mChatView.setRecordVoiceListener(new RecordVoiceListener() {
            @Override
            public void onStartRecord() {
                // set voice file path, after recording, audio file will save here
                mChatView.setStartAnim();
                // Recordings go to a voice folder on external storage, created on first use; each
                // file is named by the current time in the pattern shown.
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice";
                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                mChatView.setRecordVoiceFile(destDir.getPath(), DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)) + "");
            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                mChatView.setStopAnim();
                // A recording with an empty path is dropped silently.
                if (TextUtils.isEmpty(voiceFile.getPath())) {
                    return;
                }
                // The same path reported twice shows the under-time toast instead of sending
                // again.
                if (voicePath.equals(voiceFile.getPath())) {
                    GameApplication.showToast(getString(R.string.under_time));
                    return;
                }
                voicePath = voiceFile.getPath();
                ChatLoadGame.getInstance().sendLocalVoice(ChatListNewActivity.this, mAdapter, oldTimeStamp, duration, isBeenBlacks, voiceFile.getPath(), mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }

            @Override
            public void onCancelRecord() {
                mChatView.setStopAnim();
            }

            @Override
            public void onPreviewCancel() {
                mChatView.setStopAnim();
            }

            @Override
            public void onPreviewSend() {
                mChatView.setStopAnim();
            }

            @Override
            public void onPermissions() {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both branches open this app's system settings page; the check picks the intent
                // form by API level 9.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        });
    }

    private void setMenuClick() {
        if (mChatView == null) return;
        mChatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                // Empty input returns false and sends nothing; any other input is sent and returns
                // true.
                if (input.length() == 0) {
                    return false;
                }
                ChatLoadGame.getInstance().sendText(ChatListNewActivity.this, mAdapter, oldTimeStamp, isBeenBlacks, input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
                return true;
            }

            @Override
            public void onSendFiles(List<FileItem> list) {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);

                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only image items are sent; other file types are dropped.
                mPathList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == FileItem.Type.Image) {
                        mPathList.add(list.get(i).getFilePath());
                    }
                }

                ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }

            @Override
            public boolean switchToMicrophoneMode() {

                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send_voice);

                ChatCommonMgr.getInstance().setChatListGone(mGridView);

                ChatCommonMgr.getInstance().scrollToBottom(mChatView);

                // Returns whether recording may start now; when permissions are missing it asks
                // for them and returns false, and the answer arrives through
                // onRequestPermissionsResult.
                boolean hasPermission;
                String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(ChatListNewActivity.this, perms)) {
                    hasPermission = false;
                    EasyPermissions.requestPermissions(ChatListNewActivity.this,
                            ChatListNewActivity.this.getResources().getString(R.string.rationale_record_voice), RC_RECORD_VOICE, perms);
                } else {
                    hasPermission = true;
                }
                return hasPermission;
            }

            @Override
            public boolean switchToGalleryMode() {

                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send_gallery);

                ChatCommonMgr.getInstance().setChatListGone(mGridView);

                ChatCommonMgr.getInstance().scrollToBottom(mChatView);

                boolean hasPermission;
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(ChatListNewActivity.this, perms)) {
                    hasPermission = false;
                    EasyPermissions.requestPermissions(ChatListNewActivity.this,
                            ChatListNewActivity.this.getResources().getString(R.string.rationale_photo), RC_PHOTO, perms);
                } else {
                    hasPermission = true;
                }
                // The photo panel is refreshed even when permission was just requested and not yet
                // granted.
                mChatView.getChatInputView().getSelectPhotoView().updateData();
                return hasPermission;
            }

            @Override
            public void switchToCameraMode() {
                // This menu action withdraws pending invites and opens the gift dialog for the
                // peer.
                cancleGame();
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                gameCoin=false;
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.room_double_chat_gift);
                SendGiftDialog dialog = new SendGiftDialog(ChatListNewActivity.this);
                dialog.setScene(1);
                dialog.setOtherUid(mTalkUserId)
                        .setOtherAvatar(mTalkUserAvatar)
                        .show();
                dialog.setSendGiftListener(new SendGiftDialog.SendGiftListener() {
                    @Override
                    public void onSuccess(GiftListBean giftInfo, int count) {
                        // After the gift is sent, the same gift is shown locally in the banner
                        // with the user as giver and the peer as receiver, plus its animation when
                        // its id is not 0.
                        ChatLoadGame.getInstance().sendGift(ChatListNewActivity.this, mAdapter, oldTimeStamp, isBeenBlacks, giftInfo.getId(),
                                giftInfo.getMovie(),giftInfo.getName(),giftInfo.getPrice(), count, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                        oldTimeStamp = System.currentTimeMillis();
                        //调用接受礼物方法
                        RecvGiftUtil.ItemBean giftMsg = new RecvGiftUtil.ItemBean();
                        giftMsg.setCount(count);
                        giftMsg.setSeries(mRecvGiftUtil.isSeries(giftMsg.getCount()));
                        giftMsg.setGiftBg(giftInfo.getColor_code());
                        giftMsg.setGiftImg(giftInfo.getGift_image());
                        giftMsg.setUserName1(mLoginUserName);
                        giftMsg.setUserImg1(mLoginUserAvatar);
                        giftMsg.setUserName2(mTalkUserName);
                        giftMsg.setUserImg2(mTalkUserAvatar);
                        mRecvGiftUtil.addItem(giftMsg);
                        int animId = giftInfo.getMovie();
                        if (animId != 0) {
                            GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                        }

                    }

                });
            }

            @Override
            public boolean switchToEmojiMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);
                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return true;
            }

            @Override
            public boolean switchToGameMode() {
                ChatCommonMgr.getInstance().setChatListGone(mGridView);

                ChatCommonMgr.getInstance().scrollToBottom(mChatView);
                return true;
            }

            @Override
            public void onSendGame(GameBean mGameBean, final CBProgressBar cbProgressBar) {

                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send_game);

                // Input-menu games are recorded under fromType 1 with their own progress bar.
                ifElseFileDown(mGameBean, cbProgressBar);
                gameBeanCoin = mGameBean;
                cbCoin = cbProgressBar;
                fromType = 1;
            }

            @Override
            public void selectAllPhone() {
                // Opens the album with at most nine pictures, without cropping.
                CommonUtils.getAlbumIsCropPhone(ChatListNewActivity.this, false, 9);
            }

            @Override
            public void onSendEmoji(EmojiData mEmoji) {
                ChatLoadGame.getInstance().sendEmoji(ChatListNewActivity.this, mAdapter, oldTimeStamp, isBeenBlacks, mEmoji, mTalkUserId, mTalkUserName, mTalkUserAvatar);
                oldTimeStamp = System.currentTimeMillis();
            }
        });
    }

    private void showSendGameDialog(final GameBean mGameBean, final CBProgressBar mProgressBar, final CBProgressBar mGameProgressBar, final int from) {
        DialogOnceCommon.Builder builder = new DialogOnceCommon.Builder(this);
        builder.setMessage("发起约战需要支付1魔力币哦，若对方没有应战，魔力币将会退回你的账户。");
        builder.setTitle("私人邀约");
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("支付1魔力币发起约战", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(MagicCoinMgr.getInstance().getMagicCoin()) && !"0".equals(MagicCoinMgr.getInstance().getMagicCoin())) {
                    if (from == 1) {
                        ifElseFileDown(mGameBean, mProgressBar);
                    } else {
                        ifElseFileDownGame(mGameBean, mGameProgressBar);
                    }

                    UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                    UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.chat_click_send_game);

                } else {
                    UMengEventUtil.onEvent(ChatListNewActivity.this, UMengEventUtil.UMengEvent.ticket_ad_dialog_pay);
                    gameCoin = true;
                    new BuyCoinPopouWindow(ChatListNewActivity.this).showPayItemView(ivFollow,0,1);
                }
            }
        });
        builder.create().show();
    }


    private void checkApplicationPermission() {
        if (!EasyPermissions.hasPermissions(this, mApplicationPermission)) {
            EasyPermissions.requestPermissions(this, "魔力小游戏需要使用获取图片权限，您是否允许？", 1024, mApplicationPermission);
        } else {
            CommonUtils.getAlbumIsCropPhone(ChatListNewActivity.this, true, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions parses the result and calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Request code 101 confirms the voice room with VoiceMgr, and 1024 opens the album for one
        // cropped picture.
        if (101 == requestCode) {
            VoiceMgr.getInstance().comfirmCorrectRoom();
        } else if (1024 == requestCode) {
            CommonUtils.getAlbumIsCropPhone(ChatListNewActivity.this, true, 1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial shows the dialog, and its positive button opens the system
        // location settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list))
            showDialog(getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivity(intent);
                    }
                }
            });
    }

    private void startDownLoadGame(String localGameId, CBProgressBar cbProgressBar, final MyMessage message, String updatePath, final String version) {
        cbProgressBar.setVisibility(View.VISIBLE);
        DownNewFile download = new DownNewFile();
        // Each download is recorded so stopDownload can end it if the screen goes away.
        mDownloadList.add(download);
        download.queryImageCollection(this, updatePath, localGameId, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {
                cbProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String folderName, String requestJson) {
                // The install folder and version are stored only when the download returned a
                // non-empty description; the game is accepted from folderName either way.
                if (!TextUtils.isEmpty(requestJson)) {
                    SpApi.putStringByGameKey(ChatListNewActivity.this, localGameId, folderName);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + localGameId, version);
                }
                cbProgressBar.setComplete(true);
                gameAccept(message, folderName);
            }

            @Override
            public void onProgress(int progress, int count) {
                cbProgressBar.setMaxProgress(count);
                cbProgressBar.setCurrentProgress(progress);
            }
        });
    }

    private void ifElseFileDownGame(final GameBean mGameBean, final CBProgressBar mProgressBar) {
        // The local record's id and version win over the bean's when a record exists, so the
        // stored-install check uses the local values.
        mobi.ixderia.littlegamecenter.modle.GameList mList = GameContentIfElse.gainGameList(String.valueOf(mGameBean.getGameId()));
        String gameId = null != mList ? mList.getGame_id() : String.valueOf(mGameBean.getGameId());
        final String pathname = GameContentIfElse.gainGameFile(ChatListNewActivity.this, gameId);
        String version = null != mList ? mList.getHot_update_version() : mGameBean.getHot_update_version();

        if (null != mList && GameNotEqualAppManager.getInstance().checkUpgrade(mList.getStatus())) {
            GameNotEqualAppManager.getInstance().showUpdateDialog(ChatListNewActivity.this, mGameBean.getGameName());
        } else {
            // An outdated or missing install shows the progress bar, removes old files when
            // required, and downloads before inviting; an up-to-date one hides the bar and invites
            // at once.
            boolean isGameUpdate = GameContentIfElse.ifElseDownGame(ChatListNewActivity.this, gameId, version);
            if (isGameUpdate) {
                mProgressBar.setVisibility(View.VISIBLE);
                boolean isGameDown = GameContentIfElse.ifElseDeleteGameFile(ChatListNewActivity.this, gameId);
                if (isGameDown) {
                    DownNewFile.deleteDir(new File(pathname));
                }
                startDownLoadServiceGame(mGameBean, mProgressBar);
            } else {
                mProgressBar.setVisibility(View.GONE);
                sendInviteGame(mGameBean);
            }
        }
    }

    private void ifElseFileDown(GameBean gameBean, CBProgressBar mWaveProgressView) {
        // Unlike ifElseFileDownGame, the upgrade check and ids come straight from the bean.
        if (GameNotEqualAppManager.getInstance().checkUpgrade(gameBean.getStatus())) {
            GameNotEqualAppManager.getInstance().showUpdateDialog(ChatListNewActivity.this, gameBean.getGameName());
        } else {
            final String pathname = GameContentIfElse.gainGameFile(ChatListNewActivity.this, gameBean.getGameId());
            String version = gameBean.getHot_update_version();
            boolean isGameUpdate = GameContentIfElse.ifElseDownGame(ChatListNewActivity.this, gameBean.getGameId(), version);
            if (isGameUpdate) {
                mWaveProgressView.setVisibility(View.VISIBLE);
                boolean isGameDown = GameContentIfElse.ifElseDeleteGameFile(ChatListNewActivity.this, gameBean.getGameId());
                if (isGameDown) {
                    DownNewFile.deleteDir(new File(pathname));
                }
                startDownLoadService(gameBean, mWaveProgressView);
            } else {
                mWaveProgressView.setVisibility(View.GONE);
                sendInviteGame(gameBean);
            }
        }
    }

    private void startDownLoadService(final GameBean gameBean, final CBProgressBar mWaveProgressView) {
        flagDown = true;
        // The local game id keys the stored folder and version, matching the id ifElseFileDown
        // used for its checks.
        final String localGameId = GameContentIfElse.returnGameId(gameBean.getGameId());
        mWaveProgressView.setVisibility(View.VISIBLE);
        DownNewFile download = new DownNewFile();
        mDownloadList.add(download);
        download.queryImageCollection(ChatListNewActivity.this, gameBean.getUpdatePath(), localGameId, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String folderName, String requestJson) {
                if (!TextUtils.isEmpty(requestJson)) {
                    SpApi.putStringByGameKey(ChatListNewActivity.this, localGameId, folderName);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + localGameId, gameBean.getHot_update_version());
                }
                mWaveProgressView.setComplete(true);
                // Only the first success since the last reset sends the invite; a download error
                // leaves the bar visible and sends nothing.
                if (flagDown) {
                    flagDown = false;
                    sendInviteGame(gameBean);
                }
            }

            @Override
            public void onProgress(int progress, int count) {
                mWaveProgressView.setMaxProgress(count);
                mWaveProgressView.setCurrentProgress(progress);
            }
        });
    }

    private void startDownLoadServiceGame(final GameBean gameBean, final CBProgressBar mWaveProgressView) {
        flagDown = true;
        mWaveProgressView.setVisibility(View.VISIBLE);
        DownNewFile download = new DownNewFile();
        mDownloadList.add(download);
        download.queryImageCollection(ChatListNewActivity.this, gameBean.getUpdatePath(), gameBean.getGameId(), new DownNewFile.UnPackageImageListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String folderName, String requestJson) {
                if (!TextUtils.isEmpty(requestJson)) {
                    // Storage keys use the bean's game id as given rather than returnGameId.
                    SpApi.putStringByGameKey(ChatListNewActivity.this, gameBean.getGameId(), folderName);
                    SpApi.putStringByKey(ChatListNewActivity.this, "mac" + gameBean.getGameId(), gameBean.getHot_update_version());
                }
                mWaveProgressView.setComplete(true);
                if (flagDown) {
                    flagDown = false;
                    sendInviteGame(gameBean);
                }
            }

            @Override
            public void onProgress(int progress, int count) {
                mWaveProgressView.setMaxProgress(count);
                mWaveProgressView.setCurrentProgress(progress);
            }
        });
    }

    private void setLianmai() {
        // Registering here pairs with removeVoiceHandler in onDestroy so voice callbacks reach
        // this screen only while it exists.
        VoiceMgr.getInstance().addVoiceHandler(this);
        VoiceMgr.getInstance().setchatListParams(mIvLianMai, mIvMicrophone, "-1", this, new ILianMaiListener() {
            @Override
            public void setOppositeBtnStatus(boolean status) {
                mIvMicrophone.setBackgroundResource(status ? R.drawable.microphone_pressed : R.drawable.microphone_normal);
            }

            @Override
            public void setPersonBtnStatus(boolean status) {
                LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=" + status);
                // The link icon is switched on the UI thread, so the callback may arrive from any
                // thread.
                ChatListNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=lian_mai_true");
                            mIvLianMai.setImageDrawable(ChatListNewActivity.this.getResources().getDrawable(R.drawable.lian_mai_true));
                        } else {
                            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener ui=lianmai_normal");
                            mIvLianMai.setImageDrawable(ChatListNewActivity.this.getResources().getDrawable(R.drawable.lianmai_normal));
                        }
                    }
                });
            }

            @Override
            public void setOppositeMultiBtnStatus(String onChat, String level) {

            }

            @Override
            public void setActiveUser(String onChat) {

            }

            @Override
            public void setAllRemoteAudioBtnStatus(String status) {

            }
        });
        // Restores any kept link state for this peer when the screen opens.
        VoiceMgr.getInstance().initKeepUi(this,mTalkUserId);
    }

    public void clickBack() {
        // With no joined channel and no kept room ids the screen exits at once; otherwise a dialog
        // asks first, and its exit button tears the link down.
        if (!VoiceMgr.getInstance().isJoinChannel() && TextUtils.isEmpty(VoiceMgr.getInstance().getKeepOppositeSuccessRoomId())
                && TextUtils.isEmpty(VoiceMgr.getInstance().getKeepSuccessRoomId()) ) {
            startLianmaiExit();
        } else {
            DialogCommon.Builder builder = new DialogCommon.Builder(this);
            builder.setMessage(getString(R.string.lianmai_exit_tip));
            builder.setNegativeButton(getString(R.string.lianmai_tv_exit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startLianmaiExit();
                }
            });

            builder.setPositiveButton(getString(R.string.lianmai_tv_continue), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }


    }

    public void startLianmaiExit() {
        LogUtils.i("multi_mai","聊天框，startLianmaiExit--");
        // The link is left and the kept state reset before the screen finishes, so VoiceMgr holds
        // nothing for this chat afterwards.
        VoiceMgr.getInstance().simpleLeaveMai();
        VoiceMgr.getInstance().resetKeepInitStatus();
        VoiceMgr.getInstance().chatListLianmaiExit();
        finish();
    }

    private void startLianMai() {
        // A match against a robot blocks the link; otherwise the link needs a logged-in socket and
        // goes to the peer.
        if (leaveFlag) {
            GameApplication.showToast(getString(R.string.lianmai_other_no_same_dialog));
        } else {
            if (GainDataUtils.socketLoginStatus()) {
                VoiceMgr.getInstance().startLianMai(mTalkUserId, "-1", this, mTalkUserId);
            } else {
                GameApplication.showToast(getString(R.string.server_none));
            }

        }
    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        LogUtils.i("multi_mai", "ChatListNewActivity，onJoinChannelSuccess=" + s);
        // Voice engine callbacks are forwarded to VoiceMgr with this activity as context.
        VoiceMgr.getInstance().onChatListJoinChannelSuccess(this,s);
    }

    @Override
    public void onError(int i) {
        VoiceMgr.getInstance().onChatListActivityError();
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        VoiceMgr.getInstance().onLeaveChanel();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("multi_mai", "聊天框，onDestroy-");
        // Removes this screen from VoiceMgr first so no voice callback reaches a destroyed
        // activity.
        VoiceMgr.getInstance().removeVoiceHandler(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Destroys loader 0 and zeroes the session's unread count, since the user has just seen
        // this chat.
        getSupportLoaderManager().destroyLoader(0);
        SessionDBService.getInstance().updateUnReadCount(mLoginUserId, mChatType, mTalkUserId, 0);
        // Marks the exit dialog state for this peer and clears the link request flags that
        // onResume also clears.
        LianmaiActivityEvent.getInstance().setExitDialog(true, mTalkUserId);
        mGameCancleBeans.clear();
        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
        // Stops any game download still running so its callbacks do not touch this screen's views.
        stopDownload();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the in-chat flag and the stored match result text for pkId, so a stale result is
        // not shown on the next resume.
        SpApi.putBooleanByKey(this, "isChatActivity", false);
        if (!TextUtils.isEmpty(pkId)) {
            SpApi.putStringByKey(this, "gameEnding" + pkId, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Removes the blur that getGameDialog may have laid over the root before opening the
        // result dialog.
        Blurry.delete((ViewGroup) findViewById(R.id.root));

        // Marks the chat as in front and resets the link flags for this peer.
        SpApi.putBooleanByKey(this, "isChatActivity", true);
        LianmaiActivityEvent.getInstance().setExitDialog(false, mTalkUserId);
        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);

        if (!TextUtils.isEmpty(pkId)) {
            SpApi.putBooleanByKey(this, "isGame", false);
            // After a match with type "1" the peer is shown online; when the stored success flag
            // and result text both exist, the result dialog opens.
            if (FROM_GO_TYPE_FIRST.equals(type)) {
                mTvOnline.setText(getString(R.string.online));
                mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));

                boolean isGameSuccess = SpApi.getBooleanByKey(this, pkId, false);
                String gameInfo = SpApi.getStringByKey(this, "gameEnding" + pkId, "");
                if (isGameSuccess && !TextUtils.isEmpty(gameInfo)) {
                    getGameDialog(gameInfo);
                }
            }
        }

        // Refreshes block, friend, online and follow state every time the screen returns.
        getsSatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroes the unread count with the literal 104, the same value as mChatType.
        SessionDBService.getInstance().updateUnReadCount(mLoginUserId, 104, mTalkUserId, 0);
    }

    @Override
    public void onBackPressed() {
        // Withdraws recent invites and pauses Glide; super is not called, so clickBack alone
        // decides whether the screen finishes.
        cancleGame();
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
        clickBack();

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                //带有插拔状态时，按状态切换语音播放方式
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    private void stopDownload() {
        // Stops every recorded download and forgets them.
        for (DownNewFile download : mDownloadList) {
            download.stopDownload();
        }
        mDownloadList.clear();
    }

    private void getsSatus() {
        if (MeaageManager.newInstance() == null) return;
        // On success the reply replaces the block and friend flags; a non-empty remark replaces
        // mLoginUserName. Errors change nothing.
        MeaageManager.newInstance().requestStatus(mLoginUserId, mTalkUserId, new IBaseRequestCallback<MessageStatus>() {
            @Override
            public void onRequestSuccess(MessageStatus data) {
                isBeenBlacks = data.getIs_been_blacks();
                isFriends = data.getIs_friend();

                if (!TextUtils.isEmpty(data.getRemark())){
                    mLoginUserName = data.getRemark();
                }

                if (!TextUtils.isEmpty(data.getOn_status())) {
                    // Status "1" shows green text, "2" red, any other value grey and sets
                    // onLineType.
                    if (data.getOn_status().equals("1")) {
                        mTvOnline.setText(data.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));
                    } else if (data.getOn_status().equals("2")) {
                        mTvOnline.setText(data.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFFF5252));
                    } else {
                        onLineType = true;
                        mTvOnline.setText(data.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                    }
                }


                // A followed peer hides and disables the follow button; otherwise it is shown and
                // enabled.
                if ("1".equals(data.getIs_follow())) {
                    ivFollow.setVisibility(View.GONE);
                    ivFollow.setEnabled(false);
                } else {
                    ivFollow.setVisibility(View.VISIBLE);
                    ivFollow.setEnabled(true);
                }
                // Stores the user's magic coin balance from the reply in MagicCoinMgr.
                MagicCoinMgr.getInstance().setMagicCoin(String.valueOf(data.getMagic_coin()));
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are read; request code 8 returns Matisse selections,
        // which are sent as images.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //相册
            if (requestCode == 8) {
                List<String> list = Matisse.obtainPathResult(data);
                mPathList.clear();
                for (int i = 0; i < list.size(); i++) {
                    mPathList.add(list.get(i));
                }
                ChatLoadGame.getInstance().sendIamge(ChatListNewActivity.this, mPathList, mAdapter, oldTimeStamp, isBeenBlacks, mTalkUserId, mTalkUserName, mTalkUserAvatar);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLianMaiActivityEvent(LianmaiActivityNewEvent event) {
        // Link messages are handled by VoiceMgr with this screen's type, online state and tip
        // flag; its success callback stops further tips.
        VoiceMgr.getInstance().detailChatListLianmaiIm(this, event, type, onLineType, mTvOnline, lianmaiTip, new IListener() {
            @Override
            public void success() {
                lianmaiTip=false;
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(ChatReceive chatReceive) {
        // New chat messages are placed by ChatLoadGame, then checked for a gift from the peer.
        ChatLoadGame.getInstance().chatReceiveMessage(ChatListNewActivity.this, mAdapter, chatReceive, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        recvGift(chatReceive);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatOffLineMessageEvent(ChatOffLine chatOffLine) {
        // Offline batches are merged the same way and scanned for gifts.
        ChatLoadGame.getInstance().chatOffLineMessage(mAdapter, chatOffLine, mTalkUserId, mTalkUserName, mTalkUserAvatar);
        recvOfflineGift(chatOffLine);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(EnterGameRep enterGameRep) {
        // Only state 100 is parsed, and parse failures are printed and ignored.
        if (enterGameRep.getState() == 100) {
            try {
                Platform.MsgPlfGpEnterRep msgPlfGpEnterRepResult = Platform.MsgPlfGpEnterRep.parseFrom(enterGameRep.getChatData());
                if (msgPlfGpEnterRepResult.getRcode() == 0) {
                    String gameType = String.valueOf(msgPlfGpEnterRepResult.getType());
                    // For types 60 and 61 with result 0, the players are packed as a JSON array of
                    // uid and img, and the start screen opens with model "2" for 61 or "1" for 60;
                    // this chat then closes.
                    if ("61".equals(gameType) || "60".equals(gameType)) {
                        JSONArray mJSONArray = new JSONArray();
                        for (int i = 0; i < msgPlfGpEnterRepResult.getInfoCount(); i++) {
                            JSONObject mJSONObject = new JSONObject();
                            mJSONObject.put("uid", msgPlfGpEnterRepResult.getInfo(i).getUid());
                            mJSONObject.put("img", msgPlfGpEnterRepResult.getInfo(i).getHeadImage());
                            mJSONArray.put(mJSONObject);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("SELECT_MODEL_TYPE", "61".equals(gameType) ? "2" : "1");
                        bundle.putString("GAME_ID", gameType);
                        bundle.putInt("GAME_ROOM_ID", msgPlfGpEnterRepResult.getId());
                        bundle.putString("FROM_GO", "4");
                        bundle.putString("USER_LIST", mJSONArray.toString());
                        gotoActivity(GameModelStartActivity.class, bundle);
                        finish();
                    }
                } else if (msgPlfGpEnterRepResult.getRcode() == 1) {
                    String gameType = String.valueOf(msgPlfGpEnterRepResult.getType());
                    if ("61".equals(gameType) || "60".equals(gameType)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("FROM_GO", "2");
                        gotoActivity(GameModelSelectActivity.class, mBundle);
                    }
                    finish();
                } else if (msgPlfGpEnterRepResult.getRcode() == 2) {
                    String gameType = String.valueOf(msgPlfGpEnterRepResult.getType());
                    if ("61".equals(gameType) || "60".equals(gameType)) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("FROM_GO", "3");
                        gotoActivity(GameModelSelectActivity.class, mBundle);
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive chatGameReceive) {
        // Entering a game from a chat message withdraws pending invites and closes the chat.
        ChatCommonMgr.getInstance().chatGameReceiveEnter(ChatListNewActivity.this, chatGameReceive, mLoginUserId);
        cancleGame();
        finish();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameEndingEvent(GameEndingResult gameEndingResult) {
        try {
            Platform.MsgPlfPkResultNtf msgPlfGpEnterRepResult = Platform.MsgPlfPkResultNtf.parseFrom(gameEndingResult.getChatData());
            // The success flag is stored under the match id; pkId is updated so getGameDialog and
            // onStop use this match.
            boolean isGameSuccess = SpApi.getBooleanByKey(this, String.valueOf(msgPlfGpEnterRepResult.getId()), false);
            String gameInfo = msgPlfGpEnterRepResult.getBattleResult();
            pkId = String.valueOf(msgPlfGpEnterRepResult.getId());

            if (isGameSuccess) {
                getGameDialog(gameInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sticky event is removed after handling so it is not delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(gameEndingResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(WeChatPayResultEvent payResultEvent) {
        // Code 0 shows success and, when gameCoin is set, reruns the stored invite by fromType; -1
        // and -2 show failure, and other codes are ignored.
        switch (payResultEvent.getResultCode()) {
            case 0:
                GameApplication.showToast("支付成功");
                if (gameCoin) {
                    if (fromType == 1) {
                        ifElseFileDown(gameBeanCoin, cbCoin);
                    } else {
                        ifElseFileDownGame(gameBeanCoin, cbGameCoin);
                    }
                }
                break;
            case -2:
            case -1:
                GameApplication.showToast("支付失败");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAliPayResultEvent(AliPayResultEvent payResultEvent) {
        // Same flow as the other payment result, except only -1 counts as failure.
        switch (payResultEvent.getResultCode()) {
            case 0:
                GameApplication.showToast("支付成功");
                if (gameCoin) {
                    if (fromType == 1) {
                        ifElseFileDown(gameBeanCoin, cbCoin);
                    } else {
                        ifElseFileDownGame(gameBeanCoin, cbGameCoin);
                    }
                }

                break;
            case -1:
                GameApplication.showToast("支付失败");
                break;
        }
    }

    private void getGameDialog(String gameInfo) {
        LogUtils.i(gameInfo + "----p");
        // Empty results and results starting with an empty JSON array are ignored.
        if (TextUtils.isEmpty(gameInfo) || gameInfo.startsWith("[]")) return;
        try {
            // 消息实例
            final BattleResult battleResults = new Gson().fromJson(gameInfo, BattleResult.class);
            // Results listing more than two players return early without a dialog.
            if (null != battleResults.getList() && battleResults.getList().size() > 2) return;
            // The dialog path runs unless the game type is "3"; game id "60" always passes. It
            // first clears the success flag and the game flag so the same result is not shown
            // twice.
            if (!"3".equals(battleResults.getGame_type()) || "60".equals(battleResults.getGame_id())) {
                SpApi.putBooleanByKey(this, String.valueOf(pkId), false);
                SpApi.putBooleanByKey(this, "isGame", false);

                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_game_ending_dialog);

                for (int i = 0; i < battleResults.getList().size(); i++) {
                    BattleEndingList battleEndingList = (BattleEndingList) battleResults.getList().get(i);
                    // Any other player marked as a robot sets leaveFlag, which startLianMai then
                    // checks.
                    if (!battleEndingList.getUid().equals(mLoginUserId)) {
                        if (battleEndingList.getRobot() == 1) {
                            leaveFlag = true;
                        }
                    }
                }

                // The top activity is captured now; after 500 ms the dialog opens, with the root
                // blurred behind it, only if that activity was this chat.
                final String activity = CommonUtils.getTopActivity(GameApplication.getsInstance());
                Handler mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if ("mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity".equals(activity)) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("DIALOG_PK_ID", pkId);
                            mBundle.putString("DIALOG_IS_SCORE", battleResults.getIs_log_score());
                            mBundle.putString("DIALOG_GAME_INFO", gameInfo);
                            mBundle.putBoolean("DIALOG_LEAVE_FLOG", leaveFlag);
                            gotoActivity(DialogChatActivityNew.class, mBundle);
                            Blurry.with(ChatListNewActivity.this).radius(25).sampling(2).async().animate(500).onto((ViewGroup) findViewById(R.id.root));
                        }
                        return false;
                    }
                });

                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored result text is cleared on every path after the checks, including failures.
        SpApi.putStringByKey(this, "gameEnding" + pkId, "");
    }

    private void recvGift(ChatReceive chatReceive) {
        try {
            Platform.MsgPlfChatNtf msgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(chatReceive.getChatData());
            // Gifts are shown only when the sender is the current peer; other senders and parse
            // failures are ignored.
            if (TextUtils.isEmpty(String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid())) || TextUtils.isEmpty(mTalkUserId) || !mTalkUserId.equals(String.valueOf(msgPlfChatNtf.getInfo().getSend().getUid()))) {
                return;
            }
            Platform.MsgPlfChatNtf message = Platform.MsgPlfChatNtf.parseFrom(chatReceive.getChatData());
            //判断是否为礼物类型的消息
            if (message.getInfo().getMsgType() == ChatLog.MsgType.GIFT) {
                ChatLog.User user = message.getInfo().getSend();
                ChatLog.GiftBean gift = message.getInfo().getGift();
                RecvGiftUtil.ItemBean giftMsg = new RecvGiftUtil.ItemBean();
                // The banner shows the peer as giver and the user as receiver; an animation id of
                // 0 plays no animation.
                giftMsg.setCount((int) gift.getGiftCount());
                giftMsg.setSeries(mRecvGiftUtil.isSeries(giftMsg.getCount()));
                giftMsg.setGiftBg((int) gift.getGiftBg());
                giftMsg.setGiftImg(gift.getGiftImg());
                giftMsg.setUserName1(user.getName());
                giftMsg.setUserImg1(user.getAvatar());
                giftMsg.setUserName2(mLoginUserName);
                giftMsg.setUserImg2(mLoginUserAvatar);
                mRecvGiftUtil.addItem(giftMsg);
                int animId = (int) gift.getAnimId();
                if (animId != 0) {
                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                }

            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void recvOfflineGift(ChatOffLine chatOffLine) {
        try {
            List<ChatModelWrapper> chatModelWrappers = chatOffLine.getChatModelWrappers();
            for (int i = 0; i < chatModelWrappers.size(); i++) {
                //确定消息发送人---消息接收人
                if (TextUtils.isEmpty(String.valueOf(chatModelWrappers.get(i).getTarget_uid()))
                        || TextUtils.isEmpty(mTalkUserId) || !mTalkUserId.equals(String.valueOf(chatModelWrappers.get(i).getTarget_uid()))) {
                    return;
                }
                //处理消息类容
                List<ChatModelWrapperList> data = chatModelWrappers.get(i).getList();
                for (int j = 0; j < data.size(); j++) {
                    // Items with msg_type "16" are shown as gifts from the peer to the user.
                    if ("16".equals(data.get(j).getMsg_type())) {
                        GiftData gift = data.get(j).getGift();
                        RecvGiftUtil.ItemBean giftMsg = new RecvGiftUtil.ItemBean();
                        giftMsg.setCount((int) gift.getGift_count());
                        giftMsg.setSeries(mRecvGiftUtil.isSeries(giftMsg.getCount()));
                        giftMsg.setGiftBg((int) gift.getGift_bg());
                        giftMsg.setGiftImg(gift.getGift_img());
                        giftMsg.setUserName1(mTalkUserName);
                        giftMsg.setUserImg1(mTalkUserAvatar);
                        giftMsg.setUserName2(mLoginUserName);
                        giftMsg.setUserImg2(mLoginUserAvatar);
                        mRecvGiftUtil.addItem(giftMsg);
                        int animId = (int) gift.getAnim_id();
                        if (animId != 0) {
                            GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int gainUnReadMsg() {
        //获取未读消息
        String mQuery = mIMManager.getQuerySQL();
        String[] mQueryCondition = {
                mLoginUserId, String.valueOf(mChatType), mTalkUserId
        };
        // 查询类型：会话列表
        Cursor cs = getContentResolver().query(HGDBConfig.SessionTable.CHAT_URI,
                null, mQuery, mQueryCondition, null);
        int sessionUnReadCount = 0;
        // If several session rows match, the last one's unread count is used; no rows gives 0. The
        // cursor is closed before returning.
        while (cs.moveToNext()) {
            sessionUnReadCount = cs.getInt(cs.getColumnIndex("un_read_count"));
        }
        cs.close();
        return sessionUnReadCount;
    }

    //加载未读礼物消息动画
    private void loadOfflineGiftAnim() {
        //判断是否有未读消息
        int unReadCount = gainUnReadMsg();
        // Replays gifts among the last unreadCount messages. With 5 messages and 2 unread, indexes
        // 3 and 4 are checked; when both are type 10 with animations, they start 0 ms and 500 ms
        // later so they do not overlap. A count of 0, or one larger than the list, does nothing.
        if (unReadCount <= 0 || mChatList.size() < unReadCount) {
            return;
        }
        int index = mChatList.size() - unReadCount;
        int k = 0;
        for (int i = index; i < mChatList.size(); i++) {
            ChatModel msg = mChatList.get(i);
            if (10 == msg.getMessageType()) {
                RecvGiftUtil.ItemBean giftMsg = new RecvGiftUtil.ItemBean();
                giftMsg.setCount((int) msg.getGiftCount());
                giftMsg.setSeries(mRecvGiftUtil.isSeries(giftMsg.getCount()));
                giftMsg.setGiftBg(msg.getGiftBg());
                giftMsg.setGiftImg(msg.getGiftImg());
                giftMsg.setUserName1(mTalkUserName);
                giftMsg.setUserImg1(mTalkUserAvatar);
                giftMsg.setUserName2(mLoginUserName);
                giftMsg.setUserImg2(mLoginUserAvatar);
                mRecvGiftUtil.addItem(giftMsg);
                final int animId = msg.getAnimId();
                if (animId != 0) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                        }
                    }, 500 * k);
                    k++;
                }
            }
        }
    }

}
