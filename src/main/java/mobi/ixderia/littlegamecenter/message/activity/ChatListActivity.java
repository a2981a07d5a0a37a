/*
 * Runs a one-to-one chat screen. It loads stored history for the other user through a cursor
 * loader and turns each row, and each live or offline EventBus notification, into a MyMessage in a
 * MsgListAdapter. It sends text, image, voice and game-invite packets over the IMService socket
 * and records every send through ChatSendUtils. It also drives the channel join and leave cycle
 * reported through AGEventHandler and the LianmaiActivityEvent singleton, downloads game packages
 * before inviting or accepting, and leaves for a game or matching screen when a match notification
 * arrives. Shared fields tie these flows together: oldTimeStamp decides which new bubbles show a
 * time, isBeenBlacks gates every send, mGameCancleBeans holds invites to cancel on leaving, and
 * isJoinChannel with the isRecvExist* flags tracks channel state.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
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
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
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

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GameQuitViewHolder;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ViewHolderController;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.dennis.common.library.widget.ImageViewerActivity;
import com.google.gson.Gson;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.callback.CursorLoaderCallback;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.chat.SocketPkInvite;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendImage;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendMsg;
import mobi.ixderia.littlegamecenter.chat.SocketSendVoice;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.cocos.api.cocosNativeFun;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.db.HGDBConfig;
import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameSpecilReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatOffLine;
import mobi.ixderia.littlegamecenter.eventbus.ChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.GameEndingResult;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.game.GameMoreMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.message.ISendListItemOnClickListener;
import mobi.ixderia.littlegamecenter.message.adapter.ChatListAdapter;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.GameCancleBean;
import mobi.ixderia.littlegamecenter.modle.MessageStatus;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatSendUtils;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DialogGameUtils;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.IMManager;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SoundPlayUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.ChatView;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.LianmaiExitDialogFragment;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for touches on mChatView, proximity sensor readings, header
 * clicks, permission results, loader callbacks and RTC channel events. Each of these registrations
 * is made in initView or registerProximitySensorListener and undone in onDestroy, except the click
 * and touch listeners, which go away with the views.
 */
public class ChatListActivity extends BaseAppActivity implements View.OnTouchListener, EasyPermissions.PermissionCallbacks, SensorEventListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, AGEventHandler {

    /**
     * Bundle key for the JSON game payload that onGetGameMessageEvent builds and hands to
     * CocosAcvity or UnityActivity.
     */
    public static final String GAME_DATA = "GAME_DATA";
    /**
     * Keys written by startChatActivity and read back in initView. KEY_TYPE holds a string code
     * that setSendChatData and onResume compare against "1", "3" and "4".
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_AVATAR = "avatar";
    public static final String KEY_TYPE = "KEY_TYPE";

    private static final String TAG = ChatListActivity.class.getSimpleName();
    /**
     * Key for the pk id. When that id is non-empty, onResume may reopen a stored ending dialog and
     * sendExitGameDialog sends the exit command once.
     */
    public static final String KEY_PK_ID = "KEY_PK_ID";

    @BindView(R.id.chat_input)
    ChatInputView chatInputView;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    // 软键盘管理类
    private InputMethodManager mImm;
    private ChatView mChatView;
    /**
     * The message list adapter. Live and locally sent bubbles go in through addToStart, loaded
     * history goes in through addToEndChronologically, and scrollToBottom targets position 0,
     * where addToStart places the newest bubble.
     */
    private MsgListAdapter<MyMessage> mAdapter;
    private List<MyMessage> mData;

    // 语音动画
    private AnimationDrawable anim;

    // 录音、拍摄、相册权限 request code
    private final int RC_RECORD_VOICE = 1;
    private final int RC_CAMERA = 2;
    private final int RC_PHOTO = 3;
    /**
     * Sender identity taken from AccountManager in initView. These fields stay null when no user
     * is logged in. getsSatus may overwrite mLoginUserName with a remark. Outgoing socket packets
     * fill their talk-user name and avatar fields from these login values, while ChatSendUtils
     * calls receive the mTalk* values.
     */
    private String mLoginUserId;
    private String mLoginUserName;
    private String mLoginUserAvatar;
    /**
     * The other user of this chat. Its id must parse as a long, because every outgoing packet
     * passes it to Long.parseLong as the destination id.
     */
    private String mTalkUserId;
    private String mTalkUserName;
    private String mTalkUserAvatar;
    /**
     * Holds the last token parsed from requestLianmaiVoiceToken and passed to startJoinChannel.
     */
    private String mToken;
    private Window mWindow;
    /**
     * Queue of local image paths for sendIamge. Each picker, camera or resend path clears and
     * refills it right before calling sendIamge, and a successful upload clears it again.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mMsgIdList = new ArrayList<>();

    /**
     * Opens this screen with the five extras that initView reads back. A missing pkId arrives as
     * null, which the TextUtils.isEmpty checks on pkId treat as empty. The fade animations apply
     * to the calling activity's transition.
     */
    public static void startChatActivity(Activity activity, String userId, String userName, String avatar, String type, String pkId) {
        Intent intent = new Intent(activity, ChatListActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_AVATAR, avatar);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PK_ID, pkId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    @BindView(R.id.title_tv)
    TextView mTvChatNmae;

    @BindView(R.id.tv_online_or_not)
    TextView mTvOnline;

    @BindView(R.id.chat_head)
    NetworkImageView mchatHead;

    @BindView(R.id.iv_back)
    ImageView mIvback;

    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;

    @BindView(R.id.iv_lian_mai)
    ImageView mIvLianMai;

    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    /**
     * Adapter for the horizontal quick-reply row in mGridView. setSendChatData rebuilds it on
     * every resume.
     */
    private ChatListAdapter mChatListAdapter;
    @BindView(R.id.gview_chat_list)
    RecyclerView mGridView;
    /**
     * Proximity handling: the sensor manager and sensor are used in onSensorChanged. The wake lock
     * is a proximity screen-off lock that is acquired while the ear is near during voice playback
     * and released and nulled otherwise.
     */
    private SensorManager mSensorManager;   //管理传感器
    private Sensor mSensor;   //传感器类
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;   //电源锁
    /**
     * Receives headset plug broadcasts. It is registered in initView and unregistered in onDestroy
     * only if it was created.
     */
    private HeadsetDetectReceiver mReceiver;
    /**
     * Supplies the query SQL for the history loader. It is configured with mChatType before the
     * loader starts.
     */
    private IMManager mIMManager;
    /**
     * Set to 104 in initView. It is used as the chat-type selection argument of the history query,
     * in the unread-count reset and in session updates.
     */
    private int mChatType;

    /**
     * Starts as "" but initView replaces it with the intent extra, which may be null.
     * onGetGameEndingEvent also replaces it with the id of each ending notification.
     */
    private String pkId = "";
    private String type;
    /**
     * Wall-clock milliseconds of the last bubble added locally. 0 means nothing has been added
     * yet, so the next bubble always shows a time. Every later bubble checks its time against this
     * value with ChatDateUtil.isCloseEnough and gets a blank label when the two are close.
     */
    long oldTimeStamp = 0;
    /**
     * Single-element list reused by sendVoice for each upload. It is cleared before each use.
     */
    List<String> photoPathList = new ArrayList<>();
    @BindView(R.id.msg_list)
    MessageList msgList;

    /**
     * History rows parsed on the first load, sorted by the ChatModel comparator before they are
     * turned into MyMessage objects.
     */
    private List<ChatModel> mChatList = new ArrayList<>();

    /**
     * Makes onLoadFinished build the list only once. Later cursor deliveries are ignored, and new
     * messages reach the screen through EventBus and local sends instead.
     */
    private boolean firstLoad = true;

    private boolean isRobot = false; //用来判断是否是机器人

    /**
     * Status string from getsSatus, "0" until it answers. Every send path checks it: any other
     * value marks the message failed locally or skips the send.
     */
    private String isBeenBlacks = "0";

    /**
     * Status string from getsSatus. setSendChatData reads it on every resume, so the first resume
     * always sees the default "0".
     */
    private String isFriends = "0";

    /**
     * Quick-reply strings shown in mGridView. When no branch in setSendChatData assigns them, they
     * keep their previous value, which starts as an empty list.
     */
    private List<String> mDataList = new ArrayList<>();
    ImageLoader imageLoader;
    /**
     * Set to true by getsSatus when the online status is neither "1" nor "2". While true, a
     * channel reply with code 1 leaves the status label as it is.
     */
    private boolean onLineType = false;
    /**
     * Lets setGameInvite run at most once per activity instance, even though onResume calls
     * setSendChatData every time the screen returns.
     */
    private boolean onGameInvite = true;

    // 最近一次录音文件路径
    private String voicePath = "";

    /**
     * Setup order matters: the adapter must exist before the headset receiver can fire, and
     * mIMManager must be configured before the loader asks it for SQL in onCreateLoader.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWindow = getWindow();

        // Registers this activity for RTC channel callbacks such as join, leave and error.
        // onDestroy removes it.
        event().addEventHandler(this);    //声网播放

        Intent mIntent = getIntent();
        mTalkUserId = mIntent.getStringExtra(KEY_USER_ID);
        mTalkUserName = mIntent.getStringExtra(KEY_USER_NAME);
        mTalkUserAvatar = mIntent.getStringExtra(KEY_USER_AVATAR);
        type = mIntent.getStringExtra(KEY_TYPE);
        pkId = mIntent.getStringExtra(KEY_PK_ID);

        SpApi.setChatTalkId(mTalkUserId);

        // The avatar uses the large image when it is non-empty and otherwise falls back to the
        // profile image URL.
        UserInfo loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            mLoginUserId = loginUser.getUid();
            mLoginUserName = loginUser.getNickname();
            mLoginUserAvatar = !TextUtils.isEmpty(loginUser.getAvatarLarge()) ? loginUser.getAvatarLarge() : loginUser.getProfileImageUrl();
        }
        // The chat type is set before the early exit below, so onDestroy still has a value for the
        // unread-count reset.
        mChatType = 104;
        // Without a talk user the screen finishes before the sensor, receiver, loader and EventBus
        // are set up. onDestroy null-checks the receiver and sensor manager and checks
        // isRegistered before unregistering from EventBus, so this early exit leaves nothing to
        // undo that was never done.
        if (TextUtils.isEmpty(mTalkUserId)) {
            finish();
            return;
        }

        registerProximitySensorListener();

        mChatView = (ChatView) findViewById(R.id.chat_view);
        mChatView.initModule();

        // The adapter is built before the headset receiver is registered, because
        // HeadsetDetectReceiver calls mAdapter as soon as a broadcast arrives.
        initMsgAdapter();

        // 实例化听筒广播接收器
        mReceiver = new HeadsetDetectReceiver();
        // 设置广播属性，即只接受有关听筒播放的广播
        IntentFilter filter = new IntentFilter();
        // Only headset plug broadcasts are accepted. Their "state" extra is forwarded to the
        // adapter's playback routing.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mReceiver, filter);

        // Touches on the chat view close the input menu and the soft keyboard. onTouch returns
        // false, so the touch is not consumed.
        mChatView.setOnTouchListener(this);

        mIvback.setOnClickListener(this);
        mIvLianMai.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mchatHead.setOnClickListener(this);
        ivFollow.setOnClickListener(this);

        // The chat type must be set before initChat, and both must run before initLoader, so that
        // getQuerySQL matches the selection arguments built in onCreateLoader.
        mIMManager = new IMManager();
        mIMManager.setChatType(mChatType);
        mIMManager.initChat();

        // Loader id 0 is also the id destroyed in onDestroy. The first result fills the history.
        getSupportLoaderManager().initLoader(0, null, this);
        // All subscribers below use ThreadMode.MAIN, so EventBus delivers them on the main thread
        // and they may touch views directly.
        EventBus.getDefault().register(this);

        // Prepares the RTC engine before any channel join: communication profile, recording signal
        // volume 100, and the speakerphone turned on if it is off.
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine().adjustRecordingSignalVolume(100);
        if (!rtcEngine().isSpeakerphoneEnabled())
            rtcEngine().setEnableSpeakerphone(true);

    }

    /**
     * Runs on every onResume. It may post the game-invite row once, chooses the quick-reply list
     * by type and friend status, rebuilds the reply adapter, and then asks the server for the
     * current status.
     */
    private void setSendChatData() {

        // Invite row rule: type "4" always gets it, and type "1" gets it only while isFriends is
        // "0". Because onGameInvite is cleared inside setGameInvite, the row appears at most once.
        if (onGameInvite) {
            if ("4".equals(type)) {
                setGameInvite();
            } else if ("1".equals(type) && isFriends.equals("0")) {
                setGameInvite();
            }
        }

        // Reply list rule: type "3" uses the first list, type "1" with a non-friend uses the third
        // list, and type "1" with a friend hides the row. Other types keep the current mDataList.
        if ("3".equals(type)) {
            mDataList = Arrays.asList(CommonUtils.getChatListFirst());
        } else if ("1".equals(type)) {
            if (isFriends.equals("0")) {
                mDataList = Arrays.asList(CommonUtils.getChatListThird());
            } else {
                setChatListGone();
            }
        }
        // Focusing the text input hides the quick-reply row.
        chatInputView.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setChatListGone();
                }
            }
        });
        LinearLayoutManager linearlayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Tapping a quick reply sends it as an ordinary text message through sendCommentText and
        // then hides the row.
        ISendListItemOnClickListener iSendListItemOnClickListener = new ISendListItemOnClickListener() {
            @Override
            public void onClick(View view, String str, int pos) {
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_reply);
                sendCommentText(str);
                setChatListGone();
            }
        };

        mChatListAdapter = new ChatListAdapter(this, mDataList, type, iSendListItemOnClickListener);
        mGridView.setLayoutManager(linearlayout);
        //创建并设置Adapter
        mGridView.setAdapter(mChatListAdapter);

        // Runs last. Its asynchronous result updates isFriends and isBeenBlacks, which this method
        // has already read, so a changed friend status only affects the next resume.
        getsSatus();
    }

    /**
     * True only while a type-300 event is being handled. During that time openOrCloseLianmaiVoice
     * skips the waiting animation and onLeaveChannel leaves the icon unchanged.
     */
    private boolean isReJoinChannel;   //是否是重新进入频道
    /**
     * Room id of the current or last joined channel. It is set just before startJoinChannel and
     * used for every leave and for commands sent after the join.
     */
    private String joinRoomId = ""; //要进入频道的id
    /**
     * Room id this user creates when starting a channel, built as epoch seconds followed by the
     * login id: seconds 1000 and uid "42" give "100042".
     */
    private String sendRoomId = " "; //发送出去的频道id
    /**
     * recvRoomId tracks the room from the latest channel event. recvlastRoomId copies it on each
     * type-400 event, and a type-300 event compares against it to decide whether the room is new.
     */
    private String recvRoomId = " "; // 接收的频道id
    private String recvlastRoomId = " ";  //用来保存上一个频道id
    private boolean isJoinChannel = false;//是否加入频道
    /**
     * Local copies of the LianmaiActivityEvent request flags. They are refreshed at the start of
     * every channel event and cleared together with the singleton when the channel is left.
     */
    private boolean isRecvExistInviteReq = false;
    private boolean isRecvExistAcceptReq = false;
    private boolean isRecvExistQuitReq = false;
    private boolean isNewRoomId = false;     //是否是新的频道号

    /**
     * Header click dispatch. Each branch either finishes the screen, opens the profile, follows
     * the user or toggles the channel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                /**
                 * 正在连麦状态下返回，提示退出连麦
                 */
                clickBack();
                // These run after clickBack even when it only shows the exit dialog, so the pk
                // exit command and the invite cancels go out either way.
                sendExitGameDialog();
                cancleGame();
                break;
            // The name area and the avatar both open the other user's profile with jump type "1".
            case R.id.ll_name:
            case R.id.chat_head:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", mTalkUserId);
                bundle.putString("USER_JUMP_TYPE", "1");
                gotoActivity(UserProfileActivity.class, bundle);
                break;
            case R.id.iv_follow:
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_follow);
                addFollow();
                break;
            case R.id.iv_lian_mai:
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_lianmai);
                // leaveFlag becomes true once an ending result lists another player with robot
                // value 1, and nothing in this class sets it back, so from then on the channel
                // button only shows a toast. Otherwise a socket connection is required before the
                // channel flow starts.
                if (leaveFlag) {
                    GameApplication.showToast("对方不在对话中");
                } else {
                    if (IMService.sendManage().isConnect()) {
                        startLianMaiVoice();
                    } else {
                        GameApplication.showToast("哎呀，服务器开了个小差");
                    }
                }
                break;
        }
    }

    /**
     * Shows the exit dialog only when a channel is joined and an invite or accept request is
     * recorded. In every other case startLianmaiExit leaves and finishes at once.
     */
    public void clickBack() {
        /// 如果是正在连麦时候按退出，提示退出连麦
        if (isJoinChannel && (isRecvExistInviteReq || isRecvExistAcceptReq)) {
            LianmaiExitDialogFragment mLianmaiExitDialogFragment = new LianmaiExitDialogFragment();
            mLianmaiExitDialogFragment.show(getSupportFragmentManager(), mLianmaiExitDialogFragment.getClass().getSimpleName());
        } else {
            startLianmaiExit();
        }
    }

    /**
     * super is not called, so whether the screen closes depends on clickBack: either
     * startLianmaiExit finishes it or the exit dialog takes over. Pending invites are cancelled
     * and the pk exit is sent in both cases.
     */
    @Override
    public void onBackPressed() {
        clickBack();
        cancleGame();
        sendExitGameDialog();
        // Glide.with(this) may only be called on the main thread, so the request pause is guarded.
        if (Util.isOnMainThread()) {
            Glide.with(this).pauseRequests();
        }
    }


    /**
     * 连麦状态改变
     */
    private void setmIvLianMaiFalse() {

        if (isJoinChannel) {
            if (worker() != null) {
                worker().leaveChannel(joinRoomId);
            }
            isJoinChannel = false;
        } else {
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            mIvLianMai.setImageResource(R.drawable.lianmai_normal);
        }
    }

    /**
     * 接收的连麦状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLianMaiActivityEvent(LianmaiActivityNewEvent event) {

        // The request flags come from the shared singleton, not from the event, so every event
        // type first syncs the local copies.
        int isRepRcode = LianmaiActivityEvent.getInstance().getIsRepRcode();
        isRecvExistInviteReq = LianmaiActivityEvent.getInstance().isInviteReq();
        isRecvExistAcceptReq = LianmaiActivityEvent.getInstance().isAcceptReq();
        isRecvExistQuitReq = LianmaiActivityEvent.getInstance().isQuitReq();

        // Type 100 carries a reply code from the singleton: 1 marks the other side unavailable, 0
        // resets only when the singleton's chat-activity flag is set, 3 is a timeout, and 2
        // changes nothing.
        if (event.getmLianmaiType() == 100) {

            if (isRepRcode == 1) {
                // The toast is skipped for type "1" chats. The offline label is written only while
                // onLineType is false.
                if (!"1".equals(type)) {
                    ToastUtils.showToast(R.string.lianmai_other_not_online);
                }
                if (!onLineType) {
                    mTvOnline.setText(R.string.lianmai_state_offline);
                    mTvOnline.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                }
                setmIvLianMaiFalse();
            } else if (isRepRcode == 2) {
                //不在连麦状态
            } else if (isRepRcode == 0) {
                // The chat-activity flag is cleared right after the reset, so a repeated code-0
                // event does not reset again.
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            } else if (isRepRcode == 3) {
                ToastUtils.showToast("连接超时");
                setmIvLianMaiFalse();
            }
        } else if (event.getmLianmaiType() == 300) {
            // Type 300 handles a room announcement. While isReJoinChannel is true,
            // startLianMaiVoice runs without the waiting animation.
            recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
            isReJoinChannel = true;
            // The microphone icon shows pressed only when exactly one of the invite and accept
            // flags is set.
            if (isRecvExistInviteReq && !isRecvExistAcceptReq) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            } else if (isRecvExistAcceptReq && !isRecvExistInviteReq) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            }
            // The room counts as new when its id differs from the one saved by the last type-400
            // event. For example, saved "100042" and incoming "200042" gives a new room.
            if (recvlastRoomId.equals(LianmaiActivityEvent.getInstance().getRoomId())) {
                isNewRoomId = false;
            } else {
                isNewRoomId = true;
            }
            // This only acts while already joined. A new room means leave first and then start the
            // channel flow again on recvRoomId. The same room only resends the accept reply for
            // it.
            if (isJoinChannel) {
                if (isNewRoomId) {
                    if (isJoinChannel) {
                        if (worker() != null) {
                            worker().leaveChannel(joinRoomId);
                        }
                        isJoinChannel = false;
                    }
                    startLianMaiVoice();
                } else {
                    recvServerCmd(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
                }
            }
            isReJoinChannel = false;
        } else if (event.getmLianmaiType() == 200) {
            if (isRepRcode == 0) {
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            }
            if (isRecvExistInviteReq && !isRecvExistAcceptReq) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            } else if (isRecvExistAcceptReq && !isRecvExistInviteReq) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            }
        } else if (event.getmLianmaiType() == 400) {

            isRecvExistQuitReq = false;
            LianmaiActivityEvent.getInstance().setQuitReq(true);
            mIvMicrophone.setImageResource(R.drawable.microphone_normal);
            recvlastRoomId = recvRoomId;
        }
        // Runs for every event type, so recvRoomId always ends up as the singleton's current room
        // id.
        recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
    }

    /**
     * RTC error callback. It is treated as a failed channel open: the join flag is cleared, the
     * waiting animation stopped, joinRoomId left and the icon reset.
     */
    @Override
    public void onError(int i) {
        GameApplication.showToast("打开频道超时");
        isJoinChannel = false;
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }

        if (worker() != null) {
            worker().leaveChannel(joinRoomId);
        }
        mIvLianMai.setImageResource(R.drawable.lianmai_normal);
    }

    /**
     * The flag is cleared at once. The icon update is posted with runOnUiThread and skipped while
     * a type-300 rejoin is in progress.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        isJoinChannel = false;
        if (!isReJoinChannel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                }
            });
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /**
     * The command is sent only after the join succeeds. The invited side answers with an accept
     * reply, and the side that started the channel sends the invite request for joinRoomId.
     */
    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        isJoinChannel = true;
        // The icon change is posted to the main thread with runOnUiThread. The stop is needed
        // because the waiting animation loops without end.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                mIvLianMai.setImageResource(R.drawable.lian_mai_true);
            }
        });
        if (isRecvExistInviteReq) {
            recvServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber());
        } else {
            sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber());
        }

    }

    /**
     * 加入频道
     */
    private void startJoinChannel(String roomId, String token) {
        try {
            worker().joinChannel(token, roomId, Integer.parseInt(mLoginUserId));
        } catch (Exception e) {
            GameApplication.showToast("网络连接失败");
            isJoinChannel = false;
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            mIvLianMai.setImageResource(R.drawable.lianmai_normal);
        }
    }

    /**
     * 退出连麦并关闭当前页面
     */
    public void startLianmaiExit() {
        // Always finishes the screen. Only when joined does it first leave the channel, clear the
        // request flags in both the fields and the shared instance, and send a quit for
        // joinRoomId.
        if (isJoinChannel) {
            if (worker() != null) {
                worker().leaveChannel(joinRoomId);
            }
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
            mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            isRecvExistInviteReq = false;
            isRecvExistAcceptReq = false;
            LianmaiActivityEvent.getInstance().setInviteReq(false);
            LianmaiActivityEvent.getInstance().setAcceptReq(false);
            sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber());
        }
        overridePendingTransition(R.anim.fade_left, R.anim.fade_exit);
        finish();
    }

    /**
     * 回复后台接受连麦
     *
     * @param roomId
     */
    public void recvServerCmd(String roomId, short lianmaiStatus) {
        if (IMService.sendManage().isConnect()) {

            SocketReceiveLianmaiVoice voice = new SocketReceiveLianmaiVoice();
            voice.setmTalkUserId(mTalkUserId);
            voice.setRoomid(roomId);
            voice.setStatus(1);
            voice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            voice.setDesid(Long.parseLong(mTalkUserId));
            IMService.sendManage().send(voice);
        }
    }

    /**
     * 向后台发送连麦命令
     *
     * @param roomId
     * @param lianmaiStatus
     */
    public void sendServerCmd(String roomId, short lianmaiStatus) {
        if (IMService.sendManage().isConnect()) {
            SocketSendLianmaiVoice voice = new SocketSendLianmaiVoice(lianmaiStatus);
            voice.setmTalkUserId(mTalkUserId);
            voice.setRoomid(roomId);
            voice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            voice.setDesid(Long.parseLong(mTalkUserId));
            IMService.sendManage().send(voice);
        }
    }

    /**
     * 设置连麦状态的加载动画
     */
    public void startLianmaiAnimation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvLianMai.setImageResource(R.drawable.lianmai_wait_animation);
                anim = (AnimationDrawable) mIvLianMai.getDrawable();
                anim.setOneShot(false);
                anim.start();
            }
        });
    }

    /**
     * 连麦申请音频权限
     */
    public void startLianMaiVoice() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startLianmaiVoiceInternal();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.lianmai_get_record_permission), 101, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 未加入频道时获取token并加入，已加入时退出频道
     *
     * @param isInviteReq
     * @param isJoined
     */
    public void openOrCloseLianmaiVoice(boolean isInviteReq, String roomId, boolean isJoined) {
        if (!isJoined) {
            if (!isReJoinChannel) {
                startLianmaiAnimation();
            }
            // Token request with 0 as the second argument. joinRoomId is assigned only after a
            // token has been parsed, so a failed request leaves the previous room id in place.
            MeaageManager.newInstance().requestLianmaiVoiceToken(roomId, 0, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String s) {
                    // The response must be JSON with a "token" field. If parsing fails, the
                    // callback returns without joining.
                    try {
                        JSONObject mJsonObject = new JSONObject(s);
                        mToken = mJsonObject.getString("token");
                    } catch (JSONException e) {
                        return;
                    }
                    joinRoomId = roomId;
                    startJoinChannel(roomId, mToken);
                }

                @Override
                public void onRequestError(int code, String msg) {
                    if (anim != null && anim.isRunning()) {
                        anim.stop();
                    }
                    mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                }
            });
        } else {
            if (worker() != null) {
                worker().leaveChannel(joinRoomId);
            }
            isRecvExistInviteReq = false;
            LianmaiActivityEvent.getInstance().setInviteReq(false);
            sendServerCmd(roomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ.getNumber());
        }
    }

    /**
     * An invited user always acts on the room it was invited to. Otherwise a fresh sendRoomId is
     * made only when not joined, so a later leave sends its quit for the same room id that was
     * joined.
     */
    public void startLianmaiVoiceInternal() {

        if (isRecvExistInviteReq) {
            if (!isJoinChannel) {
                openOrCloseLianmaiVoice(isRecvExistInviteReq, recvRoomId, isJoinChannel);
            } else {
                openOrCloseLianmaiVoice(isRecvExistInviteReq, recvRoomId, isJoinChannel);
            }
        } else {
            if (!isJoinChannel) {
                // A long plus a String concatenates as text: 1000 / 1 with uid "42" gives
                // "100042", not a sum.
                sendRoomId = System.currentTimeMillis() / 1000 + mLoginUserId;
                openOrCloseLianmaiVoice(isRecvExistInviteReq, sendRoomId, isJoinChannel);
            } else {
                openOrCloseLianmaiVoice(isRecvExistInviteReq, sendRoomId, isJoinChannel);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    /**
     * Fills the header from the intent values and attaches the menu, recording and camera
     * listeners to mChatView.
     */
    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(mTalkUserAvatar)) {
            mchatHead.setImageWithUrl(mTalkUserAvatar, R.drawable.mine_head_bg);
        }
        if (!TextUtils.isEmpty(mTalkUserName)) {
            mTvChatNmae.setText(mTalkUserName);
        }
        setMenuClick();
        setRecordVoice();
        setOnCameraCallback();

        // Touching the text input scrolls to the newest bubble. Returning false lets the input
        // still take focus and handle the touch.
        mChatView.getChatInputView().getInputView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                return false;
            }
        });

        mChatView.getSelectAlbumBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Image bubbles are kept between 60 and 200 density-independent pixels per side. At density 2
     * the bounds are 120 and 400 pixels.
     */
    private void initMsgAdapter() {
        final float density = getResources().getDisplayMetrics().density;
        final float MIN_WIDTH = 60 * density;
        final float MIN_HEIGHT = 60 * density;
        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;
        imageLoader = new ImageLoader() {

            // Avatar strings that contain "R.drawable" are resolved by resource name.
            // "R.drawable.mine_head_bg", the value used elsewhere for an empty avatar, becomes
            // getIdentifier("mine_head_bg", "drawable", package). Any other string is loaded as a
            // URL with a default placeholder.
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                if (string.contains("R.drawable")) {
                    avatarImageView.setImageResource(getResources().getIdentifier(string.replace("R.drawable.", ""), "drawable", getPackageName()));
                } else {
                    Glide.with(ChatListActivity.this)
                            .load(string)
                            .apply(new RequestOptions().placeholder(R.drawable.aurora_headicon_default))
                            .into(avatarImageView);
                }
            }

            @Override
            public void loadImage(final ImageView imageView, String string) {

                // You can use other image load libraries.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions().fitCenter().placeholder(R.drawable.aurora_picture_not_found))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();

                                Log.d(TAG, "Image width " + imageWidth + " height: " + imageHeight);

                                float width, height;
                                // Wider-than-tall images. At density 2, a 1000×500 image is wider
                                // than 400, so the height becomes 400 / 1000 × 500 = 200, which is
                                // above the 120 minimum, and the width becomes 400.
                                if (imageWidth > imageHeight) {
                                    width = imageWidth;
                                    if (width > MAX_WIDTH) {
                                        float temp = MAX_WIDTH / width * imageHeight;
                                        height = temp > MIN_HEIGHT ? temp : MIN_HEIGHT;
                                        width = MAX_WIDTH;
                                    } else if (width < MIN_HEIGHT) {
                                        float temp = MIN_WIDTH / width * imageHeight;
                                        height = temp < MAX_HEIGHT ? temp : MAX_HEIGHT;
                                        width = MIN_HEIGHT;
                                    } else {
                                        // ratio is the float quotient of the two pixel sizes, and
                                        // it is capped at 3.
                                        float ratio = (float) imageWidth / imageHeight;
                                        if (ratio > 3) {
                                            ratio = 3;
                                        }
                                        // A 300×100 image keeps width 300 and gets height 100. A
                                        // 360×100 image has its ratio capped from 3.6 to 3 and
                                        // gets height 120.
                                        height = width / ratio;
                                    }
                                } else {
                                    height = imageHeight;
                                    if (height > MAX_HEIGHT) {
                                        float temp = MAX_HEIGHT / height * imageWidth;
                                        width = temp > MIN_WIDTH ? temp : MIN_WIDTH;
                                        height = MAX_HEIGHT;
                                    } else if (height < MIN_HEIGHT) {
                                        float temp = MIN_HEIGHT / height * imageWidth;
                                        width = temp < MAX_WIDTH ? temp : MAX_WIDTH;
                                        height = MIN_HEIGHT;
                                    } else {
                                        float ratio = (float) imageHeight / imageWidth;
                                        if (ratio > 3) {
                                            ratio = 3;
                                        }
                                        // A 100×360 image stays within bounds: its ratio is capped
                                        // from 3.6 to 3, so the width becomes 120.
                                        width = height / ratio;

                                    }
                                }
                                // The view's size and the bitmap's scale come from the same width
                                // and height, so the bitmap fills the view exactly. The int casts
                                // drop any fractional pixels.
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) width;
                                params.height = (int) height;
                                imageView.setLayoutParams(params);

                                Matrix matrix = new Matrix();
                                matrix.postScale(width / imageWidth, height / imageHeight);
                                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, imageWidth, imageHeight, matrix, true);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
            }

            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                // Glide's frame option takes microseconds, so the cover is the frame at 5 seconds,
                // sized by override to 200×400.
                Glide.with(ChatListActivity.this).asBitmap().load(uri).apply(new RequestOptions().frame(5000000).override(200, 400)).into(imageCover);
            }

            @Override
            public void loadGame(ImageView imageView, String url) {
                Glide.with(ChatListActivity.this).asBitmap().load(url).apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found)).into(imageView);
            }

            @Override
            public void loadInviteGame(ImageView imageView, String url) {
                // Glide.with on an activity throws for a destroyed activity and must be called on
                // the main thread, so the load is skipped in either case.
                if (Util.isOnMainThread() && !ChatListActivity.this.isDestroyed()) {
                    Glide.with(ChatListActivity.this).asBitmap().load(url).apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found)).into(imageView);
                }
            }
        };

        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();

        mAdapter = new MsgListAdapter<MyMessage>("0", holdersConfig, imageLoader);
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                if (message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal()) {

                } else if (message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()) {

                } else if (message.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal() || message.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    imagePaths.add(PictureUtil.getAvatarUrl(message.getMediaFilePath()));
                    ImageViewerActivity.startActivity(ChatListActivity.this, imagePaths, 0, R.drawable.default_circle_icon, false, 0);
                }
            }
        });
        // Every long-pressed bubble gets the copy dialog, whatever its type.
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MyMessage>() {
            @Override
            public void onMessageLongClick(View view, MyMessage message) {
                showLongClickDialog(message, true);
            }
        });
        // The cast holds for every message built in this class, because each one gets a
        // DefaultUser as its user info.
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MyMessage>() {
            @Override
            public void onAvatarClick(MyMessage message) {
                //  接入方解析获取用户信息进行跳转
                DefaultUser userInfo = (DefaultUser) message.getFromUser();
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userInfo.getId());
                bundle.putString("USER_JUMP_TYPE", "1");
                gotoActivity(UserProfileActivity.class, bundle);
            }
        });
        // The resend dialog opens only for failed bubbles and only while isBeenBlacks is "0".
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MyMessage>() {
            @Override
            public void onStatusViewClick(MyMessage msg) {
                if (msg.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED && "0".equals(isBeenBlacks)) {
                    showLongClickSendDialog(msg);
                }
            }
        });
        // Refusing an invite sends invite type 2 with the message id, stores a flag under that
        // message id and sets the bubble to INVITE. getMessages reads the same flag to show the
        // stored status instead of a countdown. Nothing happens while disconnected.
        mAdapter.setOnRefuseClickListener(new MsgListAdapter.OnMsgRefuseViewClickListener<MyMessage>() {
            @Override
            public void onRefuseViewClick(MyMessage msg) {
                if (IMService.sendManage().isConnect()) {
                    SocketPkInvite socketPkInvite = new SocketPkInvite();
                    socketPkInvite.setmTalkUserId(mTalkUserId);
                    socketPkInvite.setmTalkUserName(mLoginUserName);
                    socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                    socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                    socketPkInvite.setmGameId(String.valueOf(msg.getGameId()));
                    socketPkInvite.setmGameName(msg.getGameName());
                    socketPkInvite.setmGamePath(msg.getMediaFilePath());
                    socketPkInvite.setInviteType(2);
                    socketPkInvite.setMsgId(msg.getMessageId());
                    IMService.sendManage().send(socketPkInvite);
                    SpApi.putBooleanByKey(ChatListActivity.this, msg.getMessageId(), true);
                    msg.setMessageStatus(IMessage.MessageStatus.INVITE);
                    mAdapter.updateMessage(msg.getMessageId(), msg);
                }
            }
        });

        mAdapter.setOnReceiveClickListener(new MsgListAdapter.OnMsgReceiveViewClickListener<MyMessage>() {
            @Override
            public void onReceiveViewClick(MyMessage msg, CBProgressBar progressBar) {
                // The stored package path is saved under the game id and its version under "mac"
                // plus the game id.
                String stringByKey = SpApi.getStringByKey(ChatListActivity.this, String.valueOf(msg.getGameId()), "");
                String stringByKeyMac = SpApi.getStringByKey(ChatListActivity.this, "mac" + msg.getGameId(), "");
                // If either value is missing or the package files are gone, any leftover directory
                // is deleted and the download runs first. startDownLoadGame then sends the accept
                // itself.
                if (TextUtils.isEmpty(stringByKey) || TextUtils.isEmpty(stringByKeyMac) || !DownNewFile.containsFile(stringByKey)) {
                    if (DownNewFile.containsFile(stringByKey)) {
                        DownNewFile.deleteDir(new File(stringByKey));
                    }
                    startDownLoadGame(String.valueOf(msg.getGameId()), progressBar, msg);
                } else {
                    // Accepting sends invite type 1, stores the answered flag under the message id
                    // and sets the bubble to INVITE_SUCCESS. Game id "80" also goes straight to
                    // the matching page, which finishes this screen.
                    if (IMService.sendManage() != null && IMService.sendManage().isConnect()) {
                        SocketPkInvite socketPkInvite = new SocketPkInvite();
                        socketPkInvite.setmTalkUserId(mTalkUserId);
                        socketPkInvite.setmTalkUserName(mLoginUserName);
                        socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                        socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                        socketPkInvite.setmGameId(String.valueOf(msg.getGameId()));
                        socketPkInvite.setmGameName(msg.getGameName());
                        socketPkInvite.setmGamePath(msg.getMediaFilePath());
                        socketPkInvite.setInviteType(1);
                        socketPkInvite.setMsgId(msg.getMessageId());
                        IMService.sendManage().send(socketPkInvite);
                        SpApi.putBooleanByKey(ChatListActivity.this, msg.getMessageId(), true);
                        msg.setMessageStatus(IMessage.MessageStatus.INVITE_SUCCESS);
                        mAdapter.updateMessage(msg.getMessageId(), msg);
                        if (msg.getGameId().equals("80")) {
                            inGame(stringByKey, msg);
                        }
                    }
                }
            }
        });

        // Tapping a game in the invite row turns the list item into a GameBean and goes through
        // the version-checked download before inviting.
        mAdapter.setOnGameClickListener(new MsgListAdapter.OnMsgGameClickListener() {
            @Override
            public void onGameViewClick(GameList ob, CBProgressBar cbProgressBar) {
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_invite_game);
                GameBean gameBean = new GameBean();
                gameBean.setGameId(ob.getGame_id());
                gameBean.setGameName(ob.getGame_name());
                gameBean.setHot_update_version(ob.getHot_update_version());
                gameBean.setGamePath(ob.getMedian_cover_url());
                gameBean.setUpdatePath(ob.getHot_update_url());
                ifElseFileDownGame(gameBean, cbProgressBar);
            }
        });

        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
            }
        });

        mChatView.setAdapter(mAdapter);
        // Position 0 holds the newest bubble.
        mAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Download path used when accepting an invite. It looks up the game's row in Realm for the
     * update URL, shows progress and, on success, sends the same type-1 accept as the direct path.
     */
    private void startDownLoadGame(String gameId, CBProgressBar cbProgressBar, MyMessage msg) {
        mobi.ixderia.littlegamecenter.modle.GameList gameBean = Realm.getDefaultInstance().where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", gameId).findFirst();
        cbProgressBar.setVisibility(View.VISIBLE);
        new DownNewFile().queryImageCollection(ChatListActivity.this, gameBean.getHot_update_url(), gameId, new DownNewFile.UnPackageImageListener() {
            @Override
            public void onSuccess(String path, String result) {
                // The path and version are stored only when the unpack result is non-empty. The
                // accept is sent either way.
                if (!TextUtils.isEmpty(result)) {
                    SpApi.putStringByKey(ChatListActivity.this, gameId, path);
                    SpApi.putStringByKey(ChatListActivity.this, "mac" + gameId, gameBean.getHot_update_version());
                }
                cbProgressBar.setComplete(true);
                if (IMService.sendManage().isConnect()) {
                    SocketPkInvite socketPkInvite = new SocketPkInvite();
                    socketPkInvite.setmTalkUserId(mTalkUserId);
                    socketPkInvite.setmTalkUserName(mLoginUserName);
                    socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                    socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                    socketPkInvite.setmGameId(String.valueOf(gameId));
                    socketPkInvite.setmGameName(msg.getGameName());
                    socketPkInvite.setmGamePath(msg.getMediaFilePath());
                    socketPkInvite.setInviteType(1);
                    socketPkInvite.setMsgId(msg.getMessageId());
                    IMService.sendManage().send(socketPkInvite);
                    SpApi.putBooleanByKey(ChatListActivity.this, msg.getMessageId(), true);
                    msg.setMessageStatus(IMessage.MessageStatus.INVITE_SUCCESS);
                    mAdapter.updateMessage(msg.getMessageId(), msg);
                }
                // Game "80" enters the matching page after the download, which also cancels
                // pending invites and finishes this screen.
                if (gameId.equals("80")) {
                    inGame(path, msg);
                }
            }

            @Override
            public void onProgress(final int progress, final int max) {
                cbProgressBar.setMaxProgress(max);
                cbProgressBar.setCurrentProgress(progress);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Posts the scroll 200 ms later on a Handler for the calling thread's looper. Position 0 is
     * where addToStart places the newest bubble.
     */
    private void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatView.getMessageListView().scrollToPosition(0);
            }
        }, 200);
    }

    /**
     * Closes the input menu and the keyboard on a press. performClick on release keeps click
     * handling for the touched view. The return value is always false, so the touch also reaches
     * normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ChatInputView chatInputView = mChatView.getChatInputView();
                if (chatInputView.getMenuState() == View.VISIBLE) {
                    chatInputView.dismissMenuLayout();
                }
                try {
                    View v2 = getCurrentFocus();
                    // The keyboard is hidden only when something has focus. The resize mode is
                    // then set again and the touched view loses focus.
                    if (mImm != null && v2 != null) {
                        mImm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
                        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            default:
                break;
        }
        return false;

    }


    /**
     * Adds one outgoing image bubble per queued path and uploads each path separately. Each
     * upload's callback sends the packet and updates that bubble.
     */
    private void sendIamge() {
        for (int i = 0; i < mPathList.size(); i++) {
            final MyMessage fMsg = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
            // Adding the loop index gives each image in a batch a distinct second for its time
            // label: three images picked at second 1000 get 1000, 1001 and 1002.
            long messageTime = System.currentTimeMillis() / 1000 + i;
            String sendMessageId = System.currentTimeMillis() + mLoginUserId;
            fMsg.setMessageId(sendMessageId);
            // Time-label rule shared by all send paths: the first bubble shows a time, and later
            // ones are blank when isCloseEnough with oldTimeStamp.
            if (oldTimeStamp == 0) {
                fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            } else {
                if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                    fMsg.setTimeString("");
                } else {
                    fMsg.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
                }
            }
            oldTimeStamp = System.currentTimeMillis();
            fMsg.setMediaFilePath(mPathList.get(i));
            fMsg.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
            fMsg.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
            // The bubble is added through runOnUiThread, and the upload then starts at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addToStart(fMsg, true);
                }
            });

            boolean isFailed = false;
            // When disconnected, the bubble is marked failed and recorded as a failed send with
            // the local path. The upload below still starts.
            if (!IMService.sendManage().isConnect()) {
                isFailed = true;
                fMsg.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.notifyDataSetChanged();
                ChatSendUtils.sendImageMsg(mPathList.get(i), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, isFailed);
            }

            ArrayList<String> list = new ArrayList<>();
            list.clear();
            list.add(mPathList.get(i));
            // Upload category "4", one path per call. On success each returned file is sent by its
            // origin URL under the same message id that the bubble already carries.
            UploadUtil.sendImageList(list, "4", "", new ISendImageListCallback() {

                @Override
                public void onUploadImageListSuccess(List<FileModel> result) {
                    mPathList.clear();
                    for (int i = 0; i < result.size(); i++) {
                        // If isBeenBlacks is not "0", the bubble turns failed, the send is
                        // recorded as failed and an event bubble is shown and recorded. With "0"
                        // but no connection, nothing is sent and the bubble keeps its status.
                        if ("0".equals(isBeenBlacks)) {
                            if (IMService.sendManage().isConnect()) {
                                SocketSendImage socketSendImage = new SocketSendImage();
                                socketSendImage.setContent(result.get(i).getOrigin_url());
                                socketSendImage.setmTalkUserId(mTalkUserId);
                                socketSendImage.setmTalkUserName(mLoginUserName);
                                socketSendImage.setmTalkUserAvatar(mLoginUserAvatar);
                                socketSendImage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                                socketSendImage.setDesid(Long.parseLong(mTalkUserId));
                                socketSendImage.setMsgId(sendMessageId);
                                IMService.sendManage().send(socketSendImage);
                                fMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                                mAdapter.notifyDataSetChanged();
                                ChatSendUtils.sendImageMsg(result.get(i).getOrigin_url(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, false);
                            }
                        } else {
                            fMsg.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            mAdapter.notifyDataSetChanged();
                            ChatSendUtils.sendImageMsg(result.get(i).getOrigin_url(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, true);
                            sendEventMsg("消息已发出，但被对方拒收了。", true);
                        }
                    }
                    result.clear();
                }

                @Override
                public void onUploadImageListFailed(String failedReason) {
                    dismissProgressDialog();
                    GameApplication.showToast(failedReason);
                }
            });
        }
    }

    /**
     * Uploads the recording as category "5". Once connected it sends a voice packet with the
     * remote URL and duration and records the send under the same message id.
     */
    private void sendVoice(final MyMessage fMsg, final String path, final int duration, final String sendMessageId) {
        photoPathList.clear();
        photoPathList.add(path);
        UploadUtil.sendImageList(photoPathList, "5", "", new ISendImageListCallback() {

            @Override
            public void onUploadImageListSuccess(List<FileModel> result) {
                if (IMService.sendManage().isConnect()) {
                    SocketSendVoice voice = new SocketSendVoice();
                    voice.setContent(result.get(0).getOrigin_url());
                    voice.setmTalkUserId(mTalkUserId);
                    voice.setmTalkUserName(mLoginUserName);
                    voice.setmTalkUserAvatar(mLoginUserAvatar);
                    voice.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    voice.setDesid(Long.parseLong(mTalkUserId));
                    voice.setDuration(duration);
                    voice.setMsgId(sendMessageId);
                    IMService.sendManage().send(voice);

                    // Only a SEND_GOING bubble turns into SEND_SUCCEED. A status changed elsewhere
                    // in the meantime is left alone.
                    if (IMessage.MessageStatus.SEND_GOING.equals(fMsg.getMessageStatus())) {
                        fMsg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mAdapter.notifyDataSetChanged();
                    }

                    ChatSendUtils.sendAudioMsg(result.get(0).getOrigin_url(),
                            duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, false);
                }
            }

            @Override
            public void onUploadImageListFailed(String failedReason) {
                dismissProgressDialog();
                GameApplication.showToast(failedReason);
            }
        });
    }

    /**
     * The selection arguments must match the order of the placeholders in getQuerySQL: login id,
     * chat type, then talk user id.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String querySQL = mIMManager.getQuerySQL();
        String[] args2 = new String[]{mLoginUserId, String.valueOf(mChatType),
                mTalkUserId};
        return new CursorLoaderCallback(this, HGDBConfig.ChatTable.CHAT_URI, null, querySQL, args2, null);
    }

    /**
     * The first delivery builds the whole history. Later deliveries are ignored because firstLoad
     * is cleared.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (firstLoad) {
            // Asks the server for the other user's details and writes the avatar to the chat
            // table. It does not change the header shown here.
            setMessageHead();
            firstLoad = false;
            if (mChatList != null && mChatList.size() > 0) {
                mChatList.clear();
            }
            while (data != null && data.moveToNext()) {
                String chatBody = data.getString(data
                        .getColumnIndex("chat_body"));
                ChatModel chatModelWrapper = ChatUtil
                        .getChatModel(chatBody, mTalkUserId);
                // A row ChatUtil cannot parse is skipped, and the remaining rows are still read.
                if (chatModelWrapper == null) {
                    continue;
                }
                chatModelWrapper.setBodyJson(chatBody);
                ChatUser user = new ChatUser();
                String headImg = data
                        .getString(data
                                .getColumnIndex("user_avatar"));
                user.setHeadImg(headImg);
                String userId = data.getString(data
                        .getColumnIndex("chat_user_id"));
                user.setUserId(userId);
                String userName = data.getString(data
                        .getColumnIndex("user_name"));
                user.setNickName(userName);
                chatModelWrapper.setChatUser(user);
                long time = data.getLong(data
                        .getColumnIndex("message_timestamp"));
                chatModelWrapper.setMessageTimestamp(time);
                String messageId = data.getString(data
                        .getColumnIndex("message_id"));
                chatModelWrapper.setMessageId(messageId);
                int actionType = data.getInt(data
                        .getColumnIndex("chat_action_type"));
                chatModelWrapper.setMessageActionType(actionType);
                int state = data.getInt(data
                        .getColumnIndex("message_state"));
                chatModelWrapper.setMessageState(state);
                String gameImage = data.getString(data.getColumnIndex("message_game_image"));
                chatModelWrapper.setGameImage(gameImage);
                String gameName = data.getString(data.getColumnIndex("message_game_name"));
                chatModelWrapper.setGameName(gameName);
                String gameStatus = data.getString(data.getColumnIndex("message_game_status"));
                chatModelWrapper.setGameStatus(gameStatus);
                String gameId = data.getString(data.getColumnIndex("message_game_id"));
                chatModelWrapper.setGameId(gameId);
                String content = data.getString(data.getColumnIndex("message_content"));
                chatModelWrapper.setMessageContent(content);
                mChatList.add(chatModelWrapper);
            }
            // Sorting must come before getMessages, because setChatTime compares each row only
            // with the row right before it.
            Collections.sort(mChatList,
                    new ChatModel.ComparatorChatModelWrapperAnother());
            if (mAdapter != null && mChatList != null && mChatList.size() > 0) {
                mAdapter.addToEndChronologically(getMessages(mChatList));
                scrollToBottom();
            }
        }
    }

    /**
     * Converts sorted rows to bubbles by content type: 1 text, 3 voice, 2 image, 5 game invite.
     * Action type 1 builds an outgoing bubble with the login user. Any other action type builds an
     * incoming bubble with the row's user.
     */
    private List<MyMessage> getMessages(List<ChatModel> list) {

        List<MyMessage> messages = new ArrayList<>();
        messages.clear();
        for (int i = 0; i < list.size(); i++) {
            MyMessage message = null;
            int contentType = list.get(i).getMessageType();
            switch (contentType) {
                case 1:  // 文字
                    if (list.get(i).getMessageActionType() == 1) {
                        // In outgoing text, state 99 becomes an EVENT bubble. For every outgoing
                        // type, state 102 becomes SEND_FAILED and any other state becomes
                        // SEND_SUCCEED.
                        if (list.get(i).getMessageState() == 99) {
                            message = new MyMessage(list.get(i).getMessageContent(), IMessage.MessageType.EVENT.ordinal());
                            message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                            message.setTimeString(setChatTime(i, list));
                            message.setMessageStatus(IMessage.MessageStatus.EVENT);
                        } else {
                            message = new MyMessage(list.get(i).getMessageContent(), IMessage.MessageType.SEND_TEXT.ordinal());
                            message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                            message.setTimeString(setChatTime(i, list));
                            if (list.get(i).getMessageState() == 102) {
                                message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            } else {
                                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                            }
                        }
                    } else {
                        message = new MyMessage(list.get(i).getMessageContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        // An empty head image is replaced by the drawable name string, which
                        // loadAvatarImage resolves as a resource.
                        message.setUserInfo(new DefaultUser(list.get(i).getChatUser().getUserId(), list.get(i).getChatUser().getNickName(), TextUtils.isEmpty(list.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : list.get(i).getChatUser().getHeadImg()));
                        message.setTimeString(setChatTime(i, list));
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    }
                    break;
                case 3:  // 语音
                    if (list.get(i).getMessageActionType() == 1) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                        message.setDuration(list.get(i).getVoiceDuration());
                        message.setTimeString(setChatTime(i, list));
                        message.setMediaFilePath(list.get(i).getMessageContent());
                        if (list.get(i).getMessageState() == 102) {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                    } else {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        message.setUserInfo(new DefaultUser(list.get(i).getChatUser().getUserId(), list.get(i).getChatUser().getNickName(), TextUtils.isEmpty(list.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : list.get(i).getChatUser().getHeadImg()));
                        message.setDuration(list.get(i).getVoiceDuration());
                        message.setTimeString(setChatTime(i, list));
                        message.setMediaFilePath(list.get(i).getMessageContent());
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    }
                    break;
                case 2:  // 图片
                    if (list.get(i).getMessageActionType() == 1) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                        message.setTimeString(setChatTime(i, list));
                        message.setMediaFilePath(list.get(i).getMessageContent());
                        if (list.get(i).getMessageState() == 102) {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                    } else {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        message.setUserInfo(new DefaultUser(list.get(i).getChatUser().getUserId(), list.get(i).getChatUser().getNickName(), TextUtils.isEmpty(list.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : list.get(i).getChatUser().getHeadImg()));
                        message.setTimeString(setChatTime(i, list));
                        message.setMediaFilePath(list.get(i).getMessageContent());
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    }
                    break;
                case 5:  // 游戏邀请
                    if (list.get(i).getMessageActionType() == 1) {
                        message = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
                        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                        message.setMediaFilePath(list.get(i).getGameImage());
                        message.setGameName(list.get(i).getGameName());
                        message.setGameStatus(list.get(i).getGameStatus());
                        message.setMessageId(list.get(i).getMessageId());
                        message.setGameId(list.get(i).getGameId());
                        message.setTimeString(setChatTime(i, list));
                        // The second-based timestamp is cast to int for the update time.
                        message.setUpdateTime((int) list.get(i).getMessageTimestamp());
                        if (list.get(i).getMessageState() == 102) {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                    } else {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                        message.setUserInfo(new DefaultUser(list.get(i).getChatUser().getUserId(), list.get(i).getChatUser().getNickName(), TextUtils.isEmpty(list.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : list.get(i).getChatUser().getHeadImg()));
                        message.setMediaFilePath(list.get(i).getGameImage());
                        message.setGameName(list.get(i).getGameName());
                        message.setMessageId(list.get(i).getMessageId());
                        message.setGameId(list.get(i).getGameId());
                        // An incoming invite with a stored flag under its message id (answered,
                        // refused or cancelled) shows its stored game status. Otherwise its age
                        // decides between a live countdown and the stored status.
                        boolean isExit = SpApi.getBooleanByKey(this, list.get(i).getMessageId(), false);
                        long newTimeStamp = System.currentTimeMillis() / 1000;
                        if (isExit) {
                            message.setGameStatus(list.get(i).getGameStatus());
                        } else {
                            long time = newTimeStamp - list.get(i).getMessageTimestamp();
                            long countDown;
                            // Example: stored at second 1000 and now 1045 gives age 45 and
                            // countdown 15, which is at most 60, so the update time is set. Now
                            // 1100 gives age 100 and countdown 61, so the stored status is shown.
                            // The countdown value is used only for this test.
                            if (time > 60) {
                                countDown = 61;
                            } else {
                                countDown = 60 - time;
                            }
                            // The deadline in milliseconds is 60 seconds after the stored second:
                            // 1000 gives 1,060,000.
                            message.setCountTime(list.get(i).getMessageTimestamp() * 1000 + 60000);
                            if (countDown <= 60) {
                                message.setUpdateTime((int) list.get(i).getMessageTimestamp());
                            } else {
                                message.setGameStatus(list.get(i).getGameStatus());
                            }
                        }
                        message.setTimeString(setChatTime(i, list));
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    }
                    break;
            }
            messages.add(message);
        }
        return messages;
    }

    /**
     * The first bubble always shows its time. Each later one is blank when isCloseEnough with the
     * previous row, so a cluster of rows shows only its first time.
     */
    private String setChatTime(int i, List<ChatModel> list) {
        if (i == 0) {
            return ChatDateUtil.getTimestampString(new Date(list.get(i).getMessageTimestamp() * 1000));
        } else {
            if (ChatDateUtil.isCloseEnough(list.get(i).getMessageTimestamp() * 1000, list.get(i - 1).getMessageTimestamp() * 1000)) {
                return "";
            } else {
                return ChatDateUtil.getTimestampString(new Date(list.get(i).getMessageTimestamp() * 1000));
            }
        }
    }

    /**
     * Handles a live chat notification. Protobuf parse errors and any other exception are printed
     * and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(ChatReceive receive) {

        Platform.MsgPlfChatNtf mMsgPlfChatNtf;
        try {
            mMsgPlfChatNtf = Platform.MsgPlfChatNtf.parseFrom(receive.getChatData());
            // Notifications from anyone except the current talk user are ignored.
            if (!mTalkUserId.equals(String.valueOf(mMsgPlfChatNtf.getInfo().getSend().getUid()))) {
                return;
            }
            MyMessage message;
            long newTimeStamp = System.currentTimeMillis() / 1000;
            if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.TEXT.name())) {   //收到文字消息
                message = new MyMessage(mMsgPlfChatNtf.getInfo().getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                // The label is blank when the message's update time is close to now. Otherwise it
                // shows the current time rather than the message's own time.
                if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, mMsgPlfChatNtf.getInfo().getUpdateTime() * 1000L)) {
                    message.setTimeString("");
                } else {
                    message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                }
                // The server message id is used as the bubble id, so a later CANCLE or REJECT for
                // the same id replaces this bubble through updateMessage.
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                mAdapter.addToStart(message, true);
            } else if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.PIC.name())) {   //收到图片消息
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, mMsgPlfChatNtf.getInfo().getUpdateTime() * 1000L)) {
                    message.setTimeString("");
                } else {
                    message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                }
                message.setMediaFilePath(mMsgPlfChatNtf.getInfo().getUrl());
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                mAdapter.addToStart(message, true);
            } else if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.AUDIO.name())) {   //收到语音消息
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                message.setDuration(mMsgPlfChatNtf.getInfo().getChatTime());
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, mMsgPlfChatNtf.getInfo().getUpdateTime() * 1000L)) {
                    message.setTimeString("");
                } else {
                    message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                }
                message.setMediaFilePath(mMsgPlfChatNtf.getInfo().getUrl());
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                mAdapter.addToStart(message, true);
            } else if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.INVITE.name())) {   //收到游戏邀请
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                message.setMediaFilePath(mMsgPlfChatNtf.getInfo().getGame().getGameImage());
                message.setGameName(mMsgPlfChatNtf.getInfo().getGame().getGameName());
                message.setGameId(String.valueOf(mMsgPlfChatNtf.getInfo().getGame().getGameId()));
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, mMsgPlfChatNtf.getInfo().getUpdateTime() * 1000L)) {
                    message.setTimeString("");
                } else {
                    message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                }
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setUpdateTime(mMsgPlfChatNtf.getInfo().getUpdateTime());
                // The countdown deadline is the update second times 1000 plus 60,000 milliseconds.
                message.setCountTime(mMsgPlfChatNtf.getInfo().getUpdateTime() * 1000L + 60000L);
                message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                mAdapter.addToStart(message, true);
            } else if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.CANCLE.name())) {   //收到发送邀请的取消消息
                // A cancel does not add a bubble. It replaces the invite with the same id and
                // stores the answered flag, so reloaded history also shows the stored status.
                message = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                message.setMediaFilePath(mMsgPlfChatNtf.getInfo().getGame().getGameImage());
                message.setGameName(mMsgPlfChatNtf.getInfo().getGame().getGameName());
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setUpdateTime(mMsgPlfChatNtf.getInfo().getUpdateTime());
                message.setCountTime(System.currentTimeMillis() + 60000);
                SpApi.putBooleanByKey(this, String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()), true);
                message.setMessageStatus(IMessage.MessageStatus.INVITE);  //该条消息已取消，不能点击
                mAdapter.updateMessage(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()), message);
            } else if (mMsgPlfChatNtf.getInfo().getMsgType().name().equals(ChatLog.MsgType.REJECT.name())) {  //收到拒绝消息
                // A reject replaces the matching sent invite with a SEND_GAME bubble in INVITE
                // status and stores the same flag.
                message = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
                message.setMediaFilePath(mMsgPlfChatNtf.getInfo().getGame().getGameImage());
                message.setGameName(mMsgPlfChatNtf.getInfo().getGame().getGameName());
                message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                message.setMessageId(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()));
                message.setUpdateTime(mMsgPlfChatNtf.getInfo().getUpdateTime());
                message.setCountTime(System.currentTimeMillis() + 60000);
                SpApi.putBooleanByKey(this, String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()), true);
                message.setMessageStatus(IMessage.MessageStatus.INVITE);  //该条消息已取消，不能点击
                mAdapter.updateMessage(String.valueOf(mMsgPlfChatNtf.getInfo().getMsgId()), message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline batches use their own type strings: "1", "3" and "9" become text, "4" voice, "6"
     * image and "2" a game invite. These differ from the numeric content types that getMessages
     * uses. Each item is added to the start in list order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatOffLineMessageEvent(ChatOffLine mOffLine) {

        try {
            List<ChatModelWrapper> chatModelWrappers = mOffLine.getChatModelWrappers();
            MyMessage message;
            long newTimeStamp = System.currentTimeMillis() / 1000;
            for (int i = 0; i < chatModelWrappers.size(); i++) {
                List<ChatModelWrapperList> lists = chatModelWrappers.get(i).getList();
                for (int j = 0; j < lists.size(); j++) {
                    String msg_type = lists.get(j).getMsg_type();
                    if ("1".equals(msg_type) || "3".equals(msg_type) || "9".equals(msg_type)) {   //收到文字消息
                        message = new MyMessage(lists.get(j).getContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                        if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, lists.get(j).getCreate_time() * 1000L)) {
                            message.setTimeString("");
                        } else {
                            message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                        }
                        message.setMessageId(String.valueOf(lists.get(j).getMsg_id()));
                        message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        mAdapter.addToStart(message, true);
                    } else if ("4".equals(msg_type)) {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        message.setDuration(lists.get(j).getChat_time());
                        message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                        if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, lists.get(j).getCreate_time() * 1000L)) {
                            message.setTimeString("");
                        } else {
                            message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                        }
                        message.setMediaFilePath(lists.get(j).getUrl());
                        message.setMessageId(String.valueOf(lists.get(j).getMsg_id()));
                        message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        mAdapter.addToStart(message, true);
                    } else if ("6".equals(msg_type)) {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                        if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, lists.get(j).getCreate_time() * 1000L)) {
                            message.setTimeString("");
                        } else {
                            message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                        }
                        message.setMediaFilePath(lists.get(j).getUrl());
                        message.setMessageId(String.valueOf(lists.get(j).getMsg_id()));
                        message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        mAdapter.addToStart(message, true);
                    } else if ("2".equals(msg_type)) {
                        message = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                        message.setMediaFilePath(lists.get(j).getGame().getGame_image());
                        message.setGameName(lists.get(j).getGame().getGame_name());
                        message.setGameId(String.valueOf(lists.get(j).getGame().getGame_id()));
                        message.setUserInfo(new DefaultUser(mTalkUserId, mTalkUserName, TextUtils.isEmpty(mTalkUserAvatar) ? "R.drawable.mine_head_bg" : mTalkUserAvatar));
                        if (ChatDateUtil.isCloseEnough(newTimeStamp * 1000, lists.get(j).getCreate_time() * 1000L)) {
                            message.setTimeString("");
                        } else {
                            message.setTimeString(ChatDateUtil.getTimestampString(new Date(newTimeStamp * 1000)));
                        }
                        message.setMessageId(String.valueOf(lists.get(j).getMsg_id()));
                        message.setUpdateTime(lists.get(j).getCreate_time());
                        // Offline invites count down 60 seconds from the moment they are shown,
                        // not from their create time.
                        message.setCountTime(System.currentTimeMillis() + 60000);
                        message.setMessageStatus(IMessage.MessageStatus.RECEIVE_SUCCEED);
                        mAdapter.addToStart(message, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //来游戏了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive mGame) {

        try {
            if (isJoinChannel) {
                if (worker() != null) {
                    worker().leaveChannel(joinRoomId);
                }
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                isRecvExistInviteReq = false;
                isRecvExistAcceptReq = false;
                LianmaiActivityEvent.getInstance().setInviteReq(false);
                LianmaiActivityEvent.getInstance().setAcceptReq(false);
            }
            Platform.MsgPlfPkMatchNtf mMsgPlfPkMatchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(mGame.getChatData());
            // The package path is stored under the game type id. Without it the notification only
            // shows a toast.
            String stringByKey = SpApi.getStringByKey(this, String.valueOf(mMsgPlfPkMatchNtf.getType()), "");
            SpApi.getStringByKey(this, "mac" + String.valueOf(mMsgPlfPkMatchNtf.getType()), "");
            if (TextUtils.isEmpty(stringByKey)) {
                GameApplication.showToast("游戏包异常");
                return;
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject mUserJSON = new JSONObject();
            // Each player other than the login user is stored through SpApi as the opponent, so
            // with several opponents the last one wins. Every player, including the login user,
            // goes into the userDate array.
            for (int i = 0; i < mMsgPlfPkMatchNtf.getInfoCount(); i++) {
                if (mMsgPlfPkMatchNtf.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                    SpApi.setGameUserId(String.valueOf(mMsgPlfPkMatchNtf.getInfo(i).getUid()));
                    SpApi.setGameUserName(mMsgPlfPkMatchNtf.getInfo(i).getName());
                    SpApi.setGameUserHead(mMsgPlfPkMatchNtf.getInfo(i).getHeadImage());
                }
                if (mMsgPlfPkMatchNtf.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("uid", mMsgPlfPkMatchNtf.getInfo(i).getUid());
                mJsonObject.put("name", mMsgPlfPkMatchNtf.getInfo(i).getName());
                mJsonObject.put("sex", mMsgPlfPkMatchNtf.getInfo(i).getSex());
                mJsonObject.put("headImg", mMsgPlfPkMatchNtf.getInfo(i).getHeadImage());
                mJsonObject.put("isRobot", false);

                jsonArray.put(mJsonObject);
            }
            mobi.ixderia.littlegamecenter.modle.GameList gameList = Realm.getDefaultInstance().where(mobi.ixderia.littlegamecenter.modle.GameList.class).equalTo("game_id", String.valueOf(mMsgPlfPkMatchNtf.getType())).findFirst();
            mUserJSON.put("uid", mLoginUserId);
            mUserJSON.put("gameId", mMsgPlfPkMatchNtf.getType());
            mUserJSON.put("gameName", gameList.getGame_name());
            mUserJSON.put("gameType", gameList.getGame_type());
            mUserJSON.put("gamePath", stringByKey);
            mUserJSON.put("screen_orientation", gameList.getScreen_orientation());
            mUserJSON.put("userDate", jsonArray);
            mUserJSON.put("gameVoice", SpApi.getUseGameSoundEffect());

            // The score sent is the higher of the Realm record and the locally stored best, which
            // is written back. For example, 120 and 150 give 150.
            int intByKey = Math.max(gameList.getHistory_hightest_score(), SpApi.getIntByKey(this, String.valueOf(mMsgPlfPkMatchNtf.getType()), 0));
            SpApi.putIntByKey(this, String.valueOf(mMsgPlfPkMatchNtf.getType()), intByKey);
            mUserJSON.put("gameScore", intByKey);
            // The cocos engine receives the pk id as a string, and the other engine receives it as
            // a number.
            if ("cocos".equals(gameList.getGame_engine_type())) {
                mUserJSON.put("pkId", String.valueOf(mMsgPlfPkMatchNtf.getId()));
            } else {
                mUserJSON.put("pkId", mMsgPlfPkMatchNtf.getId());
            }

            // Every game except 80 gets the JSON payload and the isGame flag, then opens
            // CocosAcvity (releasing the previous native instance unless this is the first start)
            // or UnityActivity. Game 80 opens the matching page with fixed extras.
            if (mMsgPlfPkMatchNtf.getType() != 80) {
                Bundle extras = new Bundle();
                extras.putString(GAME_DATA, mUserJSON.toString());
                SpApi.putBooleanByKey(this, "isGame", true);
                if ("cocos".equals(gameList.getGame_engine_type())) {
                    DataApi.setGameData(mUserJSON.toString());
                    gotoActivity(CocosAcvity.class, extras);
                    if (!CocosAcvity.isFirtStart) {
                        cocosNativeFun.nativeReleaseCocos();
                    }
                    CocosAcvity.setTag(false);
                } else {
                    gotoActivity(UnityActivity.class, extras);
                }
            } else {
                Bundle extras = new Bundle();
                extras.putString("GAME_ID", String.valueOf(mMsgPlfPkMatchNtf.getType()));
                extras.putString("GAME_NAME", gameList.getGame_name());
                extras.putString("GAME_TYPE", gameList.getGame_type());
                extras.putString("GAME_PATH", stringByKey);
                extras.putInt("GAME_HISTORY_SCORE", intByKey);
                extras.putString("GAME_POR_LAND", gameList.getScreen_orientation());
                extras.putString("GAME_ENGINE_TYPE", "unity");
                extras.putString("GAME_IMAGE", "pk");
                extras.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
                Intent mIntent = new Intent(ChatListActivity.this, GameMoreMachingActivity.class);
                mIntent.putExtras(extras);
                startActivity(mIntent);
            }
            // Pending invites are cancelled and the chat screen closes after the game screen has
            // been started.
            cancleGame();
            finish();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 游戏 80 的特殊邀请，直接进入匹配页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameSpecilEvent(ChatGameSpecilReceive Special) {

        try {
            // Only handled while the current activity is on top. Any other game id gets no action
            // beyond the checks and the channel leave.
            if (!BaseAppActivity.isTopActivity()) {
                return;
            }
            if (isJoinChannel) {
                if (worker() != null) {
                    worker().leaveChannel(joinRoomId);
                }
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                isRecvExistInviteReq = false;
                isRecvExistAcceptReq = false;
                LianmaiActivityEvent.getInstance().setInviteReq(false);
                LianmaiActivityEvent.getInstance().setAcceptReq(false);
            }

            Platform.MsgPlfChatNtf mGameSpecialNtf = Platform.MsgPlfChatNtf.parseFrom(Special.getChatData());
            String stringByKey = SpApi.getStringByKey(this, String.valueOf(mGameSpecialNtf.getInfo().getGame().getGameId()), "");
            SpApi.getStringByKey(this, "mac" + String.valueOf(mGameSpecialNtf.getInfo().getGame().getGameId()), "");

            if (TextUtils.isEmpty(stringByKey)) {
                GameApplication.showToast("加载游戏失败");
                return;
            }

            if (mGameSpecialNtf.getInfo().getGame().getGameId() == 80) {
                Bundle extras = new Bundle();
                extras.putString("GAME_ID", String.valueOf(mGameSpecialNtf.getInfo().getGame().getGameId()));
                extras.putString("GAME_NAME", mGameSpecialNtf.getInfo().getGame().getGameName());
                extras.putString("GAME_TYPE", "3");
                extras.putString("GAME_PATH", stringByKey);
                extras.putInt("GAME_HISTORY_SCORE", 0);
                extras.putString("GAME_POR_LAND", "portrait");
                extras.putString("GAME_ENGINE_TYPE", "unity");
                extras.putString("GAME_IMAGE", "pk");
                extras.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
                Intent mIntent = new Intent(ChatListActivity.this, GameMoreMachingActivity.class);
                mIntent.putExtras(extras);
                startActivity(mIntent);
                cancleGame();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One-item dialog that copies the bubble's text to the clipboard.
     */
    private void showLongClickDialog(final MyMessage message, boolean isCopyable) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyText(message.getText());
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Resending never changes the failed bubble. Each branch adds a new bubble with a new id, and
     * the failed one stays in the list.
     */
    private void showLongClickSendDialog(final MyMessage msg) {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("           是否重新发送？           ");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("重发",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (msg.getType() == IMessage.MessageType.SEND_TEXT.ordinal()) {
                            againText(msg);
                        } else if (msg.getType() == IMessage.MessageType.SEND_IMAGE.ordinal()) {
                            // Image resend checks the connection here, because sendIamge itself
                            // adds a bubble even when disconnected.
                            if (IMService.sendManage().isConnect()) {
                                mPathList.clear();
                                mPathList.add(msg.getMediaFilePath());
                                sendIamge();
                            } else {
                                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
                            }
                        } else if (msg.getType() == IMessage.MessageType.SEND_VOICE.ordinal()) {

                            againVoice(msg);

                        } else if (msg.getType() == IMessage.MessageType.SEND_GAME.ordinal()) {

                            againGame(msg);
                        }
                    }
                });

        builder.create().show();
    }

    /**
     * Copies the text as plain text with a null label and confirms with a toast.
     */
    private void copyText(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        cmb.setPrimaryClip(clipData);
        GameApplication.showToast("复制成功");
    }

    private void updateSessionTable() {
        if (mChatList.size() == 0) {
            SessionDBService.getInstance().updateSessionData(mLoginUserId, mTalkUserId, mChatType, null, "", 0, ChatUtil.getCurrentTimeMillis(), "", "", "", "");
        } else {
            ChatModel chatModel = mChatList.get(mChatList.size() - 1);
            SessionDBService.getInstance().updateSessionData(mLoginUserId, mTalkUserId, mChatType, chatModel.getChatUser(), chatModel.getSessionContent(), 0, chatModel.getMessageTimestamp(), chatModel.getGameImage(), chatModel.getGameName(), chatModel.getGameStatus(), chatModel.getGameId());
        }
    }

    /**
     * Attaches the input bar callbacks. Mode switches hide the quick-reply row and scroll to the
     * newest bubble. Sends build a bubble with a fresh id and go through isBeenBlacks and the
     * connection state.
     */
    private void setMenuClick() {
        mChatView.setMenuClickListener(new OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence input) {
                scrollToBottom();
                // Empty input returns false and nothing is sent.
                if (input.length() == 0) {
                    return false;
                }
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send_txt);
                boolean isFailed = false;
                final MyMessage message = new MyMessage(input.toString(), IMessage.MessageType.SEND_TEXT.ordinal());
                message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                long messageTime = System.currentTimeMillis() / 1000;
                String sendMessageId = System.currentTimeMillis() + mLoginUserId;
                message.setMessageId(sendMessageId);
                if (oldTimeStamp == 0) {
                    message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
                } else {
                    if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                        message.setTimeString("");
                    } else {
                        message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
                    }
                }
                oldTimeStamp = System.currentTimeMillis();

                // With isBeenBlacks "0", the bubble is marked succeeded after the packet is sent,
                // or failed when disconnected. Any other value gives a failed bubble plus an event
                // bubble. The send is recorded in every case, with a matching failed flag.
                if ("0".equals(isBeenBlacks)) {
                    if (IMService.sendManage() != null && IMService.sendManage().isConnect()) {
                        SocketSendMsg socketSendMsg = new SocketSendMsg();
                        socketSendMsg.setContent(input.toString());
                        socketSendMsg.setmTalkUserId(mTalkUserId);
                        socketSendMsg.setmTalkUserName(mLoginUserName);
                        socketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                        socketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                        socketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                        socketSendMsg.setMsgId(sendMessageId);
                        IMService.sendManage().send(socketSendMsg);
                        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    } else {
                        isFailed = true;
                        message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                    }
                    mAdapter.addToStart(message, true);
                    ChatSendUtils.sendTextMessage(input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, isFailed);
                } else {
                    isFailed = true;
                    message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                    mAdapter.addToStart(message, true);
                    ChatSendUtils.sendTextMessage(input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, isFailed);
                    sendEventMsg("消息已发出，但被对方拒收了。", true);
                }
                return true;
            }

            // 勾选多张图片之后，点击发送按钮执行的操作
            @Override
            public void onSendFiles(List<FileItem> list) {
                setChatListGone();   //隐藏快捷回复列表
                scrollToBottom();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only image items are queued. Other file types in the selection are ignored.
                mPathList.clear();
                for (int i = 0; i < list.size(); i++) {
                    FileItem file = list.get(i);
                    if (file.getType() == FileItem.Type.Image) {
                        mPathList.add(file.getFilePath());
                    }
                }
                sendIamge();
            }

            // 切换语音模式和文本模式的按钮
            @Override
            public boolean switchToMicrophoneMode() {
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send_voice);
                setChatListGone();  //隐藏快捷回复列表
                scrollToBottom();
                String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Voice mode opens only when both permissions are already granted. Otherwise a
                // request is made with RC_RECORD_VOICE, which onPermissionsGranted does not
                // handle, so the user taps again after granting.
                if (EasyPermissions.hasPermissions(ChatListActivity.this, perms)) {
                    return true;
                } else {
                    EasyPermissions.requestPermissions(ChatListActivity.this, getResources().getString(R.string.rationale_record_voice), RC_RECORD_VOICE, perms);
                    return false;
                }
            }

            // 切换表情按钮
            @Override
            public boolean switchToEmojiMode() {
                setChatListGone();  //隐藏快捷回复列表
                scrollToBottom();
                return true;
            }

            @Override
            public boolean switchToGalleryMode() {
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send_gallery);
                setChatListGone();  //隐藏快捷回复列表
                scrollToBottom();
                boolean hasPermission = true;
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(ChatListActivity.this, perms)) {
                    EasyPermissions.requestPermissions(ChatListActivity.this, getResources().getString(R.string.rationale_photo), RC_PHOTO, perms);
                    hasPermission = false;
                }
                // The photo view refreshes its data whether or not the permission was granted.
                mChatView.getChatInputView().getSelectPhotoView().updateData();
                return hasPermission;
            }

            @Override
            public void switchToCameraMode() {
                sendExitGame();
                cancleGame();
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send_camera);
                setChatListGone();  //隐藏快捷回复列表

                GalleryFinal.openCamera(1, CommonUtils.getFunctionConfigNew(), mOnHanlderResultCallback);
            }

            @Override
            public boolean switchToGameMode() {
                setChatListGone();  //隐藏快捷回复列表
                scrollToBottom();
                return true;
            }

            @Override
            public void onSendGame(GameBean gameBean, cn.jiguang.imui.chatinput.view.CBProgressBar cbProgress) {
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send);
                UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.chat_click_send_game);
                ifElseFileDown(gameBean, cbProgress);
            }

            @Override
            public void selectAllPhone() {
                // Opens the multi-picker with request code 2 and the config from
                // getFunctionConfigMore(9). Its result goes through the same callback as the
                // camera.
                GalleryFinal.openGalleryMuti(2, CommonUtils.getFunctionConfigMore(9), mOnHanlderResultCallback);
            }
        });
    }

    /**
     * Adds a system-style event bubble, labelled one second ahead of now. Only bubbles with
     * isUserMsg true are recorded through ChatSendUtils; the rate-limit notices are display-only.
     */
    private void sendEventMsg(String msg, boolean isUserMsg) {
        MyMessage message = new MyMessage(msg, IMessage.MessageType.EVENT.ordinal());
        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        long messageTime = System.currentTimeMillis() / 1000 + 1;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        message.setMessageId(sendMessageId);
        if (oldTimeStamp == 0) {
            message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                message.setTimeString("");
            } else {
                message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();
        message.setMessageStatus(IMessage.MessageStatus.EVENT);
        mAdapter.addToStart(message, true);

        if (isUserMsg) {
            ChatSendUtils.sendEventMessage(msg, mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId);
        }
    }

    private void setRecordVoice() {
        mChatView.setRecordVoiceListener(new RecordVoiceListener() {
            @Override
            public void onStartRecord() {
                // set voice file path, after recording, audio file will save here
                mChatView.setStartAnim();
                // Recordings go into a "voice" folder on external storage, which is created if it
                // is missing.
                String path = Environment.getExternalStorageDirectory().getPath() + "/voice";

                File destDir = new File(path);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                // The file name comes from the date format "yyyy-MM-dd-hhmmss" for the China
                // locale.
                mChatView.setRecordVoiceFile(destDir.getPath(), DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)) + "");
            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                mChatView.setStopAnim();
                // A finished file whose path equals the last sent recording gets the "too short"
                // toast and is not sent. An empty path is dropped without a message.
                if (voicePath.equals(voiceFile.getPath())) {
                    GameApplication.showToast("时间太短");
                } else {
                    if (TextUtils.isEmpty(voiceFile.getPath())) {
                        return;
                    }
                    voicePath = voiceFile.getPath();
                    final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                    message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                    message.setMediaFilePath(voiceFile.getPath());
                    message.setDuration(duration);
                    long messageTime = System.currentTimeMillis() / 1000;
                    String sendMessageId = System.currentTimeMillis() + mLoginUserId;
                    message.setMessageId(sendMessageId);
                    if (oldTimeStamp == 0) {
                        message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
                    } else {
                        if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                            message.setTimeString("");
                        } else {
                            message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
                        }
                    }
                    oldTimeStamp = System.currentTimeMillis();
                    message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
                    // The bubble is added as SEND_GOING before routing. sendVoice turns it into
                    // succeeded, while the disconnected and isBeenBlacks branches mark it failed
                    // and record the local file path.
                    mAdapter.addToStart(message, true);

                    if ("0".equals(isBeenBlacks)) {
                        if (IMService.sendManage().isConnect()) {
                            sendVoice(message, voiceFile.getPath(), duration, sendMessageId);
                        } else {
                            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                            mAdapter.notifyDataSetChanged();
                            ChatSendUtils.sendAudioMsg(voiceFile.getPath(), duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, true);
                        }
                    } else {
                        message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        mAdapter.notifyDataSetChanged();
                        ChatSendUtils.sendAudioMsg(voiceFile.getPath(), duration, mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, true);
                        sendEventMsg("消息已发出，但被对方拒收了。", true);
                    }
                }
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

            // Opens this app's details page in system settings. The SDK check always takes the
            // first branch on any version of 9 or later.
            @Override
            public void onPermissions() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * The camera result replaces the image queue. With an empty path the queue stays empty and
     * sendIamge adds nothing.
     */
    private void setOnCameraCallback() {
        mChatView.setOnCameraCallbackListener(new OnCameraCallbackListener() {
            @Override
            public void onTakePictureCompleted(String photoPath) {
                mPathList.clear();
                if (!TextUtils.isEmpty(photoPath)) {
                    mPathList.add(photoPath);
                }
                sendIamge();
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

    /**
     * 接收游戏结算
     *
     * @param mGame
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameEndingEvent(GameEndingResult mGame) {

        try {
            Platform.MsgPlfPkResultNtf mGameResultNtf = Platform.MsgPlfPkResultNtf.parseFrom(mGame.getChatData());
            boolean isExit = SpApi.getBooleanByKey(this, String.valueOf(mGameResultNtf.getId()), false);
            String stringByKey = mGameResultNtf.getBattleResult();
            pkId = String.valueOf(mGameResultNtf.getId());
            if (isExit) {
                getGameDialog(stringByKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示游戏结算弹窗
     */
    private void getGameDialog(String result) {

        String pkIds = String.valueOf(pkId);
        SpApi.putBooleanByKey(ChatListActivity.this, pkIds, false);
        SpApi.putBooleanByKey(ChatListActivity.this, "isGame", false);

        if (TextUtils.isEmpty(result) || result.startsWith("[]")){
            return;
        }
        UMengEventUtil.onEvent(ChatListActivity.this, UMengEventUtil.UMengEvent.visit_game_ending_dialog);
        SoundPlayUtils.init(ChatListActivity.this);
        try {
            final BattleResult battleResults = new Gson().fromJson(result, BattleResult.class);
            // Any player other than the login user with robot value 1 sets leaveFlag. The flag is
            // passed to the dialog and also blocks the channel button.
            for (int i = 0; i < battleResults.getList().size(); i++) {
                BattleEndingList list = (BattleEndingList) battleResults.getList().get(i);
                if (!list.getUid().equals(mLoginUserId)) {
                    if (list.getRobot() == 1) {
                        leaveFlag = true;
                    }
                }
            }
            // Only shown while the current activity is on top. The dialog is built 500 ms later
            // through a Handler created on the main thread.
            if (BaseAppActivity.isTopActivity()){
                ChatListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                DialogGameUtils mDialog = new DialogGameUtils(ChatListActivity.this);
                                mDialog.showGameScoreDialog(ChatListActivity.this, battleResults,pkId,battleResults.getIs_log_score(),leaveFlag);
                                return false;
                            }
                        }).sendEmptyMessageDelayed(0, 500);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the stored ending text stops onResume from opening the same dialog again. The
        // early return above skips this step.
        SpApi.putStringByKey(ChatListActivity.this, "gameEnding" + pkId, "");
    }

    boolean leaveFlag = false;

    /**
     * Picker and camera results replace the image queue with the returned photo paths. Null or
     * empty results and failures do nothing.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                mPathList.clear();
                for (int i = 0; i < resultList.size(); i++) {
                    mPathList.add(resultList.get(i).getPhotoPath());
                }
                sendIamge();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * 检查好友或者聊天状态
     */
    private void getsSatus() {
        if (MeaageManager.newInstance() == null) {
            return;
        }
        MeaageManager.newInstance().requestStatus(mLoginUserId, mTalkUserId, new IBaseRequestCallback<MessageStatus>() {
            @Override
            public void onRequestSuccess(MessageStatus statusModel) {
                isBeenBlacks = statusModel.getIs_been_blacks();
                isFriends = statusModel.getIs_friend();
                if (!TextUtils.isEmpty(statusModel.getRemark())) {
                    mLoginUserName = statusModel.getRemark();
                }
                if (!TextUtils.isEmpty(statusModel.getOn_status())) {
                    // Status "1" shows the description in green and "2" in red. Any other
                    // non-empty value shows it in grey and sets onLineType.
                    if (statusModel.getOn_status().equals("1")) {
                        mTvOnline.setText(statusModel.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));
                    } else if (statusModel.getOn_status().equals("2")) {
                        mTvOnline.setText(statusModel.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFFF5252));
                    } else {
                        onLineType = true;
                        mTvOnline.setText(statusModel.getStatus_desc());
                        mTvOnline.setTextColor(getResources().getColor(R.color.color_FFAAAAAA));
                    }
                }
                // Someone already followed has the follow button hidden and disabled.
                if ("1".equals(statusModel.getIs_follow())) {
                    ivFollow.setVisibility(View.GONE);
                    ivFollow.setEnabled(false);
                } else {
                    ivFollow.setVisibility(View.VISIBLE);
                    ivFollow.setEnabled(true);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {

            }
        });
    }

    /**
     * On success the follow button becomes INVISIBLE, so it keeps its layout space, unlike the
     * GONE used by getsSatus.
     */
    private void addFollow() {
        AccountManager.newInstance().removeFollows(mTalkUserId, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(final String msg) {
                GameApplication.showToast("关注成功");
                ivFollow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRequestAuthCodeFailed(final String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Creates the proximity wake lock and registers for proximity readings. Any exception is only
     * printed, so the screen works without these.
     */
    private void registerProximitySensorListener() {
        try {
            mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);

            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSensorManager.registerListener(ChatListActivity.this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Headsets are ignored. During playback, a reading at or above the sensor's maximum range
     * means nothing is near: the adapter gets mode 0 and the lock is released. A nearer reading
     * gives mode 2, replays the voice and turns the screen off. When nothing is playing, any held
     * lock is released.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) ChatListActivity.this.getSystemService(Context.AUDIO_SERVICE);
        try {
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {   //是否连接蓝牙或有线耳机
                return;
            }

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
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                    mWakeLock = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Turning off reference counting lets a single release free the lock however many times
     * setScreenOff acquired it.
     */
    private void setScreenOn() {
        if (null != mWakeLock) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * The lock is recreated if it was released, then acquired with no timeout, which adds a count
     * each time while the ear stays near.
     */
    private void setScreenOff() {
        if (null == mWakeLock) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 听筒与扬声器切换广播接收器
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    mAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }

    /**
     * EasyPermissions sorts the result and calls back onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only code 101 resumes its flow automatically. The voice and photo request codes wait for
        // the user to try again.
        if (101 == requestCode) {
            startLianmaiVoiceInternal();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial shows the settings prompt. -1 is
        // DialogInterface.BUTTON_POSITIVE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            showDialog("该应用需要该权限，否则无法正常使用，是否打开设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (-1 == which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Releases what initView set up. The history loader is destroyed and the unread count for this
     * chat is reset to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        getSupportLoaderManager().destroyLoader(0);
        SessionDBService.getInstance().updateUnReadCount(mLoginUserId, mChatType, mTalkUserId, 0);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        event().removeEventHandler(this);

        // Marks that the exit dialog is no longer shown for this talk user and resets the
        // singleton's request flags. Pending invites are dropped here without sending cancels;
        // cancels go out only through cancleGame.
        LianmaiActivityEvent.getInstance().setExitDialog(true, mTalkUserId);

        mGameCancleBeans.clear();
        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Runs on every return to the screen. The singleton's request flags are reset before the pk
     * check, and setSendChatData runs last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LianmaiActivityEvent.getInstance().setExitDialog(false, mTalkUserId);

        LianmaiActivityEvent.getInstance().setInviteReq(false);
        LianmaiActivityEvent.getInstance().setAcceptReq(false);
        LianmaiActivityEvent.getInstance().setQuitReq(false);
        // With a pk id and type "1", the label is forced to online, and a stored ending result is
        // shown when its pk flag is still set.
        if (!TextUtils.isEmpty(pkId)) {
            SpApi.putBooleanByKey(ChatListActivity.this, "isGame", false);
            if ("1".equals(type)) {
                mTvOnline.setText("在线");
                mTvOnline.setTextColor(getResources().getColor(R.color.color_FF85DA46));
                boolean isExit = SpApi.getBooleanByKey(this, pkId, false);
                String stringByKey = SpApi.getStringByKey(this, "gameEnding" + pkId, "");
                if (isExit) {
                    if (!TextUtils.isEmpty(stringByKey)) {
                        getGameDialog(stringByKey);
                    }
                }
            }
        }
        setSendChatData();
    }

    /**
     * Resends text as a new bubble with a new id. When disconnected only a toast appears. When
     * isBeenBlacks is not "0", nothing happens at all.
     */
    private void againText(MyMessage msg) {
        final MyMessage message = new MyMessage(msg.getText().toString(), IMessage.MessageType.SEND_TEXT.ordinal());
        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        long messageTime = System.currentTimeMillis() / 1000;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        message.setMessageId(sendMessageId);
        if (oldTimeStamp == 0) {
            message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                message.setTimeString("");
            } else {
                message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();

        if ("0".equals(isBeenBlacks)) {
            if (IMService.sendManage().isConnect()) {
                SocketSendMsg socketSendMsg = new SocketSendMsg();
                socketSendMsg.setContent(msg.getText().toString());
                socketSendMsg.setmTalkUserId(mTalkUserId);
                socketSendMsg.setmTalkUserName(mLoginUserName);
                socketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                socketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                socketSendMsg.setMsgId(sendMessageId);
                IMService.sendManage().send(socketSendMsg);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                mAdapter.addToStart(message, true);
                ChatSendUtils.sendTextMessage(msg.getText().toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, false);
            } else {
                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
            }
        }
    }

    /**
     * The voice bubble is added before the checks, so it stays SEND_GOING when disconnected or
     * when isBeenBlacks is not "0". The duration is cast to int for sendVoice.
     */
    private void againVoice(MyMessage msg) {
        final MyMessage message = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        message.setMediaFilePath(msg.getMediaFilePath());
        message.setDuration(msg.getDuration());
        long messageTime = System.currentTimeMillis() / 1000;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        message.setMessageId(sendMessageId);
        if (oldTimeStamp == 0) {
            message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                message.setTimeString("");
            } else {
                message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        mAdapter.addToStart(message, true);
        if ("0".equals(isBeenBlacks)) {
            if (IMService.sendManage().isConnect()) {
                sendVoice(message, msg.getMediaFilePath(), (int) msg.getDuration(), sendMessageId);
            } else {
                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
            }
        }
    }

    /**
     * Resends an invite as type 0 with a new id and a 60-second deadline. Only the connected
     * branch with isBeenBlacks "0" adds the bubble.
     */
    private void againGame(MyMessage msg) {
        messageGmae = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
        messageGmae.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        messageGmae.setMediaFilePath(msg.getMediaFilePath());
        messageGmae.setGameName(msg.getGameName());
        long messageTime = System.currentTimeMillis() / 1000;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        messageGmae.setMessageId(sendMessageId);
        messageGmae.setUpdateTime((int) messageTime);
        messageGmae.setCountTime(System.currentTimeMillis() + 60000);
        if (oldTimeStamp == 0) {
            messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                messageGmae.setTimeString("");
            } else {
                messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();

        if ("0".equals(isBeenBlacks)) {
            if (IMService.sendManage().isConnect()) {
                SocketPkInvite socketPkInvite = new SocketPkInvite();
                socketPkInvite.setmTalkUserId(mTalkUserId);
                socketPkInvite.setmTalkUserName(mLoginUserName);
                socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                socketPkInvite.setmGameId(msg.getGameId());
                socketPkInvite.setmGameName(msg.getGameName());
                socketPkInvite.setmGamePath(msg.getMediaFilePath());
                socketPkInvite.setInviteType(0);
                socketPkInvite.setMsgId(sendMessageId);
                IMService.sendManage().send(socketPkInvite);
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(msg.getMediaFilePath(), msg.getGameName(), msg.getGameId(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, false, messageTime);
            } else {
                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
            }
        }
    }

    /**
     * The last invite bubble built by againGame or sendInviteGame. setGameInvite uses a local
     * variable with the same name instead.
     */
    MyMessage messageGmae;
    /**
     * Makes each started download send its invite at most once. Each start of startDownLoadService
     * or startDownLoadServiceGame sets it back to true.
     */
    boolean flagDown = true;

    /**
     * A download is needed when the stored version is missing or differs from the bean's version,
     * or when the stored path is missing or its files are gone. For example, "mac7" storing "3"
     * with bean version "4" forces a fresh download of game 7.
     */
    private void ifElseFileDown(GameBean mGameBean, cn.jiguang.imui.chatinput.view.CBProgressBar cbProgressBar) {
        String stringByKey = SpApi.getStringByKey(this, mGameBean.getGameId(), "");
        String stringByKeyMac = SpApi.getStringByKey(this, "mac" + mGameBean.getGameId(), "");
        String hot_update_version = mGameBean.getHot_update_version();
        if (TextUtils.isEmpty(stringByKeyMac) || !stringByKeyMac.equals(hot_update_version) || TextUtils.isEmpty(stringByKey) || !DownNewFile.containsFile(stringByKey)) {
            cbProgressBar.setVisibility(View.VISIBLE);
            // Leftover files at the stored path are deleted before the download.
            if (!TextUtils.isEmpty(stringByKey)) {
                if (DownNewFile.containsFile(stringByKey)) {
                    DownNewFile.deleteDir(new File(stringByKey));
                }
            }
            startDownLoadService(mGameBean, cbProgressBar);
        } else {
            cbProgressBar.setVisibility(View.GONE);
            sendInviteGame(mGameBean);
        }
    }

    /**
     * Shows progress while downloading. On success it stores the path and version only when the
     * unpack result is non-empty, and then sends the invite.
     */
    private void startDownLoadService(final GameBean gameBean, final cn.jiguang.imui.chatinput.view.CBProgressBar progressBar) {
        flagDown = true;
        progressBar.setVisibility(View.VISIBLE);
        new DownNewFile().queryImageCollection(ChatListActivity.this, gameBean.getUpdatePath(), gameBean.getGameId(), new DownNewFile.UnPackageImageListener() {
            @Override
            public void onSuccess(String path, String result) {
                if (!TextUtils.isEmpty(result)) {
                    SpApi.putStringByKey(ChatListActivity.this, gameBean.getGameId(), path);
                    SpApi.putStringByKey(ChatListActivity.this, "mac" + gameBean.getGameId(), gameBean.getHot_update_version());
                }
                progressBar.setComplete(true);
                if (flagDown) {
                    flagDown = false;
                    sendInviteGame(gameBean);
                }
            }

            @Override
            public void onProgress(final int progress, final int max) {
                progressBar.setMaxProgress(max);
                progressBar.setCurrentProgress(progress);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * The same checks as ifElseFileDown, used by the game click in the invite row, which downloads
     * through startDownLoadServiceGame.
     */
    private void ifElseFileDownGame(GameBean mGameBean, CBProgressBar cbProgressBar) {
        String stringByKey = SpApi.getStringByKey(this, mGameBean.getGameId(), "");
        String stringByKeyMac = SpApi.getStringByKey(this, "mac" + mGameBean.getGameId(), "");
        String hot_update_version = mGameBean.getHot_update_version();
        if (TextUtils.isEmpty(stringByKeyMac) || !stringByKeyMac.equals(hot_update_version) || TextUtils.isEmpty(stringByKey) || !DownNewFile.containsFile(stringByKey)) {
            cbProgressBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stringByKey)) {
                if (DownNewFile.containsFile(stringByKey)) {
                    DownNewFile.deleteDir(new File(stringByKey));
                }
            }
            startDownLoadServiceGame(mGameBean, cbProgressBar);
        } else {
            cbProgressBar.setVisibility(View.GONE);
            sendInviteGame(mGameBean);
        }
    }

    private void startDownLoadServiceGame(final GameBean gameBean, final CBProgressBar progressBar) {
        flagDown = true;
        progressBar.setVisibility(View.VISIBLE);
        new DownNewFile().queryImageCollection(ChatListActivity.this, gameBean.getUpdatePath(), gameBean.getGameId(), new DownNewFile.UnPackageImageListener() {
            @Override
            public void onSuccess(String path, String result) {
                if (!TextUtils.isEmpty(result)) {
                    SpApi.putStringByKey(ChatListActivity.this, gameBean.getGameId(), path);
                    SpApi.putStringByKey(ChatListActivity.this, "mac" + gameBean.getGameId(), gameBean.getHot_update_version());
                }
                progressBar.setComplete(true);
                if (flagDown) {
                    flagDown = false;
                    sendInviteGame(gameBean);
                }
            }

            @Override
            public void onProgress(final int progress, final int max) {
                progressBar.setMaxProgress(max);
                progressBar.setCurrentProgress(progress);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Invites that were sent successfully, each with its send second. cancleGame cancels those at
     * most 60 seconds old, and onDestroy drops them without sending.
     */
    ArrayList<GameCancleBean> mGameCancleBeans = new ArrayList<>();

    /**
     * Rate limit for invites: numGame counts calls while unlocked, and numGameTime holds the
     * second the lock started, or 0 when unlocked.
     */
    private int numGame = 0;
    long numGameTime = 0;

    /**
     * Trace: calls at seconds 0, 1 and 2 are sent. The call at 3 makes the count 4, locks at 3 and
     * returns. A call at 6 is 3 seconds into the lock and returns. A call at 8 is 5 seconds in, so
     * it unlocks, sets the count to 1 and sends.
     */
    private void sendInviteGame(GameBean gameBean) {
        long messageTime = System.currentTimeMillis() / 1000;
        numGame = numGame + 1;
        if (numGameTime != 0) {
            if (messageTime - numGameTime < 5) {
                sendEventMsg("发起游戏过于频繁", false);
                return;
            } else {
                numGameTime = 0;
                numGame = 1;
            }
        } else {
            if (numGame > 3) {
                numGame = 0;
                numGameTime = System.currentTimeMillis() / 1000;
                sendEventMsg("发起游戏过于频繁", false);
                return;
            }
        }
        messageGmae = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
        messageGmae.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        messageGmae.setMediaFilePath(gameBean.getGamePath());
        messageGmae.setGameName(gameBean.getGameName());
        messageGmae.setGameId(gameBean.getGameId());
        messageGmae.setUpdatePath(gameBean.getUpdatePath());
        long messageTimes = System.currentTimeMillis() / 1000;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        messageGmae.setMessageId(sendMessageId);
        messageGmae.setUpdateTime((int) messageTimes);
        messageGmae.setCountTime(System.currentTimeMillis() + 60000);
        if (oldTimeStamp == 0) {
            messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTimes * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTimes * 1000, oldTimeStamp)) {
                messageGmae.setTimeString("");
            } else {
                messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTimes * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();
        // Connected with isBeenBlacks "0": send type 0, add a succeeded bubble, record it and
        // remember it for cancelling. Connected with any other isBeenBlacks value: a failed
        // bubble, a failed record and an event bubble. Disconnected: only a toast.
        if ("0".equals(isBeenBlacks)) {
            if (IMService.sendManage().isConnect()) {
                SocketPkInvite socketPkInvite = new SocketPkInvite();
                socketPkInvite.setmTalkUserId(mTalkUserId);
                socketPkInvite.setmTalkUserName(mLoginUserName);
                socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                socketPkInvite.setmGameId(gameBean.getGameId());
                socketPkInvite.setmGameName(gameBean.getGameName());
                socketPkInvite.setmGamePath(gameBean.getGamePath());
                socketPkInvite.setInviteType(0);
                socketPkInvite.setMsgId(sendMessageId);
                IMService.sendManage().send(socketPkInvite);
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(gameBean.getGamePath(), gameBean.getGameName(), gameBean.getGameId(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, false, messageTimes);

                GameCancleBean mGameCancleBean = new GameCancleBean();
                mGameCancleBean.setMsgId(sendMessageId);
                mGameCancleBean.setTime(messageTime);
                mGameCancleBean.setGameId(gameBean.getGameId());
                mGameCancleBean.setGameName(gameBean.getGameName());
                mGameCancleBean.setGamePath(gameBean.getGamePath());
                mGameCancleBeans.add(mGameCancleBean);

            } else {
                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
            }
        } else {
            if (IMService.sendManage().isConnect()) {
                messageGmae.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                mAdapter.addToStart(messageGmae, true);
                ChatSendUtils.sendGameMsg(gameBean.getGamePath(), gameBean.getGameName(), gameBean.getGameId(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, true, messageTimes);
                sendEventMsg("消息已发出，但被对方拒收了。", true);
            } else {
                ToastUtils.showToast("当前没有网络连接，请检查网络设置");
            }
        }
    }

    /**
     * Sends an invite-type-3 cancel for every remembered invite at most 60 seconds old and then
     * forgets all of them. For example, sent at 1000: cancelling at 1060 sends a cancel, and at
     * 1061 it does not.
     */
    private void cancleGame() {

        long messageTime = System.currentTimeMillis() / 1000;
        if (mGameCancleBeans.size() > 0) {
            for (int i = 0; i < mGameCancleBeans.size(); i++) {
                if (messageTime - mGameCancleBeans.get(i).getTime() <= 60) {
                    SocketPkInvite socketPkInvite = new SocketPkInvite();
                    socketPkInvite.setmTalkUserId(mTalkUserId);
                    socketPkInvite.setmTalkUserName(mLoginUserName);
                    socketPkInvite.setmTalkUserAvatar(mLoginUserAvatar);
                    socketPkInvite.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketPkInvite.setDesid(Long.parseLong(mTalkUserId));
                    socketPkInvite.setmGameId(mGameCancleBeans.get(i).getGameId());
                    socketPkInvite.setmGameName(mGameCancleBeans.get(i).getGameName());
                    socketPkInvite.setmGamePath(mGameCancleBeans.get(i).getGamePath());
                    socketPkInvite.setInviteType(3);
                    socketPkInvite.setMsgId(mGameCancleBeans.get(i).getMsgId());
                    IMService.sendManage().send(socketPkInvite);
                }
            }
            mGameCancleBeans.clear();
        }
    }

    /**
     * 通知服务器退出PK
     */
    private void sendExitGame() {
        if (IMService.sendManage() != null && IMService.sendManage().isConnect()) {
            SocketExitGame socketExitGame = new SocketExitGame();
            socketExitGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(socketExitGame);
        }
    }

    /**
     * Same send rules as typed text, used for quick replies, without the empty-input check.
     */
    private void sendCommentText(String input) {
        boolean isFailed = false;
        final MyMessage message = new MyMessage(input.toString(), IMessage.MessageType.SEND_TEXT.ordinal());
        message.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
        long messageTime = System.currentTimeMillis() / 1000;
        String sendMessageId = System.currentTimeMillis() + mLoginUserId;
        message.setMessageId(sendMessageId);
        if (oldTimeStamp == 0) {
            message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
        } else {
            if (ChatDateUtil.isCloseEnough(messageTime * 1000, oldTimeStamp)) {
                message.setTimeString("");
            } else {
                message.setTimeString(ChatDateUtil.getTimestampString(new Date(messageTime * 1000)));
            }
        }
        oldTimeStamp = System.currentTimeMillis();


        if ("0".equals(isBeenBlacks)) {
            if (IMService.sendManage().isConnect()) {
                SocketSendMsg socketSendMsg = new SocketSendMsg();
                socketSendMsg.setContent(input.toString());
                socketSendMsg.setmTalkUserId(mTalkUserId);
                socketSendMsg.setmTalkUserName(mLoginUserName);
                socketSendMsg.setmTalkUserAvatar(mLoginUserAvatar);
                socketSendMsg.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketSendMsg.setDesid(Long.parseLong(mTalkUserId));
                socketSendMsg.setMsgId(sendMessageId);
                IMService.sendManage().send(socketSendMsg);
                message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
            } else {
                isFailed = true;
                message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            }
            mAdapter.addToStart(message, true);
            ChatSendUtils.sendTextMessage(input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, isFailed);
        } else {
            isFailed = true;
            message.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
            mAdapter.addToStart(message, true);
            ChatSendUtils.sendTextMessage(input.toString(), mTalkUserId, mTalkUserName, mTalkUserAvatar, sendMessageId, isFailed);
            sendEventMsg("消息已发出，但被对方拒收了。", true);
        }
    }

    private void setChatListGone() {
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Fetches the other user's details and stores the profile image URL for chat type 104 in the
     * chat table. A failed request is ignored.
     */
    private void setMessageHead() {

        AccountManager.newInstance().callUserInfoDetail(mTalkUserId, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                ChatDBService.getInstance().updateAvatar(mLoginUserId, 104, mTalkUserId, userInfo.getProfileImageUrl());
            }

            @Override
            public void getUserInfoFailed(String msg) {

            }
        });

    }

    /**
     * The flag is cleared before the request, so a failed request is not retried on later resumes.
     * On success the game list goes to GameQuitViewHolder and an EVENT_GAME bubble is added,
     * labelled one second ahead of now.
     */
    private void setGameInvite() {
        onGameInvite = false;
        MeaageManager.newInstance().requestGameList(mTalkUserId, new IBaseRequestCallback<List<GameList>>() {
            @Override
            public void onRequestSuccess(final List<GameList> gameLists) {
                GameQuitViewHolder.setImageData(gameLists,imageLoader);
                MyMessage messageGmae = new MyMessage(null, IMessage.MessageType.EVENT_GAME.ordinal());
                messageGmae.setUserInfo(new DefaultUser(mLoginUserId, mLoginUserName, mLoginUserAvatar));
                long messageTime = System.currentTimeMillis() / 1000;
                String sendMessageId = System.currentTimeMillis() + mLoginUserId;
                messageGmae.setMessageId(sendMessageId);
                if (oldTimeStamp == 0) {
                    messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date((messageTime + 1) * 1000)));
                } else {
                    if (ChatDateUtil.isCloseEnough((messageTime + 1) * 1000, oldTimeStamp)) {
                        messageGmae.setTimeString("");
                    } else {
                        messageGmae.setTimeString(ChatDateUtil.getTimestampString(new Date((messageTime + 1) * 1000)));
                    }
                }
                oldTimeStamp = System.currentTimeMillis();
                messageGmae.setMessageStatus(IMessage.MessageStatus.EVENT_GAME);
                mAdapter.addToStart(messageGmae, true);
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
    }

    /**
     * 保存退出标志，
     */
    private void sendExitGameDialog() {

        // Sends the pk exit command once per pk id. The stored "diglog" flag defaults to true and
        // is set to false on the first call. An empty pk id does nothing.
        if (!TextUtils.isEmpty(pkId)) {
            boolean isDialog = SpApi.getBooleanByKey(this, "diglog" + pkId, true);
            if (isDialog) {
                SpApi.putBooleanByKey(this, "diglog" + pkId, false);
                sendExitGame();
            }
        }
    }

    /**
     * 进入游戏匹配页
     *
     * @param path
     */
    private void inGame(String path, MyMessage msg) {
        Bundle extras = new Bundle();
        extras.putString("GAME_ID", String.valueOf(msg.getGameId()));
        extras.putString("GAME_NAME", msg.getGameName());
        extras.putString("GAME_TYPE", "3");
        extras.putString("GAME_PATH", path);
        extras.putInt("GAME_HISTORY_SCORE", 0);
        extras.putString("GAME_POR_LAND", "portrait");
        extras.putString("GAME_ENGINE_TYPE", "unity");
        extras.putString("GAME_IMAGE", "pk");
        extras.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        Intent mIntent = new Intent(ChatListActivity.this, GameMoreMachingActivity.class);
        mIntent.putExtras(extras);
        startActivity(mIntent);
        cancleGame();
        finish();
    }
}
