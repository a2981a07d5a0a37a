/*
 * Runs the screen for one multi-seat voice room that can switch into a game room and launch games.
 * A start call packs room id and flags into the Intent; initVoiceRoomData rebuilds the chat list
 * and sends the enter request, and the EventBus handlers then apply the server's replies and
 * notices. Those replies and notices (enter reply, member pages, seat changes, kicks, property
 * changes, ready states, game start) update the shared lists mAllMemberList, mMikeGameRoomList and
 * messageBeanList, and then redraw through the seat grid adapter, the chat adapter and
 * startGameUi. RTC callbacks join the audio channel, set mic routing and drive the speaking waves,
 * while `handler` runs timed jobs such as contribution polling and chat guides. A game start
 * notice builds a JSON payload and opens a Cocos or Unity activity, downloading the game first
 * when its file is missing.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.imui.utils.StatusUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zhihu.matisse.Matisse;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketStartGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.ContributionPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.MemberListPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.RoomNoticeDialog;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameGroupReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.GetListRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveGetRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomFollowDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomGuideNociceEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomChangeRoomEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomDestroyEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomGameEnterOrExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomOptMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomPropertyEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomReadyStatus;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomReceiveMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomRecover;
import mobi.ixderia.littlegamecenter.helper.AgoraHelper;
import mobi.ixderia.littlegamecenter.helper.PlayAPKHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.EnterRoomUtil;
import mobi.ixderia.littlegamecenter.util.FileUtils;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.GameDownUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.EnterRoomAnimView;
import mobi.ixderia.littlegamecenter.view.NameLengthFilter;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.view.RoomEditView;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomChatAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceRoomDiceGame;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceRoomInvite;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IChatAdapterListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.love_rain.model.BoxInfo;
import mobi.ixderia.littlegamecenter.voiceroom.love_rain.render.LovePacketViewHelper;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.OwnerInfo;
import mobi.ixderia.littlegamecenter.voiceroom.model.SendLoveBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides being the room screen, the class takes the bottom edit bar's callbacks through
 * RoomEditListener, permission results through EasyPermissions and RTC engine events through
 * AGEventHandler, so a change to any of those interfaces lands here.
 */
public class VoiceRoomActivity extends BaseRoomActivity implements View.OnClickListener, RoomEditView.RoomEditListener,
        EasyPermissions.PermissionCallbacks, AGEventHandler {

    /**
     * The FIELD_ names are the property keys sent through requestChangeRoomProperty; the setting_
     * codes are compared with the type that the settings popup returns in onClick.
     */
    public static final String FIELD_TYPE = "type";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PRIVATE = "private";
    private static final String FIELD_BACKGROUND_URL = "background_url";
    public static final int setting_exit = 10, setting_private = 20, setting_close = 30;

    /**
     * Intent extra keys written by the startRoomActivity overloads and read back in
     * initVoiceRoomData and onBackPressed.
     */
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_ROOM_ENTER_TYPE = "key_room_enter_type";
    private static final String KEY_ROOM_ENTER_RECOVER = "key_room_enter_recover";
    private static final String KEY_ROOM_ENTER_CREATE = "key_room_enter_create";
    private static final String KEY_ROOM_INSTANT_BEAN = "key_room_instant_bean";
    private static final String KEY_ROOM_BEAN = "key_room_bean";
    private static final String KEY_IS_NEED_SEND_SOCKET = "key_is_need_send_socket";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_CATEGORY_NAME = "key_category_name";
    /**
     * Static, so it is shared by every start call in the process; it holds the time in ms of the
     * last start that was let through. It starts at 0, so the first call always passes.
     */
    private static long mCreateTime;

    @BindView(R.id.ctv)
    CheckedTextView ctv;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Holds the room type string, set in setPrimaryInfo and in the room-type property branch;
     * downGame and the game launch use it to find the game list entry and file.
     */
    private String gameId;
    /**
     * Set by gotoGame once a game activity is opened; onResumeDetail reads it to reset readyType
     * and then clears it.
     */
    private boolean hasEnterGame;
    /**
     * Owner's player info from the member list; setOwnerNiceName may leave it null if the owner is
     * not listed, and it is passed on to the close-room dialog.
     */
    private Common.PkPlayerInfo hostInfo;
    private ImageView ivGameStatus;
    private NetworkImageView ivRoot;
    /**
     * Layer handle from canvas.saveLayer in the chat decoration's onDraw, restored in its
     * onDrawOver.
     */
    int layerId;
    private LinearLayoutManager layoutManager;
    LinearGradient linearGradient;
    @BindView(R.id.ll_edit_name)
    public LinearLayout llEditName;
    @BindView(R.id.ll_edited_name)
    public LinearLayout llEditedName;
    /**
     * Audio channel id, taken from the enter reply's data id in loadInstantData; every lianmai
     * call joins this channel.
     */
    private String mChannleId;
    private Platform.MsgPlfAcEnterRep mEnterRep;
    @BindView(R.id.enter_anim_view)
    EnterRoomAnimView mEnterRoomAnimView;
    private EnterRoomUtil mEnterRoomUtil;
    /**
     * Entry type from the Intent, sent back with each enter request, including the re-entry after
     * a recover notice.
     */
    private int mEnterType;
    private boolean mIsCreate;
    @BindView(R.id.iv_voice_room_public)
    ImageView mIvPartyPublic;
    @BindView(R.id.iv_voice_room_title_edit)
    ImageView mIvPartyTitleEdit;
    private NetworkImageView mIvRoomType;
    private List<Common.PkPlayerInfo> mMikeInfoList;
    Paint mPaint;
    /**
     * Recover flag from the Intent; initVoiceRoomData copies it into VoiceRoomRecovertMgr, and
     * later checks read it from there, not from this field.
     */
    private boolean mRecover;
    private RecvGiftUtil mRecvGiftUtil;
    @BindView(R.id.recv_gift)
    ReceiveGiftView mRecvGiftView;
    private RelativeLayout mRlSettings;
    private VoiceRoomChatAdapter mRoomChatAdapter;
    private String mRoomPicUrl;
    private String mRoomProperty;
    private String mRoomTitle;
    @BindView(R.id.iv_root_cover)
    NetworkImageView mRootCover;
    @BindView(R.id.tv_voice_audience_num)
    TextView mTvAllMemberNum;
    @BindView(R.id.tv_voice_room_num)
    TextView mTvMikeGameNum;
    private TextView mTvOpenGame;
    @BindView(R.id.tv_voice_room_reward)
    TextView mTvReward;
    private TextView mTvRoomTitle;
    private TextView mTvRoomType;
    private TextView mTvRoomTypeNumber;
    private String mTvRoomTypeUrl;
    @BindView(R.id.view_voice_mike_gradient)
    View mVoiceMikeGradient;
    private String nicName;
    private ContributionPopouWindow popouWindow;
    private View relaScroll;
    public RoomEmojiManager roomEmojiManager;
    private long startTime;
    private ReceiveLoveView viewReceive;
    /**
     * Seat requests gathered while the room was collapsed, copied from VoiceRoomRecovertMgr on
     * recovery; initMikeRequest replays them once as chat lines and then empties the list.
     */
    private List<String> mMikeRequest = new ArrayList<>();
    /**
     * Raw seat entries from the enter reply; getMicStateByUid reads mic state only from here, and
     * in this file only loadInstantData fills it.
     */
    private List<Platform.MsgPlfAcMikeInfo> mMikePrimaryList = new ArrayList<>();
    /**
     * Own ready state, 1 for ready and 0 for not; it picks the ready or cancel button image and is
     * sent as is by the ready click.
     */
    private int readyType = 0;
    /**
     * Room info shown in the settings popup and float view; setVoiceBean fills it from the enter
     * reply and the property events update name and privacy.
     */
    public VoiceBean mVoiceBean = new VoiceBean();
    /**
     * True while this screen is in the foreground; game start notices that arrive while it is
     * false are dropped before any launch.
     */
    private boolean inVoiceActivity = false;
    /**
     * False only until the first onResumeDetail finishes, so the first resume skips the restore
     * step; onStop sets it true as well.
     */
    private boolean manualRestore = false;
    /**
     * Count and token passed to launchGiftRainRocket by startLoveRain; nothing in this file
     * changes them from 20 and 1.
     */
    private int mLoveRainNum = 20;
    private int mLoveRainToken = 1;
    /**
     * When false the enter request is not sent on start; only the six-argument start overload can
     * set it, the others leave the default true.
     */
    private boolean mIsNeedSendSocket = true;
    /**
     * Decides whether onStop opens the RTC foreground service; onResume sets it true and
     * onBackPressed clears it, so leaving with back does not start the service.
     */
    private boolean isNeedStarAgoraService = true;
    /**
     * Set in onDestroy; the contribution request callbacks check it so a reply that arrives late
     * does not touch views or reschedule polling.
     */
    private boolean mDestroyed = false;

    /**
     * Starts the room with an explicit flag for whether the enter request is sent. Calls within 1
     * s of the last accepted start are dropped by canCreateActivity.
     */
    public static void startRoomActivity(Activity context, String roomId, int type, boolean isRecover, boolean isCreate,
                                         boolean isNeedSendSocket) {
        if (canCreateActivity()) return;
        LogUtils.i("multi_mai", "语音房，startRoomActivity，roomId=" + roomId);
        Intent intent = new Intent(context, VoiceRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_ENTER_TYPE, type);
        intent.putExtra(KEY_ROOM_ENTER_RECOVER, isRecover);
        intent.putExtra(KEY_ROOM_ENTER_CREATE, isCreate);
        intent.putExtra(KEY_IS_NEED_SEND_SOCKET, isNeedSendSocket);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * Same as the overload above but without the send flag, so initVoiceRoomData reads it as true
     * and the enter request is always sent.
     */
    public static void startRoomActivity(Activity context, String roomId, int type, boolean isRecover, boolean isCreate) {
        if (canCreateActivity()) return;
        LogUtils.i("multi_mai", "语音房，startRoomActivity，roomId=" + roomId);
        Intent intent = new Intent(context, VoiceRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_ENTER_TYPE, type);
        intent.putExtra(KEY_ROOM_ENTER_RECOVER, isRecover);
        intent.putExtra(KEY_ROOM_ENTER_CREATE, isCreate);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * Entry from a category list; it stores the category id and name so onBackPressed can reopen
     * that category's detail screen, and it leaves the create flag false.
     */
    public static void startRoomActivity(Activity context, String roomId, int type, String categoryId,
                                         String categoryName, boolean isRecover) {
        if (canCreateActivity()) return;
        LogUtils.i("multi_mai", "语音房，startRoomActivity，roomId=" + roomId);
        Intent intent = new Intent(context, VoiceRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_ENTER_TYPE, type);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        intent.putExtra(KEY_ROOM_ENTER_RECOVER, isRecover);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * Returns true, meaning skip this start, when fewer than 1000 ms have passed since the last
     * accepted start; otherwise records now and returns false. Example: accepted at t=5000, a call
     * at t=5600 gives 600 < 1000 and is skipped, a call at t=6100 passes and becomes the new mark.
     */
    public static boolean canCreateActivity() {
        long rand = System.currentTimeMillis() - mCreateTime;
        if (rand < 1000) {
            return true;
        }
        mCreateTime = System.currentTimeMillis();
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room;
    }

    @Override
    public boolean isShowFloatView() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Coming back to the foreground closes the RTC foreground service that onStop may have opened,
     * and re-arms the flag so the next onStop opens it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isNeedStarAgoraService = true;
        AgoraHelper.getInstance().closeAgoraForegroundService();
    }

    /**
     * Runs on every resume. It restores the ear-phone routing and mutes others, then refreshes the
     * mic and emoji bar from seat state. After the first resume it also asks the server for fresh
     * room data and leaves a game that this user is still marked as playing.
     */
    @Override
    protected void onResumeDetail() {
        LogUtils.i("multi_mai", "onResume，");
        inVoiceActivity = true;
        VoiceMgr.getInstance().initEarPhoneInsert();
        SpApi.putBooleanByKey(this, "isVoiceActivity", true);
        // Triggers a download check for the room's game on each resume, so a game switched in
        // while away is fetched; downGame itself skips type "270".
        if (!TextUtils.isEmpty(gameId)) {
            downGame(gameId, "");
        }
        setMicAndEmojiUIVisible(inMai());


        VoiceMgr.getInstance().controlOtherMai(false);

        if (manualRestore) {
            LogUtils.i("multi_mai", "主动恢复，");
            VoiceRoomSockectMgr.getInstance().sendSokectUpdateData(mRoomId);
            // getPlayGameStatusByUid returns -1 for a user without a seat, so the exit-game
            // request goes out only when the seat shows playing status 1. A login uid that is not
            // numeric would throw here.
            if (getPlayGameStatusByUid(Integer.parseInt(AccountManager.newInstance().getLoginUid())) == 1) {
                VoiceRoomSockectMgr.getInstance().sendSokectExitGameData(0, mRoomId);
            }
            if (hasEnterGame) {
                readyType = 0;
            }
            // Redraws the start or ready button after readyType may have been reset by the branch
            // above.
            startGameUi();
        }
        manualRestore = true;
        hasEnterGame = false;
    }

    /**
     * Stores the not-in-room flag and marks that the next resume must restore. It then keeps audio
     * alive in the background through the foreground service unless onBackPressed cleared
     * isNeedStarAgoraService.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("multi_mai", "onStop，");
        SpApi.putBooleanByKey(this, "isVoiceActivity", false);
        inVoiceActivity = false;
        manualRestore = true;

        if (isNeedStarAgoraService) {
            AgoraHelper.getInstance().openAgoraForegroundService();
        }
    }

    /**
     * Contribution list poll interval (180000 ms = 3 min) and mic-check interval (20000 ms = 20
     * s), both used as handler delays.
     */
    private final long CONTRIBUTION_TIME = 180000;
    private final long CHECK_UPMAI_TIME = 20000;

    /**
     * Binds views, wires click targets to onClick and builds the chat top fade. It also creates
     * the gift and entrance animation queues. mChatRecycleView must be found before
     * doTopGradualEffect, which returns early when it is null.
     */
    @Override
    protected void initRoomView() {
        ButterKnife.bind(this);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(this, true, false);


        mChatRecycleView = findViewById(R.id.message_list);
        mRlSettings = findViewById(R.id.rl_voice_settings);
        mTvRoomType = findViewById(R.id.tv_voice_room_type);
        mTvRoomTypeNumber = findViewById(R.id.tv_voice_room_type_number);
        mIvRoomType = findViewById(R.id.iv_voice_room_type);
        mTvRoomTitle = findViewById(R.id.tv_voice_room_title);
        roomEditView = findViewById(R.id.rev);
        ivRoot = findViewById(R.id.iv_root);
        relaScroll = findViewById(R.id.rela_scroll);

        mTvOpenGame = findViewById(R.id.tv_open_game);

        roomEditView.setListener(this);
        ivGameStatus = findViewById(R.id.iv_game_status);
        mGameGridView = findViewById(R.id.gridView_game_type);
        viewReceive = findViewById(R.id.view_receive);


        mRlSettings.setOnClickListener(this);
        mTvRoomTitle.setOnClickListener(this);
        mTvReward.setOnClickListener(this);
        ivGameStatus.setOnClickListener(this);
        mTvOpenGame.setOnClickListener(this);


        inVoiceActivity = true;
        doTopGradualEffect();
        mRecvGiftUtil = new RecvGiftUtil(mRecvGiftView);
        mEnterRoomUtil = new EnterRoomUtil(mEnterRoomAnimView);

        // Only afterTextChanged does work: the confirm check view is selected when the trimmed
        // name is non-empty, so "  " leaves it unselected and "ab" selects it.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ctv.setSelected(s.toString().trim().length() > 0);
            }
        });

        // Replaces any filters on the name field with a single NameLengthFilter built with 25.
        InputFilter[] filters = {new NameLengthFilter(25)};
        etName.setFilters(filters);
    }

    /**
     * Shows the notice popup and hides the bottom edit bar while it is up. The dismiss listener
     * restores both the bar and isNoticeDialogShowing, which scrollUp checks so the layout does
     * not scroll under the popup.
     */
    @Override
    protected void clickNotice() {
        RoomNoticeDialog roomNoticeDialog = new RoomNoticeDialog(this);

        roomNoticeDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isNoticeDialogShowing = false;
                roomEditView.setVisibility(View.VISIBLE);
            }
        });

        roomNoticeDialog.showPopouWindow(tv_notice, isHost());

        isNoticeDialogShowing = true;

        roomEditView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        initVoiceRoomData(getIntent());
    }

    // Message codes: -11 follow guide, -10 invite/love guide, -5 drop cached contribution,
    // -3 mic check, -1 contribution refresh, -2 double room guide flag; anything else is a task id.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -11) {
                guideFocus(msg);
            } else if (msg.what == -10) {
                guideFive();
                handler.removeMessages(msg.what);
            } else if (msg.what == -5) {
                contributionBean = null;
            } else if (msg.what == -3) {
                // Only a user who is neither seated nor the owner is forced off the mic route; the
                // message then reposts itself, so after the first -3 this check repeats every 20 s
                // until onDestroy clears the queue.
                if (!isOnMic(AccountManager.newInstance().getLoginUid()) && !isHost()) {
                    LogUtils.i("multi_mai", "2人房，轮询检查是否在麦上，执行下麦操作");
                    VoiceMgr.getInstance().controlUpOrDownMai(false);
                }
                handler.sendEmptyMessageDelayed(-3, CHECK_UPMAI_TIME);
            } else if (msg.what == -1) {
                // Picks the list kind for the contribution request from the room type: 2 for
                // "270", 3 for "390", 1 for anything else. The reply callbacks reschedule -1, so
                // polling repeats every 3 min whether the request succeeds or fails.
                int mAllo = 1;
                if ("270".equals(mRoomType)) {
                    mAllo = 2;
                } else if ("390".equals(mRoomType)) {
                    mAllo = 3;
                }
                AccountManager.newInstance().getContributionList(Integer.valueOf(mRoomId), mAllo, 1, 50, new IBaseRequestCallback<ContributionBean>() {
                    @Override
                    public void onRequestSuccess(ContributionBean data) {
                        if (mDestroyed) return;
                        if (data != null) {
                            setContribution(data.getTotal_contributes(), data);
                        }
                        handler.removeMessages(-1);
                        handler.sendEmptyMessageDelayed(-1, CONTRIBUTION_TIME);
                    }

                    @Override
                    public void onRequestError(int errorCode, String erroMessage) {
                        if (mDestroyed) return;
                        handler.removeMessages(-1);
                        handler.sendEmptyMessageDelayed(-1, CONTRIBUTION_TIME);
                    }
                });
            } else if (msg.what == -2) {
                // Raises the stored double-room guide value to 1 if it is below 1 and leaves
                // higher values alone.
                int guide = SpApi.getVoice_double_room_guide();
                if (guide < 1) {
                    SpApi.setVoice_double_room_guide(1);
                }
            } else {
                // Any other code is sent as a task id; the message is removed only when the server
                // accepts it, and a failure leaves nothing scheduled for a retry.
                AccountManager.newInstance().taskNotify(msg.what, new IBaseRequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data) {
                        handler.removeMessages(msg.what);
                    }

                    @Override
                    public void onRequestError(int errorCode, String erroMessage) {

                    }
                });
            }
        }
    };

    /**
     * Resets the screen for a room from the Intent. It hides the content behind a progress dialog,
     * restores chat and seat requests when recovering, builds both adapters and sends the enter
     * request. The content stays hidden until onGetEnterRoomEvent shows it.
     */
    private void initVoiceRoomData(Intent intent) {
        mAllMemberList.clear();
        ivRoot.setImageWithUrl("", R.drawable.voice_room_green_bg);
        relaScroll.setVisibility(View.GONE);
        roomEditView.setVisibility(View.GONE);
        showProgressDialogNoDiss();
        mRoomId = intent.getStringExtra(KEY_ROOM_ID);
        mEnterType = intent.getIntExtra(KEY_ROOM_ENTER_TYPE, 0);
        mRecover = intent.getBooleanExtra(KEY_ROOM_ENTER_RECOVER, false);
        mIsCreate = intent.getBooleanExtra(KEY_ROOM_ENTER_CREATE, false);
        mIsNeedSendSocket = intent.getBooleanExtra(KEY_IS_NEED_SEND_SOCKET, true);
        VoiceRoomRecovertMgr.getInstance().setNeedToRescover(mRecover);
        messageBeanList.clear();
        // On recovery the saved chat lines are reused; an empty saved list falls back to the same
        // single title line that a fresh entry gets.
        if (VoiceRoomRecovertMgr.getInstance().isNeedToRescover()) {
            if (VoiceRoomRecovertMgr.getInstance().getMessageBeanList().size() == 0) {
                String content = getString(R.string.voice_room_title);
                MessageBean bean1 = new MessageBean("", content, "");
                messageBeanList.add(bean1);
            } else {
                messageBeanList.addAll(VoiceRoomRecovertMgr.getInstance().getMessageBeanList());
            }
            mMikeRequest.clear();
            mMikeRequest.addAll(VoiceRoomRecovertMgr.getInstance().getmMikeRequest());

        } else {
            String content = getString(R.string.voice_room_title);
            MessageBean bean1 = new MessageBean("", content, "");
            messageBeanList.add(bean1);
        }

        mRoomChatAdapter = new VoiceRoomChatAdapter(this, messageBeanList, mRoomId, 2,
                new IChatAdapterListener() {
                    @Override
                    public void onClickEdit() {
                        LogUtils.i("multi_mai", "语音房,指引 更换主题=");
                        SpApi.putBooleanByKey(VoiceRoomActivity.this, "editingRoomName", true);
                        llEditedName.setVisibility(View.VISIBLE);
                        llEditName.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(etName);
                    }

                    @Override
                    public void onClickInvite() {
                        LogUtils.i("multi_mai", "语音房,指引 邀请进入房间=");
                        inviteFriend();
                    }
                });

        mChatRecycleView.setAdapter(mRoomChatAdapter);
        layoutManager = new LinearLayoutManager(this);
        mChatRecycleView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Runs before the seat adapter exists, so its adapter refresh is skipped; the seat list
        // just gets padded to mMaiLimit empty seats for the adapter built next.
        completeAllMikeList();

        // Integer.parseInt throws here if the room id extra is missing or not numeric.
        mGameUpMaiGridAdapter = new GameUpMaiGridAdapter(this, mMikeGameRoomList,
                Integer.parseInt(mRoomId), 2);
        mGameGridView.setAdapter(mGameUpMaiGridAdapter);
        if (mIsNeedSendSocket) {
            VoiceRoomSockectMgr.getInstance().sendSokectEnterRoomData(mRoomId, mEnterType);
        }
        startTime = System.currentTimeMillis();

        // Counts room entries in shared preferences; the value grows by one on each
        // initVoiceRoomData call.
        int voiceRoomCount = SpApi.getVoiceRoomCount();
        ++voiceRoomCount;
        SpApi.setVoiceRoomCount(voiceRoomCount);

        // A freshly created room gets the change-theme guide line, whose edit action opens the
        // name editor through onClickEdit.
        if (mIsCreate) {
            updateChatUi(1, "", getString(R.string.guide_theme), "guide_type_theme",
                    "", "", "", null, "", "", "0");
        }
    }

    /**
     * Replays players who joined through matching before this screen was ready. Each one is added
     * through initMatch, then the shared list and flag on the socket manager are cleared so they
     * are processed only once.
     */
    private void initMatchGameEnterNtf() {
        if (VoiceRoomSockectMgr.getInstance().isMatchMode) {
            LogUtils.e("multi_mai", "initMatchGameEnterNtf=number" + VoiceRoomSockectMgr.getInstance().matchEnterNtfList.size());
            for (Common.PkPlayerInfo pkPlayerInfo : VoiceRoomSockectMgr.getInstance().matchEnterNtfList) {
                initMatch(pkPlayerInfo);
            }
            VoiceRoomSockectMgr.getInstance().matchEnterNtfList.clear();
            VoiceRoomSockectMgr.getInstance().isMatchMode = false;
        }
    }

    /**
     * Only the owner can tap the title; it is re-run whenever ownership may change.
     */
    private void setTitleClickable() {
        if (isHost()) {
            mTvRoomTitle.setClickable(true);
        } else {
            mTvRoomTitle.setClickable(false);
        }
    }

    /**
     * Sets the title bar for a voice-only type "270" or for a game type showing the game name and
     * its min and max seats. On a fresh entry into a game room it also posts a chat line worded
     * for owner or member.
     */
    private void refreshPrimaryUi() {
        if ("270".equals(mRoomType)) {
            mTvRoomTypeNumber.setVisibility(View.GONE);
            mIvRoomType.setVisibility(View.GONE);
            mTvRoomType.setText(R.string.voice_room_text_type_yuyin);
            mTvOpenGame.setVisibility(View.GONE);
        } else {

            mTvRoomTypeNumber.setVisibility(View.VISIBLE);
            mIvRoomType.setVisibility(View.VISIBLE);
            mTvRoomType.setText(getGameNameByType(gameId));
            mTvRoomTypeNumber.setText(getString(R.string.voice_room_enter_change_type_host_number,
                    minGameMem, maxGameMem));
            mIvRoomType.setImageWithUrl("", R.drawable.voice_game_type);
            mTvOpenGame.setVisibility(View.VISIBLE);
        }
        mTvRoomTitle.setText(mRoomTitle);

        startGameUi();

        // The type line is skipped on recovery because the restored chat already holds it.
        if (!"270".equals(mRoomType) && !VoiceRoomRecovertMgr.getInstance().isNeedToRescover()) {
            updateChatUi(0, "", getString(AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId)) ? R.string.voice_room_enter_change_type_host : R.string.voice_room_enter_change_type_member,
                    getGameNameByType(String.valueOf(gameId)), minGameMem, maxGameMem), "type_event_auto_change_type", "", "", "");
        }
        setTitleClickable();
        primaryUIVisible();
    }

    /**
     * Scheduled as -10 five minutes after entry: the owner gets an invite guide, while others get
     * a guide showing how much love they hold, fetched from their own user info; a failed fetch
     * only shows a toast.
     */
    private void guideFive() {
        LogUtils.i("multi_mai", "指引:5s");
        if (isHost()) {
            updateChatUi(1, "", getString(R.string.guide_invite), "guide_type_invite",
                    "", "", "", null, "", "", "0");
        } else {
            AccountManager.newInstance().callUserInfoDetail(AccountManager.newInstance().getLoginUid(), new IUserInfoCallback() {
                @Override
                public void getUserInfoSuccess(UserInfo userInfo) {
                    LogUtils.i("multi_mai", "指引:5s你有多少爱心可以发送=" + userInfo.getLove());
                    updateChatUi(1, "", String.valueOf(userInfo.getLove()), "guide_type_send_love",
                            "", "", "", null, "", "", "0");
                }

                @Override
                public void getUserInfoFailed(String error) {
                    GameApplication.showToast(error);
                }
            });

        }
    }

    /**
     * Scheduled as -11 fifteen minutes after entry and shown only to non-owners. It asks the
     * owner's info for the follow flag and posts a follow guide with the owner's avatar. Both
     * callbacks remove any queued -11 so the guide is not shown twice.
     */
    private void guideFocus(Message msg) {
        LogUtils.i("multi_mai", "指引:15s");
        if (!isHost()) {
            AccountManager.newInstance().callUserInfoDetail("" + mOwnerId, new IUserInfoCallback() {
                @Override
                public void getUserInfoSuccess(UserInfo userInfo) {
                    LogUtils.i("multi_mai", "指引:15s是否已经关注=" + userInfo.getIs_follow());
                    updateChatUi(1, String.valueOf(mOwnerId), getString(R.string.guide_focus),
                            "guide_type_focus", "", getInfoById(mOwnerId).getHeadImage(), ""
                            , null, "", "", userInfo.getIs_follow());
                    handler.removeMessages(msg.what);
                }

                @Override
                public void getUserInfoFailed(String error) {
                    GameApplication.showToast(error);
                    handler.removeMessages(msg.what);
                }
            });
        }
    }

    /**
     * Shows the total and keeps the full list in contributionBean for 10 s; each call restarts the
     * -5 timer that clears the cache.
     */
    public void setContribution(int allContribution, ContributionBean contributionBean) {
        mTvReward.setText(CommonUtils.formatNum(allContribution));
        this.contributionBean = contributionBean;
        handler.removeMessages(-5);
        handler.sendEmptyMessageDelayed(-5, 10 * 1000);
    }

    /**
     * Returns the game image url, or "" when the lookup fails or finds no entry.
     */
    private String getGameUrlByType(String gameTypeId) {
        String gameUrl = "";
        try {
            GameList gameList = GameContentIfElse.gainGameList(gameTypeId);
            if (gameList != null) {
                gameUrl = gameList.getImg_url();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LogUtils.e("multi_mai", "语音房，游戏url-" + gameUrl);

        return gameUrl;
    }

    public List<VoiceRoomBean> getmMikeGameRoomList() {
        return mMikeGameRoomList;
    }

    /**
     * Sets the main button. For the owner of a game room it shows the start image only when ready
     * seats plus the owner reach minGameMem: with minGameMem 4 and 2 ready, 2 + 1 = 3 < 4 gives
     * the plain image. Other users see ready, cancel or take-seat.
     */
    private void startGameUi() {
        if (!"270".equals(mRoomType) && AccountManager.newInstance().getLoginUid().equals("" + mOwnerId)) {
            ivGameStatus.setBackgroundResource(R.drawable.start_game_bg);
            if (getReadyNumber() + 1 < minGameMem) {
                ivGameStatus.setBackgroundResource(R.drawable.voice_start_normal);
            } else {
                ivGameStatus.setBackgroundResource(R.drawable.start_game_bg);
            }
        } else {
            if (inMai()) {
                ivGameStatus.setBackgroundResource(readyType == 1 ? R.drawable.ready_cancle_btn : R.drawable.ready_game_btn);
            } else {
                ivGameStatus.setBackgroundResource(R.drawable.voice_up_mai);
            }
            // In a "270" room the button and open-game link are hidden for non-owners; owners of
            // such rooms keep whatever visibility they had.
            if ("270".equals(mRoomType)) {
                ivGameStatus.setVisibility(View.GONE);
                mTvOpenGame.setVisibility(View.GONE);
            } else {
                mTvOpenGame.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * True when the login uid matches any seat; empty seats carry uid 0 and never match a real
     * login.
     */
    private boolean inMai() {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(mMikeGameRoomList.get(i).getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the seat list first and falls back to the base class for uids not seated here.
     */
    @Override
    public boolean inMai(String uid) {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (uid.equals(String.valueOf(mMikeGameRoomList.get(i).getUid()))) {
                return true;
            }
        }
        return super.inMai(uid);
    }

    /**
     * Counts occupied seats, skipping padding entries whose uid is 0.
     */
    private int getMikeTotalNum() {
        int total = 0;
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() != 0) {
                total++;
            }
        }
        LogUtils.i("multi_mai", "语音房，在麦列表个数=" + total);
        return total;
    }

    /**
     * Rebuilds seats from the enter reply, then sets own mic routing: the owner and seated users
     * open it, others close it. The conversion relies on the member list being filled first. A
     * failure in the conversion is logged and the rest still runs.
     */
    private void loadMaiView(Platform.MsgPlfAcEnterRep mEnterRep) {
        try {
            minGameMem = mEnterRep.getData().getMinMember();
            maxGameMem = mEnterRep.getData().getMikeCount();
            LogUtils.i("multi_mai", "语音房，loadMaiView,最小值=" + minGameMem + ",最大值=" + maxGameMem);
            mMikeGameRoomList.clear();
            mMikeGameRoomList.addAll(transforList(mEnterRep.getData().getMikeList()));
            completeAllMikeList();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("multi_mai", "语音房，loadMaiView,error" + ex.getMessage());
        }
        refreshAllMember();
        if (!isHost()) {
            if (!isOnMic(AccountManager.newInstance().getLoginUid())) {
                VoiceMgr.getInstance().controlUpOrDownMai(false);
                setMicAndEmojiUIVisible(false);
            } else {
                VoiceMgr.getInstance().controlUpOrDownMai(true);
                setMicAndEmojiUIVisible(true);
            }
        } else {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            setMicAndEmojiUIVisible(true);
        }

        refreshMicToggle();
        // A seated non-owner in a game room takes readyType from the server's ready flag, so a
        // recovered session shows the right ready or cancel image.
        if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(mEnterRep.getData().getOwner()))) {
            if (inMai() && !"270".equals(mRoomType)) {
                VoiceRoomBean voiceRoomBean = getVoiceRoomInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                if (voiceRoomBean.getReadyGame() == 1) {
                    LogUtils.e("multi_mai", "语音房，自己的游戏状态=1");
                    readyType = 1;
                } else {
                    LogUtils.e("multi_mai", "语音房，自己的游戏状态=0");
                    readyType = 0;
                }
            }
        }
    }

    /**
     * Only for the owner or a seated user. A raw mic state of 0, which is also what a missing
     * entry returns, shows the mic as off; any other value shows it as on.
     */
    private void refreshMicToggle() {
        if (isHost() || isOnMic(AccountManager.newInstance().getLoginUid())) {
            if (getMicStateByUid(Integer.parseInt(AccountManager.newInstance().getLoginUid())) == 0) {
                setMicState(false);
            } else {
                setMicState(true);
            }
        }
    }

    /**
     * Shows the member count and, outside "270" rooms, occupied seats against maxGameMem, such as
     * 3 of 8.
     */
    private void refreshAllMember() {
        mTvAllMemberNum.setText(String.valueOf(mAllMemberList.size()));
        if (!"270".equals(mRoomType)) {
            mTvMikeGameNum.setVisibility(View.VISIBLE);
            mTvMikeGameNum.setText(getString(R.string.voice_game_type_limit,
                    getMikeNum(), maxGameMem));
        } else {
            mTvMikeGameNum.setVisibility(View.GONE);
        }
    }

    private int getMikeNum() {
        int realMikeNum = 0;
        for (VoiceRoomBean model : mMikeGameRoomList) {
            if (model.getUid() != 0) {
                realMikeNum++;
            }
        }
        return realMikeNum;
    }

    /**
     * Reads the raw enter-reply seats; returns 0 when the uid has no entry.
     */
    private int getMicStateByUid(int uid) {
        int micState = 0;
        for (Platform.MsgPlfAcMikeInfo info : mMikePrimaryList) {
            if (info.getUid() == uid) {
                micState = info.getMike();
                break;
            }
        }
        return micState;
    }

    /**
     * Returns -1 when the uid has no seat, which callers can tell apart from a real status of 0.
     */
    private int getPlayGameStatusByUid(int uid) {
        int playGameState = -1;
        for (VoiceRoomBean info : mMikeGameRoomList) {
            if (info.getUid() == uid) {
                playGameState = info.getPlayGameStatus();
                break;
            }
        }
        return playGameState;
    }


    /**
     * Converts raw seats into grid beans, one for one and in order. Occupied seats copy mic,
     * playing and ready state from the raw entry and profile fields from getInfoById; empty seats
     * keep only uid 0.
     */
    private List<VoiceRoomBean> transforList(List<Platform.MsgPlfAcMikeInfo> list) {
        List<VoiceRoomBean> newList = new ArrayList<>();
        for (Platform.MsgPlfAcMikeInfo info : list) {
            VoiceRoomBean roomBean = new VoiceRoomBean();
            if (info.getUid() != 0) {
                roomBean.setUid(info.getUid());
                roomBean.setState(info.getMike());
                roomBean.setPlayGameStatus(info.getPlaying());
                roomBean.setReadyGame(info.getReady());
                roomBean.setHead_image(getInfoById(info.getUid()).getHeadImage());
                roomBean.setName(getInfoById(info.getUid()).getName());
                roomBean.setSex(getInfoById(info.getUid()).getSex());
                roomBean.setHeadwear(getInfoById(info.getUid()).getHeadwear());
                roomBean.setPopularity(getInfoById(info.getUid()).getPopularity());
                roomBean.setAge(getInfoById(info.getUid()).getAge());
                roomBean.setPosition(getInfoById(info.getUid()).getPosition());

            } else {
                roomBean.setUid(info.getUid());
            }
            newList.add(roomBean);
        }
        return newList;
    }

    /**
     * Builds a seat bean for a newly seated player; ready and playing status stay at the bean's
     * defaults.
     */
    private VoiceRoomBean transforBean(Common.PkPlayerInfo pkPlayerInfo, int mike) {
        VoiceRoomBean roomBean = new VoiceRoomBean();
        roomBean.setHead_image(pkPlayerInfo.getHeadImage());
        roomBean.setName(pkPlayerInfo.getName());
        roomBean.setUid(pkPlayerInfo.getUid());
        roomBean.setSex(pkPlayerInfo.getSex());
        roomBean.setState(mike);
        return roomBean;
    }

    /**
     * Strips empty seats and returns the size before stripping; addEmptyMike uses that size so a
     * new occupant is appended after the existing ones. Example: [A,0,0,0] becomes [A], gets B,
     * then is padded back to [A,B,0,0].
     */
    private int removeEmptyMike() {
        int initSize = mMikeGameRoomList.size();
        Iterator<VoiceRoomBean> roomBeanIterator = mMikeGameRoomList.iterator();
        while (roomBeanIterator.hasNext()) {
            VoiceRoomBean info = roomBeanIterator.next();
            if (info.getUid() == 0) {
                roomBeanIterator.remove();
            }
        }
        LogUtils.i("multi_mai", "语音房，removeEmptyMike之前的mike 长度=" + initSize);
        return initSize;
    }

    /**
     * Appends empty seats until the list is back to initSize; a list already at or above that size
     * is left as is.
     */
    private void addEmptyMike(int initSize) {
        int nowSize = mMikeGameRoomList.size();
        int addSize = initSize - nowSize;
        for (int i = 0; i < addSize; i++) {
            mMikeGameRoomList.add(new VoiceRoomBean());
        }
    }

    /**
     * Returns null when no seat has the id; loadMaiView calls it only after inMai has confirmed a
     * seat.
     */
    private VoiceRoomBean getVoiceRoomInfoById(int id) {
        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (next.getUid() == id) {
                return next;
            }
        }
        return null;
    }

    /**
     * Sets the mic state on the matching seat and refreshes the grid even when no seat matched.
     */
    private void setUpMaiGameMicro(String uid, int state) {
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            for (VoiceRoomBean bean : mMikeGameRoomList) {
                if ((String.valueOf(bean.getUid()).equals(uid))) {
                    bean.setState(state);
                }
            }
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
    }

    /**
     * Sets the ready flag on the matching seat and posts a chat line with that player's name on
     * each call; getInfoById must find the uid or the name lookup fails.
     */
    private void setUpMaiReadyGame(String uid, int readyType) {
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            for (VoiceRoomBean bean : mMikeGameRoomList) {
                if ((String.valueOf(bean.getUid()).equals(uid))) {
                    bean.setReadyGame(readyType);
                }
            }
        }
        updateChatUi(0, "", getString(R.string.voice_room_enter_ready_game, getInfoById(Integer.parseInt(uid)).getName()), "type_event_auto_change_type",
                "", "", "");
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
    }

    /**
     * Returns the playing status of the seat with the uid, or 0 when unseated;
     * controlLianmaiVolume uses it to leave volume alone during a game.
     */
    @Override
    public int getUpMaiPlayingGame(int uid) {
        int status = 0;
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if (bean.getUid() == uid) {
                status = bean.getPlayGameStatus();
            }
        }
        return status;
    }

    /**
     * Sets playing status on the matching seat; the grid refreshes whether or not one matched.
     */
    private void setUpMaiPlayGameStatus(String uid, int playType) {
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            for (VoiceRoomBean bean : mMikeGameRoomList) {
                if ((String.valueOf(bean.getUid()).equals(uid))) {
                    bean.setPlayGameStatus(playType);
                }
            }

        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
    }

    /**
     * Resets every seat, empty ones included, to not ready; used when the room switches to "270".
     */
    private void clearAllReadyGameStatusForOnMic() {
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            bean.setReadyGame(0);
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
    }

    /**
     * Finds each seat with the speaking uid and posts a single-cell redraw; the redraw goes
     * through runOnUiThread so it runs on the main thread whatever thread delivers the volume
     * report.
     */
    private synchronized void updateSpeakerWave(int uid) {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() == uid) {
                int position = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGameUpMaiGridAdapter.updateSingleData(mGameGridView, position);
                    }
                });
            }
        }
    }


    /**
     * Compares the login uid with the owner id as strings; mOwnerId is 0 before the enter reply,
     * so no one counts as host until then.
     */
    @Override
    public boolean isHost() {
        return AccountManager.newInstance().getLoginUid().equals("" + mOwnerId);
    }


    /**
     * When the room is closed, leaves the audio seat, shows the close dialog with time spent in
     * whole minutes and removes the float view. Example: 185000 ms / 60000 = 3 minutes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDestroyEvent(VoiceRoomDestroyEvent voiceRoomDestroyEvent) {
        LogUtils.i("multi_mai", "语音房，onGetDestroyEvent-" + voiceRoomDestroyEvent);
        VoiceMgr.getInstance().simpleLeaveMai();
        long totalTime = System.currentTimeMillis() - startTime;
        VoiceRoomUtils.showCloseRoomDialog(this, hostInfo, totalTime / (1000 * 60));
        FloatViewManager.get().removeFloatView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGuideEvent(RoomGuideNociceEvent event) {
        LogUtils.i("multi_mai", "语音房，RoomGuideNociceEvent-" + event);
        updateChatUi(0, "", event.fromType, "guide_type_task", "", "", "", null, "", "", "0");
    }

    /**
     * Handles the enter reply. It reveals the content, loads the first page and asks for the next
     * page when one exists, or shows an error and leaves. On a non-recovered entry it then posts
     * the welcome line for non-owners and schedules the 5 and 15 minute guides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomReceiveEvent enterRoomEvent) {
        try {
            LogUtils.i("multi_mai", "语音房，onGetEnterRoomEvent-进入房间resp-" + enterRoomEvent);
            dismissProgressDialog();

            relaScroll.setVisibility(View.VISIBLE);
            roomEditView.setVisibility(View.VISIBLE);
            Platform.MsgPlfAcEnterRep mEnterRep = Platform.MsgPlfAcEnterRep.parseFrom(enterRoomEvent.getChatData());
            if (mEnterRep.getStatus().getNumber() == 0) {
                if (mEnterRep.getData().getNextPage() != 0) {
                    VoiceRoomSockectMgr.getInstance().sendSokectEnterGetListData((short) Common.PLATFORM_CMD.CMD_PLF_AC_GETLIST_REQ_VALUE, mRoomId, mEnterRep.getData().getNextPage());
                }
                loadInstantData(mEnterRep);
            } else {
                LogUtils.i("multi_mai", "" + mEnterRep.getStatus().getNumber() + "语音房，onGetEnterRoomEvent-resp-error-" + mEnterRep.getInfo());
                // Status 462 gets a fixed message; other failures show the server's info text.
                ToastUtils.showToast(mEnterRep.getStatus().getNumber() == 462 ? "该房间为私密房" : mEnterRep.getInfo());
                leaveRoom();
                FloatViewManager.get().removeFloatView();
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (!VoiceRoomRecovertMgr.getInstance().isNeedToRescover()) {
            if (!isHost()) {
                updateChatUi(0, "", getString(R.string.guide_welcom,
                        getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())).getName()),
                        "guide_type_welcom", "", getInfoById(mOwnerId).getHeadImage(), "", null, "", "", "0");
            }
            // These timers are also set when the reply failed or could not be parsed; onDestroy
            // later clears them.
            handler.sendEmptyMessageDelayed(-10, 300 * 1000);
            handler.sendEmptyMessageDelayed(-11, 900 * 1000);
        }
    }

    /**
     * Adds each extra member page and keeps asking while the server reports more, so the member
     * count grows page by page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterListRepEvent(GetListRepEvent getListRepEvent) {
        LogUtils.i("multi_mai", "语音房，onGetDoubleGetListRepEvent-分页数据-有下页么？" + getListRepEvent.getListRep.hasNextPage());
        putAllPkPlayerFilter(getListRepEvent.getListRep.getInfoList());
        refreshAllMember();
        if (getListRepEvent.getListRep.hasNextPage()) {
            VoiceRoomSockectMgr.getInstance().sendSokectEnterGetListData((short) Common.PLATFORM_CMD.CMD_PLF_AC_GETLIST_REQ_VALUE, mRoomId,
                    getListRepEvent.getListRep.getNextPage());
        }
    }

    private void leaveRoom() {
        VoiceMgr.getInstance().simpleLeaveMai();
        finish();
    }

    /**
     * Applies a successful enter reply in a set order. The owner id comes first because
     * setVoiceBean and the host checks use it, and room type before seat layout because
     * completeAllMikeList and refreshAllMember read it. Members and raw seats are loaded before
     * loadMaiView, which looks players up and reads mic state. The audio channel is joined last.
     */
    private void loadInstantData(Platform.MsgPlfAcEnterRep mEnterRep) {
        if (mEnterRep == null) return;
        mOwnerId = mEnterRep.getData().getOwner();

        setVoiceBean(mEnterRep.getData().getRoom());

        SpApi.setVoiceRoomId(mRoomId);
        SpApi.setVoiceRoomType(mRoomType);
        mMikePrimaryList.clear();
        putAllPkPlayerFilter(mEnterRep.getData().getInfoList());
        mMikePrimaryList.addAll(mEnterRep.getData().getMikeList());
        mChannleId = String.valueOf(mEnterRep.getData().getId());
        LogUtils.i("multi_mai", "语音房，onGetEnterRoomEvent-getOwner-" + mEnterRep.getData().getOwner());
        LogUtils.i("multi_mai", "语音房，onGetEnterRoomEvent-mChannleId-" + mChannleId);
        loadMaiView(mEnterRep);
        lianmai(mChannleId);
        startGameUi();
        setOwnerNiceName(mOwnerId);
        refreshPrimaryUi();
        primaryUIVisible();
        refreshAllMember();
        setMaxHeight(mGameGridView);
        initMikeRequest();
        initTicket();
        // The owner always sees the notice entry; others get it only through
        // getRoomAnnouncementStatus.
        if (isHost() && tv_notice != null) {
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            getRoomAnnouncementStatus();
        }
    }

    /**
     * Turns each saved seat request into a chat line, but only for requesters still in the room,
     * then drops the saved list in both the recover manager and here.
     */
    private void initMikeRequest() {
        for (String uid : mMikeRequest) {
            if (isExsistAllMember(uid)) {
                LogUtils.i("multi_mai", "语音房，补充收起期间的上麦请求-" + uid);
                refreshAutoChatText(new VoiceRoomAutoTextReceiveEvent("type_event_mai_request", uid));
            }
        }
        VoiceRoomRecovertMgr.getInstance().removeMikeRequest();
        mMikeRequest.clear();
    }

    /**
     * Copies room info into mVoiceBean and derives the working fields through setPrimaryInfo. It
     * then loads the background with a default drawable picked by type. The cover is shown only
     * when a background url exists.
     */
    private void setVoiceBean(Platform.MsgPlfAcRoomInfo info) {
        mVoiceBean.setType(String.valueOf(info.getType()));
        mVoiceBean.setBackground_url(info.getBackground());
        mVoiceBean.setName(String.valueOf(info.getTitle()));
        mVoiceBean.setPrivateX(String.valueOf(info.getShow()));
        mVoiceBean.setRoom_id(mRoomId);
        mVoiceBean.setOwner(String.valueOf(mOwnerId));
        setPrimaryInfo();
        ivRoot.setImageWithUrl(info.getBackground(), "270".equals(String.valueOf(info.getType())) ?
                R.drawable.voice_room_green_bg : R.drawable.room_bg);

        mRootCover.setVisibility(!TextUtils.isEmpty(info.getBackground()) ? View.VISIBLE
                : View.GONE);

        LogUtils.i("multi_mai", "语音房的setVoiceBean==" + mVoiceBean);
    }

    /**
     * The private marker shows for any value other than "0", and only the owner sees the title
     * edit icon.
     */
    private void primaryUIVisible() {
        mIvPartyPublic.setVisibility(mVoiceBean.getPrivateX().equals("0") ? View.GONE : View.VISIBLE);
        mIvPartyTitleEdit.setVisibility(!isHost() ? View.GONE : View.VISIBLE);
    }

    /**
     * Caches owner info and name; nicName keeps its earlier value when the owner is not found.
     */
    private void setOwnerNiceName(int mOwnerId) {
        hostInfo = getInfoById(mOwnerId);
        if (hostInfo == null) {
            LogUtils.e("multi_mai", "语音房,未获取到房主信息");
        } else {
            nicName = hostInfo.getName();
        }

    }

    private Common.PkPlayerInfo getOwnerInfo() {
        return hostInfo;
    }

    /**
     * After a reconnect (state 0x10) the room asks for fresh data 1 s later; any other state is
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent connectEvent) {
        if (connectEvent.getConnectState() == 0x10) {
            LogUtils.e("multi_mai", "语音房，重连成功");
            GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoiceRoomSockectMgr.getInstance().sendSokectUpdateData(mRoomId);
                }
            }, 1000);
        } else {
            LogUtils.e("multi_mai", "语音房，重连失败，sockect断开链接");
        }

    }

    /**
     * Shows one chat notice. Double-room messages are left to another handler. Room emoji notices
     * either play a love animation or an emoji on the sender's seat, gifts go to the gift banner
     * and Lottie animation, and any other type becomes a plain text line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(VoiceRoomChatReceive chatReceive) {
        if (chatReceive.isDoubleChat) return;
        try {
            Platform.MsgPlfAcChatNtf chatNtf = Platform.MsgPlfAcChatNtf.parseFrom(chatReceive.getChatData());
            LogUtils.i("multi_mai", "语音房，onGetChatMessageEvent-收到聊天数据-");
            String name = chatNtf.getInfo().getSend().getName();
            String avatar = chatNtf.getInfo().getSend().getAvatar();
            String gender = chatNtf.getInfo().getSend().getGender();
            if (chatNtf.getInfo().getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) {
                String type = "type_event_room_emoji";
                String targetName = "";
                String targetUid = "";

                // Type 4 sends love to a target; the animation runs only for more than 2, so a
                // value of 3 animates and 2 does not, and the line is styled as an event.
                if (chatNtf.getInfo().getRoomEmoji().getType() == 4) {

                    int num = SafeParseUtils.parseInt(chatNtf.getInfo().getRoomEmoji().getValue());
                    Common.PkPlayerInfo info = getInfoById((int) chatNtf.getInfo().getTargetId());
                    targetName = info.getName();
                    targetUid = info.getUid() + "";
                    if (num > 2) {
                        SendLoveBean sendLoveBean = new SendLoveBean();
                        sendLoveBean.setAvatarLeft(chatNtf.getInfo().getSend().getAvatar());
                        sendLoveBean.setAvatarRight(info.getHeadImage());
                        sendLoveBean.setNum(num);
                        sendLoveBean.setUidLeft((int) chatNtf.getInfo().getSend().getUid());
                        sendLoveBean.setUidRight(info.getUid());
                        viewReceive.sendLove(this, sendLoveBean, 2, mRoomId);
                    }
                    type = "type_event_auto_change_type";
                } else {
                    // Other emojis play on the sender's seat only when their Lottie file is on
                    // disk; if it is missing the whole notice is dropped, chat line included.
                    // getPosByUid returns 0 for an unseated sender, so the emoji then plays on
                    // seat 0.
                    if (FileUtils.lottieIsExist(chatNtf.getInfo().getRoomEmoji().getId(), this)) {
                        int position = getPosByUid(chatNtf.getInfo().getSend().getUid() + "");
                        mGameUpMaiGridAdapter.startRoomEmoji(mGameGridView, position, null, chatNtf.getInfo().getRoomEmoji());
                    } else {
                        LogUtils.i("multi_mai", "语音房，onGetChatMessageEvent-收到表情不存在-" + chatNtf.getInfo().getRoomEmoji().getId());
                        return;
                    }
                }
                updateChatUi(0, String.valueOf(chatNtf.getInfo().getSend().getUid()), chatNtf.getInfo().getContent(), type,
                        name, avatar, gender, chatNtf.getInfo().getRoomEmoji(), targetName, targetUid, "0");
            } else if (chatNtf.getInfo().getMsgType() == ChatLog.MsgType.GIFT) {
                Common.PkPlayerInfo info = getInfoById((int) chatNtf.getInfo().getTargetId());
                ChatLog.User send = chatNtf.getInfo().getSend();
                ChatLog.GiftBean gift = chatNtf.getInfo().getGift();
                RecvGiftUtil.ItemBean giftBean = new RecvGiftUtil.ItemBean();
                giftBean.setCount((int) gift.getGiftCount());
                giftBean.setSeries(mRecvGiftUtil.isSeries(giftBean.getCount()));
                giftBean.setGiftBg((int) gift.getGiftBg());
                giftBean.setGiftImg(gift.getGiftImg());
                giftBean.setUserName1(send.getName());
                giftBean.setUserImg1(send.getAvatar());
                giftBean.setUserName2(info.getName());
                giftBean.setUserImg2(info.getHeadImage());
                mRecvGiftUtil.addItem(giftBean);
                int giftAnimId = (int) gift.getAnimId();
                if (giftAnimId != 0) {
                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, giftAnimId);
                }
                updateChatUi(0, String.valueOf(chatNtf.getInfo().getSend().getUid()),
                        getString(R.string.gift_content, gift.getGiftCount() + "", gift.getGiftName()), "type_event_auto_change_type",
                        name, avatar, gender, null, info.getName(), info.getUid() + "", "0");
            } else {
                updateChatUi(0, String.valueOf(chatNtf.getInfo().getSend().getUid()), chatNtf.getInfo().getContent(), "",
                        name, avatar, gender);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "语音房，onGetChatMessageEvent-error-" + e.getMessage());
        }
    }


    /**
     * An open event stores state 0 on the seat and any other type stores 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMicroEvent(VoiceRoomOptMaiEvent microEvent) {
        LogUtils.i("multi_mai", "onGetMicroEvent，--" + microEvent);
        setUpMaiGameMicro(microEvent.getUid(), "type_event_micro_open".equals(microEvent.getType()) ? 0 : 1);
    }

    /**
     * Status 0 and 2 both mark recovery and re-send the enter request, so the enter reply rebuilds
     * the room. Status 1 means the room is gone: the seat is left and the close dialog shown, and
     * if that dialog throws the screen just finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRecover(VoiceRoomRecover voiceRoomRecover) {
        LogUtils.i("multi_mai", "onGetRecover，--" + voiceRoomRecover);
        if (voiceRoomRecover.getStatus() == 0) {
            LogUtils.i("multi_mai", "语音房，房主恢复房间 -成功-");
            VoiceRoomRecovertMgr.getInstance().setNeedToRescover(true);
            VoiceRoomSockectMgr.getInstance().sendSokectEnterRoomData(mRoomId, mEnterType);
        } else if (voiceRoomRecover.getStatus() == 1) {
            LogUtils.e("multi_mai", "语音房，恢复房间 -失败，房间已关闭-");
            VoiceMgr.getInstance().simpleLeaveMai();
            long totalTime = System.currentTimeMillis() - startTime;
            try {
                VoiceRoomUtils.showCloseRoomDialog(VoiceRoomActivity.this, hostInfo, totalTime / (1000 * 60));
            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        } else if (voiceRoomRecover.getStatus() == 2) {
            LogUtils.e("multi_mai", "语音房，非房主恢复房间 -成功-");
            VoiceRoomRecovertMgr.getInstance().setNeedToRescover(true);
            VoiceRoomSockectMgr.getInstance().sendSokectEnterRoomData(mRoomId, mEnterType);
        }
    }

    /**
     * On start every listed uid is marked playing and one chat line is posted. On exit only that
     * uid is cleared, for both playing and ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameStatus(VoiceRoomGameEnterOrExitEvent gameEvent) {
        LogUtils.i("multi_mai", "onGetGameStatus，--" + gameEvent);
        if ("start".equals(gameEvent.getTpye())) {
            for (Integer uid : gameEvent.getUids()) {
                setUpMaiPlayGameStatus(String.valueOf(uid), 1);
            }
            updateChatUi(0, "", getString(R.string.voice_room_start_game, getGameNameByType(mRoomType)), "type_event_start_game", "", "", "");
        } else if ("exit".equals(gameEvent.getTpye())) {
            setUpMaiPlayGameStatus(gameEvent.getUid(), 0);
            setUpMaiReadyGame(String.valueOf(gameEvent.getUid()), 0);
        }
    }

    /**
     * Moves ownership. The old owner's seat is removed, the new owner's seat is moved to index 0,
     * and buttons and title rights are redrawn. The old name is read into a local before
     * setOwnerNiceName replaces the field, so the chat line can show both names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChangeHostEvent(VoiceRoomChangeRoomEvent changeRoomEvent) {
        LogUtils.i("multi_mai", "onGetChangeHostEvent，--" + changeRoomEvent);
        String nicName = this.nicName;
        VoiceRoomBean hostInfo = new VoiceRoomBean();
        if (isExsistForRoom(mMikeGameRoomList, String.valueOf(mOwnerId))) {
            removeVoiceInfoFromUpMaiList(mMikeGameRoomList, String.valueOf(mOwnerId));
        }
        mOwnerId = changeRoomEvent.getOwnerId();
        OwnerInfo ownerInfo = new OwnerInfo();
        ownerInfo.setGender(String.valueOf(hostInfo.getSex()));
        ownerInfo.setProfileImageUrl(hostInfo.getHead_image());
        mVoiceBean.setOwnerInfo(ownerInfo);
        setOwnerNiceName(mOwnerId);
        rafactGameList(mOwnerId);
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        startGameUi();
        setTitleClickable();
        updateChatUi(0, "", getString(R.string.voice_room_auto_change_owner, nicName, this.nicName),
                "type_event_auto_change_owner", "", "", "");
        primaryUIVisible();
    }

    /**
     * Moves the seat with the uid to the front; if the uid has no seat an empty bean is inserted
     * at index 0 instead, which makes the list one longer.
     */
    private void rafactGameList(int uid) {
        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
        VoiceRoomBean changeBean = new VoiceRoomBean();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (uid == next.getUid()) {
                iterator.remove();
                changeBean = next;
                break;
            }
        }
        mMikeGameRoomList.add(0, changeBean);
    }


    /**
     * Routes auto notices by subtype to member and seat updates and chat lines. Any exception
     * inside is logged, and afterwards the open gift dialog, if any, always gets the current seat
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoMessageEvent(VoiceRoomAutoTextReceiveEvent textReceiveEvent) {
        LogUtils.i("multi_mai", "onGetAutoMessageEvent，--" + textReceiveEvent);
        try {
            if ("type_event_room_enter".equals(textReceiveEvent.getSubType())) {
                enterNif(textReceiveEvent);
            } else if ("type_event_room_exit".equals(textReceiveEvent.getSubType())) {
                // Exit notices for another room are ignored before any state changes.
                if (!textReceiveEvent.getRoomId().equals(mRoomId)) {
                    return;
                }
                LogUtils.i("multi_mai", "语音房，onGetAutoMessageEvent-退出房间UI-");
                refreshAutoChatText(textReceiveEvent);
                refreshUpMaiAndAudienceMaiByExit(textReceiveEvent.getUid());
                // When the exit is this user's own, the audio seat and recovery data are dropped
                // and the float view removed. The screen finishes unless it is already finishing,
                // and the owner also stops background music.
                if (AccountManager.newInstance().getLoginUid().equals(textReceiveEvent.getUid())) {
                    VoiceMgr.getInstance().leaveLianmaiVoiceRoom(mRoomId);
                    VoiceRoomRecovertMgr.getInstance().removeData();

                    LogUtils.i("multi_mai", "语音房，收到socket退出回调，离麦-");

                    FloatViewManager.get().removeFloatView();
                    if (!isFinishing()) {
                        if (textReceiveEvent.getUid().equals(String.valueOf(mOwnerId))) {
                            VoiceMgr.getInstance().getmVoiceAudio().controlStopAudioMixing();
                        }
                        finish();
                    }
                }
            } else if ("type_event_mai_success".equals(textReceiveEvent.getSubType())) {
                LogUtils.i("multi_mai", "语音房，onGetAutoMessageEvent-上麦成功UI-");
                // A seat granted before the audio channel joined triggers the join first.
                if (!joinChannelSuccess) {
                    lianmai(mChannleId);
                }
                refreshAutoChatText(textReceiveEvent);
                refreshUpMaiAndAudienceMaiByUpMai(textReceiveEvent.getUid(), textReceiveEvent.getPos());
            } else if ("type_event_mai_leave".equals(textReceiveEvent.getSubType())) {
                LogUtils.i("multi_mai", "语音房，onGetAutoMessageEvent-自行下麦成功UI-");
                refreshAutoChatText(textReceiveEvent);
                refreshUpMaiAndAudienceMaiByDownMai(textReceiveEvent.getUid());
            } else if ("type_event_mai_request".equals(textReceiveEvent.getSubType())) {
                LogUtils.i("multi_mai", "语音房，onGetAutoMessageEvent-观众的请求上麦-");
                refreshAutoChatText(textReceiveEvent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.i("multi_mai", "解析新加入的人的数据，-error-" + ex.getMessage());
        }
        // Keeps an open gift dialog's recipients in step with seat changes from every auto notice.
        if (mSendGiftDialog != null) {
            mSendGiftDialog.setUserList(mMikeGameRoomList);
        }
    }

    /**
     * Adds a new member, posts the chat line and queues an entrance animation for effect 1 or 2.
     * The animation is skipped only for the user's own entry on a recovered session. An auto-seat
     * flag of 1 then seats the user unless already seated.
     */
    private void enterNif(VoiceRoomAutoTextReceiveEvent textReceiveEvent) {
        Platform.MsgPlfAcEnterNtf enterNtf = null;
        try {
            enterNtf = Platform.MsgPlfAcEnterNtf.parseFrom(textReceiveEvent.getData().getBodyBytes());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (isExsist(mAllMemberList, textReceiveEvent.getUid())) {

        } else {
            mAllMemberList.add(enterNtf.getInfo());
            refreshAutoChatText(textReceiveEvent);
            int entryRoomEffects = enterNtf.getInfo().getEntryRoomEffects();
            if (entryRoomEffects == 1 || entryRoomEffects == 2) {
                EnterRoomUtil.ItemBean item = new EnterRoomUtil.ItemBean();
                item.setUserName(enterNtf.getInfo().getName());
                item.setUserImg(enterNtf.getInfo().getHeadImage());
                item.setType(entryRoomEffects);
                if (!String.valueOf(enterNtf.getInfo().getUid()).equals(AccountManager.newInstance().getLoginUid())
                        || !VoiceRoomRecovertMgr.getInstance().isNeedToRescover()) {
                    mEnterRoomUtil.addItem(item);
                }
            }
        }
        if (enterNtf.getAutoMike() == 1) {
            if (!isExsistForRoom(mMikeGameRoomList, textReceiveEvent.getUid())) {
                LogUtils.i("multi_mai", "语音房，自动上麦uid=" + textReceiveEvent.getUid());
                refreshUpMaiAndAudienceMaiByUpMai(textReceiveEvent.getUid(),
                        enterNtf.getInfo().getPosition());
            }
        }
        refreshAllMember();
    }

    /**
     * Adds a matched player once and, in game rooms, seats them if not yet seated. The position
     * argument 8 is not read by the seating method, so the player lands after the existing
     * occupants.
     */
    private void initMatch(Common.PkPlayerInfo pkPlayerInfo) {
        if (!isExsist(mAllMemberList, String.valueOf(pkPlayerInfo.getUid()))) {
            mAllMemberList.add(pkPlayerInfo);
            if (!"270".equals(mRoomType)) {
                if (!isExsistForRoom(mMikeGameRoomList, String.valueOf(pkPlayerInfo.getUid()))) {
                    LogUtils.i("multi_mai", "语音房，匹配追加，自动上麦" + pkPlayerInfo.getUid());
                    refreshUpMaiAndAudienceMaiByUpMai(String.valueOf(pkPlayerInfo.getUid()), 8);
                }
            }
            refreshAllMember();
        }
    }

    /**
     * Entry lines are posted 1 s later through a new Handler on the calling thread; other subtypes
     * are posted at once.
     */
    private void refreshAutoChatText(VoiceRoomAutoTextReceiveEvent textReceiveEvent) {
        if ("type_event_room_enter".equals(textReceiveEvent.getSubType())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAutoText(textReceiveEvent);
                }
            }, 1000);
        } else {
            refreshAutoText(textReceiveEvent);
        }
    }

    /**
     * Skips the user's own events. Name, avatar and gender default to "***", "" and "" if the
     * lookup throws, and the finally block posts the line in every case.
     */
    private void refreshAutoText(VoiceRoomAutoTextReceiveEvent textReceiveEvent) {
        if (AccountManager.newInstance().getLoginUid().equals(textReceiveEvent.getUid())) {
        } else {
            String name = "***";
            String gender = "";
            String avatar = "";
            try {
                name = getInfoById(Integer.parseInt(textReceiveEvent.getUid())).getName();
                avatar = getInfoById(Integer.parseInt(textReceiveEvent.getUid())).getHeadImage();
                gender = String.valueOf((getInfoById(Integer.parseInt(textReceiveEvent.getUid())).getSex()));
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.i("multi_mai", "语音房，onGetAutoMessageEvent-error-" + ex.getMessage());
            } finally {
                updateChatUi(0, textReceiveEvent.getUid(), "",
                        textReceiveEvent.getSubType(), name, avatar, gender);
            }
        }
    }

    /**
     * Only forwards visibility to the edit bar.
     */
    private void setMicVisible(boolean isVisible) {
        roomEditView.setMicVisible(isVisible);
    }

    /**
     * An accept reply with subtype "1" is shown as a decline toast; any other type opens the
     * invite dialog. There, choice 0 opens the mic route and sends acceptance 0, and choice 1
     * sends 1, closing the route first only if the user holds no seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInviteEvent(VoiceRoomReceiveMaiEvent mikeInviteEvent) {
        if (mikeInviteEvent.getType().equals("type_accept")) {
            if ("1".equals(mikeInviteEvent.getSubType())) {
                ToastUtils.showToast(getString(R.string.voice_mike_decline, getInfoById(Integer.parseInt(mikeInviteEvent.getUid())).getName()));
            }
        } else {
            VoiceRoomUtils.showAcceptInviteRoomDialog(this, new IDialogListener() {
                @Override
                public void setOnCliceSure(int type, String value) {
                    if (type == 0) {
                        VoiceMgr.getInstance().controlUpOrDownMai(true);
                        VoiceRoomSockectMgr.getInstance().sendSokectAcceptMaiData(mikeInviteEvent.getUid(), 0, mRoomId);
                    } else if (type == 1) {
                        LogUtils.i("multi_mai", "语音房，拒绝上麦 发送成功--");
                        if (!inMai()) VoiceMgr.getInstance().controlUpOrDownMai(false);
                        VoiceRoomSockectMgr.getInstance().sendSokectAcceptMaiData(mikeInviteEvent.getUid(), 1, mRoomId);
                    }
                }

            });
        }
    }


    /**
     * Kicks aimed at the owner are ignored. On the owner's side each kick adds a chat line, type 0
     * removes the seat and types 1 and 2 remove the member too. On other clients the same updates
     * run, and the kicked user gets a toast; types 1 and 2 also make that user leave the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForceEvent(VoiceRoomForceEvent voiceRoomForceEvent) {
        if (voiceRoomForceEvent.getUid() == mOwnerId) return;
        if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
            LogUtils.i("multi_mai", "被房主踢麦、踢房间-房主端需要更新-" + voiceRoomForceEvent);
            updateChatUi(0, String.valueOf(voiceRoomForceEvent.getUid()), "",
                    voiceRoomForceEvent.getType() == 0 ? "type_event_mai_force_leave" : "type_event_room_force_exit"
                    , getInfoById(voiceRoomForceEvent.getUid()).getName(), getInfoById(voiceRoomForceEvent.getUid()).getHeadImage(),
                    String.valueOf(getInfoById(voiceRoomForceEvent.getUid()).getSex()));
            if (voiceRoomForceEvent.getType() == 1) {
                refreshUpMaiAndAudienceMaiByExit(String.valueOf(voiceRoomForceEvent.getUid()));
            } else if (voiceRoomForceEvent.getType() == 0) {
                refreshUpMaiAndAudienceMaiByDownMai(String.valueOf(voiceRoomForceEvent.getUid()));
            } else if (voiceRoomForceEvent.getType() == 2) {
                refreshUpMaiAndAudienceMaiByExit(String.valueOf(voiceRoomForceEvent.getUid()));

            }
        } else {
            if (voiceRoomForceEvent.getType() == 0) {
                refreshUpMaiAndAudienceMaiByDownMai(String.valueOf(voiceRoomForceEvent.getUid()));
                if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(voiceRoomForceEvent.getUid()))) {
                    ToastUtils.showToast("您已被房主请下麦");
                }
            } else if (voiceRoomForceEvent.getType() == 1) {
                refreshUpMaiAndAudienceMaiByExit(String.valueOf(voiceRoomForceEvent.getUid()));
                if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(voiceRoomForceEvent.getUid()))) {
                    ToastUtils.showToast("您已被请出房间");
                    VoiceMgr.getInstance().simpleLeaveMai();
                    finish();
                }
            } else if (voiceRoomForceEvent.getType() == 2) {
                refreshUpMaiAndAudienceMaiByExit(String.valueOf(voiceRoomForceEvent.getUid()));
                if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(voiceRoomForceEvent.getUid()))) {
                    ToastUtils.showToast(voiceRoomForceEvent.getTips());
                    VoiceMgr.getInstance().simpleLeaveMai();
                    finish();
                }
            }
        }
    }

    /**
     * Applies a room property change. The owner sees a success toast for every change. Background,
     * type, privacy and name each have their own branch, and only the type branch re-lays out the
     * seats and the start button.
     */
    @SuppressLint("StringFormatInvalid")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPropertyEvent(VoiceRoomPropertyEvent propertyEvent) {
        LogUtils.i("multi_mai", "语音房间属性变化-" + propertyEvent);
        String hint = "设置成功";
        if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
            ToastUtils.showToast(hint);
        }
        if ("property_type_room_bg".equals(propertyEvent.getPropertyType())) {
            mRoomPicUrl = propertyEvent.getBackground();
            ivRoot.setImageWithUrl(mRoomPicUrl, "270".equals(String.valueOf(mRoomType)) ? R.drawable.voice_room_green_bg : R.drawable.room_bg);
            mRootCover.setVisibility(!TextUtils.isEmpty(mRoomPicUrl) ? View.VISIBLE
                    : View.GONE);
        } else if ("property_type_room_type".equals(propertyEvent.getPropertyType())) {
            // The new min and max are stored before the branch so the chat line, seat padding and
            // grid height all use them.
            maxGameMem = propertyEvent.getMaxNum();
            minGameMem = propertyEvent.getMinNum();
            if ("270".equals(String.valueOf(propertyEvent.getType()))) {
                mTvRoomTypeNumber.setVisibility(View.GONE);
                mTvRoomType.setText(R.string.voice_room_text_type_yuyin);
                mIvRoomType.setVisibility(View.GONE);
                mRoomType = "270";
                clearAllReadyGameStatusForOnMic();
                readyType = 0;
                updateChatUi(0, "", getString(R.string.voice_room_turn_to_voice),
                        "type_event_auto_change_type", "", "", "");
            } else {
                updateChatUi(0, "", getString(R.string.voice_room_auto_change_type,
                        getGameNameByType(String.valueOf(propertyEvent.getType())), minGameMem, maxGameMem),
                        "type_event_auto_change_type", "", "", "");
                gameId = String.valueOf(propertyEvent.getType());
                mRoomType = gameId;

                mTvRoomTypeNumber.setVisibility(View.VISIBLE);
                mIvRoomType.setVisibility(View.VISIBLE);
                mTvRoomType.setText(getGameNameByType(gameId));
                mIvRoomType.setImageWithUrl("", R.drawable.voice_game_type);
                mTvRoomTypeNumber.setText(getString(R.string.voice_room_enter_change_type_host_number,
                        minGameMem, maxGameMem));

                if (!TextUtils.isEmpty(gameId)) {
                    downGame(gameId, "");
                }
            }
            // A non-owner whose client cannot run the new game is taken off a seat, with the mic
            // route closed, and shown the update dialog.
            if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
                if (!"270".equals(mRoomType) && !VoiceRoomUtils.isCompatibleForPlatform(gameId)) {
                    LogUtils.i("multi_mai", "VoiceRoomActivtiy,更改属性后，游戏与版本不兼容，不是最新版本，需升级-" + gameId);
                    if (inMai()) {
                        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ_VALUE,
                                1, 0, mRoomId, 0);
                        VoiceMgr.getInstance().controlUpOrDownMai(false);
                    }

                    GameNotEqualAppManager.getInstance().showUpdateDialog(this, getGameNameByType(gameId));
                }
            }

            // Pads or trims seats to the new limits, then redraws the button, counts and grid
            // height in that order.
            completeAllMikeList();
            startGameUi();

            refreshAllMember();
            setMaxHeight(mGameGridView);

        } else if ("property_type_room_private".equals(propertyEvent.getPropertyType())) {
            if (mVoiceBean != null) mVoiceBean.setPrivateX(String.valueOf(propertyEvent.getShow()));
            mRoomProperty = String.valueOf(propertyEvent.getShow());
            primaryUIVisible();
        } else if ("property_type_room_name".equals(propertyEvent.getPropertyType())) {
            mTvRoomTitle.setText(propertyEvent.getName());
            mVoiceBean.setName(propertyEvent.getName());
        }
    }

    /**
     * Ignored in "270" rooms. The user's own change sets readyType and the button image directly.
     * Another user's change updates that seat and lets startGameUi redraw the owner's start
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetReadyGameEvent(VoiceRoomReadyStatus readyStatus) {
        if ("270".equals(mRoomType)) {
            return;
        }
        if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(readyStatus.getUid()))) {
            if (readyStatus.getType() == 1) {
                readyType = 1;
                ivGameStatus.setBackgroundResource(R.drawable.ready_cancle_btn);
                setUpMaiReadyGame(String.valueOf(readyStatus.getUid()), 1);
            } else {
                readyType = 0;
                ivGameStatus.setBackgroundResource(R.drawable.ready_game_btn);
                setUpMaiReadyGame(String.valueOf(readyStatus.getUid()), 0);
            }
        } else {
            if (readyStatus.getType() == 1) {
                setUpMaiReadyGame(String.valueOf(readyStatus.getUid()), 1);
            } else {
                setUpMaiReadyGame(String.valueOf(readyStatus.getUid()), 0);
            }
            startGameUi();
        }
    }

    /**
     * Removes every seat with the uid, not just the first.
     */
    private void removeVoiceInfoFromUpMaiList(List<VoiceRoomBean> mMikeGameRoomList, String uid) {
        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (uid.equals(String.valueOf(next.getUid()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops every empty seat, leaving only occupants.
     */
    private void removeMikeForEmpty() {
        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (next.getUid() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * True when any seat is marked as playing; the owner's start click uses it to block a second
     * start.
     */
    public boolean isExistPlaying() {
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if (bean.getPlayGameStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any seat, owner included, is ready.
     */
    public boolean isOnReady() {
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if (bean.getReadyGame() == 1) {
                return true;
            }
        }
        return false;
    }

    // every occupied seat except the owner's must be ready
    public boolean hasAllReady() {
        // Example: seats owner(7, not ready), 12 ready, 0 empty gives true; adding 15 not ready
        // gives false.
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if ((bean.getUid() != 0) && !(String.valueOf(bean.getUid()).equals(String.valueOf(mOwnerId))) && bean.getReadyGame() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts ready seats with no owner exclusion; startGameUi adds 1 for the owner on top of this.
     */
    public int getReadyNumber() {
        int readyNumber = 0;
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if (bean.getReadyGame() == 1) {
                readyNumber++;
            }
        }
        return readyNumber;
    }

    /**
     * Seats a user after existing occupants, keeping the list size through removeEmptyMike and
     * addEmptyMike, and redraws the grid, counts and button. When the user is this login it opens
     * the mic route with the mic shown off. The pos argument is not read.
     */
    private void refreshUpMaiAndAudienceMaiByUpMai(String uid, int pos) {
        Common.PkPlayerInfo infoById = getInfoById(Integer.parseInt(uid));
        LogUtils.i("multi_mai", "语音房，上麦成功，自动上麦更新，游戏数据源=" + mMikeGameRoomList.size());
        if (isExsistForRoom(mMikeGameRoomList, uid)) {

        } else {
            int initSize = removeEmptyMike();
            mMikeGameRoomList.add(transforBean(infoById, 0));
            addEmptyMike(initSize);
        }

        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        refreshAllMember();
        startGameUi();
        if (AccountManager.newInstance().getLoginUid().equals(uid)) {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            setMicAndEmojiUIVisible(true);
            setMicState(false);
        }
        // Message 7 has no branch of its own in `handler`, so a minute later it is sent as task id
        // 7; refreshUpMaiAndAudienceMaiByDownMai removes it if the user leaves the seat first.
        if (uid.equals(AccountManager.newInstance().getLoginUid())) {
            handler.sendEmptyMessageDelayed(7, 60000L);
        }
    }

    /**
     * Returns the seat index or 0 when not found, so callers check isExsistForRoom first or index
     * 0 is hit.
     */
    @Override
    public int getPosByUid(String uid) {
        int result = 0;
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (uid.equals(String.valueOf(mMikeGameRoomList.get(i).getUid()))) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Removes the seat and re-pads the list. When it is this user, the mic route closes, readyType
     * resets and the pending task message 7 is dropped.
     */
    private void refreshUpMaiAndAudienceMaiByDownMai(String uid) {
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            mMikeGameRoomList.remove(getPosByUid(uid));
            completeAllMikeList();
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        refreshAllMember();
        if (AccountManager.newInstance().getLoginUid().equals(uid)) {
            setMicAndEmojiUIVisible(false);
            VoiceMgr.getInstance().controlUpOrDownMai(false);
            readyType = 0;
        }
        startGameUi();
        if (uid.equals(AccountManager.newInstance().getLoginUid())) {
            handler.removeMessages(7);
        }
    }

    /**
     * Removes a leaving uid from both members and seats; a non-numeric uid throwing
     * NumberFormatException inside is logged and the grid still redraws.
     */
    private void refreshUpMaiAndAudienceMaiByExit(String uid) {
        try {
            if (isExsist(mAllMemberList, uid)) {
                removeInfoFromPKInfoList(uid, mAllMemberList);
            }
            if (isExsistForRoom(mMikeGameRoomList, uid)) {
                mMikeGameRoomList.remove(getPosByUid(uid));
                completeAllMikeList();
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        startGameUi();
        refreshAllMember();
    }

    /**
     * Minimum seat count the list is padded to, and the limit used when the game's max is 8 or
     * less.
     */
    private int mMaiLimit = 8;

    /**
     * Pads or trims seats to the layout's size. Under 8 pads to 8. With a max of 8 or less, extra
     * empty seats are trimmed down to 8. With a larger max, empties are trimmed down to maxGameMem
     * or padded up to it: max 12 with 8 seats adds 4. Occupied seats are never removed, and the
     * two early returns skip the adapter refresh.
     */
    private void completeAllMikeList() {
        int realSize = mMikeGameRoomList.size();
        LogUtils.i("multi_mai", "completeAllMikeList,realSize=" + realSize);
        if (realSize < mMaiLimit) {
            for (int i = 0; i < mMaiLimit - realSize; i++) {
                mMikeGameRoomList.add(new VoiceRoomBean());
            }
        } else {
            if ((realSize == mMaiLimit) && "270".equals(mRoomType)) {
                return;
            } else {
                LogUtils.i("multi_mai", "completeAllMikeList,执行游戏-->语音房=" + mRoomType);
                if (maxGameMem <= mMaiLimit) {
                    Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
                    int removeSize = realSize - mMaiLimit;
                    if (removeSize <= 0) return;
                    while (iterator.hasNext()) {
                        VoiceRoomBean next = iterator.next();
                        if (next.getUid() == 0) {
                            iterator.remove();
                            removeSize--;
                            if (removeSize == 0) {
                                break;
                            }
                        }
                    }
                } else {
                    if (realSize > maxGameMem) {
                        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
                        int removeSize = realSize - maxGameMem;
                        while (iterator.hasNext()) {
                            VoiceRoomBean next = iterator.next();
                            if (next.getUid() == 0) {
                                iterator.remove();
                                removeSize--;
                                if (removeSize <= 0) {
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < maxGameMem - realSize; i++) {
                            mMikeGameRoomList.add(new VoiceRoomBean());
                        }
                    }

                }
            }

        }

        if (mGameUpMaiGridAdapter != null) {
            mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        }
    }

    /**
     * Linear check of the saved seat requests; an empty or null list returns false.
     */
    public boolean isExsistForRequestMai(String uid) {
        if (mMikeRequest == null || mMikeRequest.size() < 1) return false;
        boolean isExsist = false;
        for (String lid : mMikeRequest) {
            if (uid.equals(lid)) {
                isExsist = true;
                break;
            }
        }
        return isExsist;
    }

    /**
     * Adds one chat line and refreshes the adapter, then passes the edit bar whether the sender is
     * the current user.
     */
    private void updateChatUi(int viewType, String userid, String content, String subType,
                              String userName, String userHead, String gender) {
        MessageBean message = new MessageBean(userid, content, subType);
        message.setUserHead(userHead);
        message.setUserName(userName);
        message.setSex(gender);
        message.setViewType(viewType);
        messageBeanList.add(message);
        mRoomChatAdapter.setData(messageBeanList);
        roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(userid));
    }

    /**
     * Same as the short form but also carries emoji, target and follow flag, which the guide and
     * gift lines need.
     */
    private void updateChatUi(int viewType, String userid, String content, String subType, String userName,
                              String userHead, String gender, ChatLog.RoomEmoji roomEmoji,
                              String targetName, String targetUid, String isFollow) {
        MessageBean message = new MessageBean(userid, content, subType);
        message.setUserHead(userHead);
        message.setUserName(userName);
        message.setViewType(viewType);
        message.setSex(gender);
        message.setRoomEmoji(roomEmoji);
        message.setTargetName(targetName);
        message.setTargetUid(targetUid);
        message.setIs_follow(isFollow);
        messageBeanList.add(message);
        mRoomChatAdapter.setData(messageBeanList);
        roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(userid));
    }


    /**
     * Treats volume above 20 as speaking, telling game screens through a broadcast and animating
     * the seat. Reports with uid 0 are mapped to the login user, so the local speaker is matched
     * by login uid.
     */
    @Override
    public void onRoomVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
            if (info.uid != 0) {
                if (info.volume > 20) {
                    syncActiverToGame(String.valueOf(info.uid));
                    updateSpeakerWave(info.uid);
                } else {
                    if ((info.uid == mOwnerId) && (info.volume > 20)) {
                        syncActiverToGame(String.valueOf(mOwnerId));
                        updateSpeakerWave(mOwnerId);
                    }
                }
            } else {
                if (info.volume > 20) {
                    syncActiverToGame(AccountManager.newInstance().getLoginUid());
                    updateSpeakerWave(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()));
                } else {
                    if (((SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid())) == mOwnerId) && (info.volume > 20)) {
                        syncActiverToGame(String.valueOf(mOwnerId));
                        updateSpeakerWave(mOwnerId);
                    }
                }
            }
        }
    }

    /**
     * Scales the system volume step by 400 and divides by the max step in integers. Example: step
     * 5 with max 15 gives 2000 / 15 = 133. Nothing is changed while this user's seat shows a game
     * in progress.
     */
    @Override
    protected void controlLianmaiVolume(int volume) {
        if (getUpMaiPlayingGame(Integer.valueOf(AccountManager.newInstance().getLoginUid())) == 0) {
            int newVolume = 400 * volume;
            LogUtils.e("multi_mai", "语音房，控制  onVolumeChanged 当前音量" + newVolume / mVolumeChangeObserver.getMaxMusicVolume());
            VoiceMgr.getInstance().controlPlaybackSignalVolume(newVolume / mVolumeChangeObserver.getMaxMusicVolume());
        } else {
            LogUtils.e("multi_mai", "语音房，在游戏中  不控制  当前连麦音量" + volume);
        }
    }

    /**
     * Handles the start or ready button, settings, open-game link, member count and reward tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_status:
                // The owner can start only when someone is ready and no seat is playing; if some
                // occupant is not ready, a confirm dialog asks first. The start message goes out
                // only while the socket sender exists and is logged in.
                if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
                    if (isOnReady()) {
                        if (isExistPlaying()) {
                            ToastUtils.showToast(getString(R.string.voice_room_start_game_wait));
                        } else {
                            if (hasAllReady()) {
                                if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                                    SocketStartGame socketStartGame = new SocketStartGame();
                                    socketStartGame.setDesid(Long.parseLong(mRoomId));
                                    IMService.sendManage().send(socketStartGame);
                                    LogUtils.i("multi_mai", "开始游戏发送成功");
                                }
                            } else {
                                VoiceRoomUtils.showStartGameDialog(this, new IListener() {
                                    @Override
                                    public void success() {
                                        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                                            SocketStartGame socketStartGame = new SocketStartGame();
                                            socketStartGame.setDesid(Long.parseLong(mRoomId));
                                            IMService.sendManage().send(socketStartGame);
                                            LogUtils.i("multi_mai", "开始游戏发送成功");
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtils.showToast("还没有人准备好");
                    }
                } else {
                    // A non-owner with a seat toggles ready using the current readyType; without a
                    // seat the same button sends a seat request.
                    if (inMai()) {
                        VoiceRoomSockectMgr.getInstance().readySockectGame(mRoomId, readyType);
                    } else {
                        VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ_VALUE, 0, 0, mRoomId, 0);
                    }
                }
                break;
            case R.id.rl_voice_settings:
                if (mVoiceBean == null) {
                    LogUtils.e("multi_mai", "mVoiceBean为空");
                    return;
                }
                VoiceRoomUtils.showVoiceRoomSettingsPop(this, mRlSettings, mVoiceBean,
                        new IDialogListener() {
                            @Override
                            public void setOnCliceSure(int type, String value) {
                                // Privacy flips between "0" and "1" from the last known value, and
                                // requestChangeRoomProperty rejects non-owners.
                                if (type == setting_private) {
                                    requestChangeRoomProperty(Integer.parseInt(mRoomId), FIELD_PRIVATE,
                                            "0".equals(mRoomProperty) ? "1" : "0");
                                } else if (type == setting_exit) {
                                    // Exit sends the leave request and releases mp; the screen
                                    // closes later when the exit notice arrives in
                                    // onGetAutoMessageEvent.
                                    VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ_VALUE,
                                            mRoomId);
                                    if (mp != null) {
                                        mp.onDestroy();
                                        mp = null;
                                    }
                                } else if (type == setting_close) {
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }
                            }
                        });
                break;
            // Opens the game picker only when the package list is non-empty.
            case R.id.tv_open_game:

                PlayAPKHelper.getInstance().getPackageList(this, new PlayAPKHelper.CallBack() {
                    @Override
                    public void OnPackageInfo(ArrayList<HashMap<String, Object>> list) {
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        DialogUtils.showVoiceRoomOpenGameDialog(VoiceRoomActivity.this, list).show(getFragmentManager(), "");
                    }
                });

                break;
            case R.id.tv_voice_audience_num:
                new MemberListPopouWindow(this, isHost(), 2).showPopouWindow(mAllMemberList, null, mMikeGameRoomList, 0);
                break;
            // The reward popup is created once and reused, getting the current seat list on each
            // show.
            case R.id.tv_voice_room_reward:
                if (popouWindow == null) {
                    popouWindow = new ContributionPopouWindow(this);
                }
                popouWindow.showPopouWindow(mMikeGameRoomList);

                break;
        }
    }

    /**
     * Opens the invite dialog with room id, title, type url and owner name as arguments.
     */
    @Override
    public void inviteFriend() {
        VoiceRoomInvite mVoiceRoomInvite = new VoiceRoomInvite();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mRoomId);
        bundle.putString("roomTitle", mRoomTitle);
        bundle.putString("mTvRoomTypeUrl", mTvRoomTypeUrl);
        bundle.putString("nicName", nicName);
        bundle.putInt("fromWhere", 1);
        mVoiceRoomInvite.setArguments(bundle);
        mVoiceRoomInvite.show(this.getFragmentManager(), "");
    }

    /**
     * Owner only: others get a toast and no request. On success mRoomTitle is re-read from the
     * title view.
     */
    public void requestChangeRoomProperty(int roomId, String field, String value) {
        if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
            ToastUtils.showToast("只有房主才能更改");
            return;
        }
        VoiceRoomManager.newInstance().requestChangeRoomProperty(roomId, field, value,
                new IBaseRequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data) {
                        LogUtils.i("multi_mai", "requestChangeRoomProperty，，onRequestSuccess,field=" + field);
                        mRoomTitle = mTvRoomTitle.getText().toString().trim();
                        LogUtils.i("multi_mai", "mRoomTitle:" + mRoomTitle);
                    }

                    @Override
                    public void onRequestError(int errorCode, String erroMessage) {
                        LogUtils.e("multi_mai", "onRequestSuccess，，，，onRequestError，" + erroMessage + errorCode);
                        ToastUtils.showToast("设置失败" + erroMessage);
                    }
                });
    }

    /**
     * Toggles other users' audio and stores speaker state 2 for on and 1 for off.
     */
    @Override
    public void clickSpeaker(boolean isOpen) {
        LogUtils.i("multi_mai", "clickSpeaker" + isOpen);
        VoiceMgr.getInstance().controlOtherMai(isOpen);
        MikeSpeakerData speakerData = new MikeSpeakerData();
        speakerData.setUid(AccountManager.newInstance().getLoginUid());
        speakerData.setSpeaker_state(isOpen ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(speakerData, false, false);
    }

    /**
     * Turning the mic off before the channel joined triggers the join. It then tells the server (1
     * on, 0 off), sets the local mic and stores mic state 2 for on and 1 for off.
     */
    @Override
    public void clickMicro(boolean isOpen) {
        LogUtils.i("multi_mai", "clickMicro-" + isOpen);
        if (!isOpen && !joinChannelSuccess) {
            lianmai(mChannleId);
        }
        VoiceRoomSockectMgr.getInstance().sendSokectMikeOptData((short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ_VALUE, isOpen ? 1 : 0, mRoomId, "");
        VoiceMgr.getInstance().controlSelfMai(isOpen);
        MikeSpeakerData speakerData = new MikeSpeakerData();
        speakerData.setUid(AccountManager.newInstance().getLoginUid());
        speakerData.setMike_state(isOpen ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(speakerData, true, false);
        isHost();

    }

    @Override
    public void clickUpMicro(boolean isUp) {

    }

    @Override
    public void clickMicro() {
        roomEditView.clickMicro();
    }

    @Override
    public void clickGame() {
        LogUtils.e("clickGame");
    }

    /**
     * Moves the content up with the keyboard, except while the name editor or notice popup is
     * open.
     */
    @Override
    public void scrollUp(int scrollY) {

        if (llEditedName.getVisibility() == View.VISIBLE || isNoticeDialogShowing) {
            return;
        }
        relaScroll.scrollTo(0, scrollY);
    }

    /**
     * Scrolls back to 0 unless the name editor is open.
     */
    @Override
    public void scrollBottom() {

        if (llEditedName.getVisibility() == View.VISIBLE) {
            return;
        }
        relaScroll.scrollTo(0, 0);
    }

    @Override
    public void clickShare() {
        inviteFriend();
    }

    @Override
    public void clickRoomEmoji() {
        new SendRoomEmojiDialog(this).show();
    }

    @Override
    public void clickSendGift() {
        showSendGift();
    }

    private SendGiftDialog mSendGiftDialog;

    /**
     * The gift dialog is built once for scene 2 and reused; each show refreshes room id,
     * recipients and the coin balance.
     */
    public void showSendGift() {
        if (mSendGiftDialog == null) {
            mSendGiftDialog = new SendGiftDialog(this);
            mSendGiftDialog.setScene(2);
        }
        mSendGiftDialog.setRoomId(Integer.parseInt(mRoomId));
        mSendGiftDialog.setUserList(mMikeGameRoomList);
        mSendGiftDialog.getMyCoin();
        mSendGiftDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 returns picked images; nothing is done for an empty pick, otherwise every
        // picked path is uploaded.
        if (resultCode == RESULT_OK && data != null && requestCode == 8) {
            List<String> mSelected = Matisse.obtainPathResult(data);

            if (mSelected.size() == 0) return;
            String temp = mSelected.get(0);
            upLoadPic(mSelected);
        }
    }

    /**
     * Uploads the images with a progress dialog and sets the first result's origin url as the room
     * background; failure shows the upload message.
     */
    private void upLoadPic(List<String> mSelected) {

        showProgressDialog();
        UploadUtil.sendImageList(mSelected, "6", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModels) {
                dismissProgressDialog();
                GameApplication.showToast("上传成功");
                requestChangeRoomProperty(Integer.parseInt(mRoomId), FIELD_BACKGROUND_URL, fileModels.get(0).getOrigin_url());
            }

            @Override
            public void onUploadImageListFailed(String msg) {
                dismissProgressDialog();
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Collapses the room instead of leaving it. It reopens the category screen when entered from
     * one and saves the chat for recovery. It shows the float view once the owner is known, and
     * clears the service flag so onStop leaves the foreground service off.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_CATEGORY_ID))) {
            Intent intent = new Intent(this, VoiceRoomDetailActivity.class);
            intent.putExtra("room_id", getIntent().getStringExtra(KEY_CATEGORY_ID));
            intent.putExtra("room_name", getIntent().getStringExtra(KEY_CATEGORY_NAME));
            startActivity(intent);
        }

        VoiceRoomRecovertMgr.getInstance().saveData(messageBeanList);

        FloatViewManager.Info info = new FloatViewManager.Info();
        info.setHeadUrl(getInfoById(mOwnerId).getHeadImage());
        info.setRoomId(mRoomId);
        info.setRoomName(mRoomTitle);
        info.setRoomType(VoiceRoomActivity.class.getSimpleName());
        info.setGameRoom(!"390".equals(mRoomType) && !"270".equals(mRoomType));
        if (mOwnerId != 0) {
            FloatViewManager.get().refreshFloatView(info);
        }
        dismissProgressDialog();
        if (isNeedStarAgoraService) {
            isNeedStarAgoraService = false;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-owners in a game room send the request the ready button sends while readyType is 1.
        // All pending handler messages are removed here.
        if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId)) && !"270".equals(mRoomType)) {
            VoiceRoomSockectMgr.getInstance().readySockectGame(mRoomId, 1);
        }
        LogUtils.i("multi_mai", "onDestroy,-");
        mDestroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Seat limits from the enter reply or type change; maxGameMem starts at 15 until a reply
     * arrives.
     */
    private int minGameMem;
    public int maxGameMem = 15;

    /**
     * Handles a match game start: the channel is joined if needed, and the notice is dropped when
     * this screen is in the background. A missing game file starts a download that opens the game
     * on success. Otherwise the game opens at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive eventGame) {
        LogUtils.i("multi_mai", "开始游戏，onGetGameMessageEvent=" + eventGame);
        if (!joinChannelSuccess) {
            lianmai(mChannleId);
        }
        if (!inVoiceActivity) return;
        this.eventGame = eventGame;
        boolean isDownType = TextUtils.isEmpty(GameContentIfElse.gainGameFile(this, gameId));
        if (isDownType) {
            GameApplication.showToast("游戏更新中，请稍等...");
            flagDown = true;
            downGame(gameId, "1");

            // After 60 s this clears flagDown and shows a failure toast, so a download that
            // finishes later no longer opens the game.
            Handler checkHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    flagDown = false;
                    GameApplication.showToast("游戏加载失败，请检查网络");
                    return false;
                }
            });

            checkHandler.sendEmptyMessageDelayed(0, 60 * 1000);

        } else {
            gotoGame(eventGame);
        }
    }

    /**
     * Group game start, following the same steps as the match version but storing the group notice
     * and downloading with source "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameGroupMessageEvent(ChatGameGroupReceive eventGameGroup) {
        LogUtils.i("multi_mai", "开始游戏，onGetGameMessageEvent=" + eventGameGroup);
        if (!joinChannelSuccess) {
            lianmai(mChannleId);
        }
        if (!inVoiceActivity) return;
        this.eventGameGroup = eventGameGroup;
        boolean isDownType = TextUtils.isEmpty(GameContentIfElse.gainGameFile(this, gameId));
        if (isDownType) {
            GameApplication.showToast("游戏更新中，请稍等...");
            flagDown = true;
            downGame(gameId, "2");

            Handler checkHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    flagDown = false;
                    GameApplication.showToast("游戏加载失败，请检查网络");
                    return false;
                }
            });

            checkHandler.sendEmptyMessageDelayed(0, 60 * 1000);

        } else {
            gotoGameGroup(eventGameGroup);
        }
    }

    /**
     * Scratch fields filled from the game list entry just before each launch.
     */
    private String gameName = "", gameType = "", gamePath = "", gameOrientation = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private boolean gameVoice = true;
    private boolean isRobot = false;

    /**
     * Builds the launch JSON from the game list entry, the match notice's players and this room's
     * audio state. It then opens the Cocos activity, which also gets the data through DataApi, or
     * else the Unity activity. gameList must be found for gameId, as its fields are read before
     * the try block.
     */
    private void gotoGame(ChatGameReceive event) {
        GameList gameList = GameContentIfElse.gainGameList(gameId);
        gameName = gameList.getGame_name();
        gameType = gameList.getGame_type();
        gamePath = GameContentIfElse.gainGameFile(this, gameId);
        gameHistoryScore = gameList.getHistory_hightest_score();
        gameOrientation = gameList.getScreen_orientation();
        gameEngineType = gameList.getGame_engine_type();
        gameVoice = SpApi.getUseGameSoundEffect();

        try {
            Platform.MsgPlfPkMatchNtf pkMatchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
            MikeSpeakerData MikeSpeakerData = VoiceMgr.getInstance().quary();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < pkMatchNtf.getInfoCount(); i++) {
                // A player whose mid is 0 is marked as a robot in the payload.
                if (pkMatchNtf.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("uid", pkMatchNtf.getInfo(i).getUid());
                jsonObject1.put("name", pkMatchNtf.getInfo(i).getName());
                jsonObject1.put("sex", pkMatchNtf.getInfo(i).getSex());
                jsonObject1.put("headImg", pkMatchNtf.getInfo(i).getHeadImage());
                jsonObject1.put("isRobot", isRobot);
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("uid", AccountManager.newInstance().getLoginUid());
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("gameType", gameType);
            jsonObject.put("pkId", pkMatchNtf.getId());
            jsonObject.put("gamePath", gamePath);
            jsonObject.put("screen_orientation", gameOrientation);
            jsonObject.put("gameScore", gameHistoryScore);
            jsonObject.put("userDate", jsonArray);
            jsonObject.put("gameVoice", gameVoice);
            jsonObject.put("fromGo", true);
            jsonObject.put("roomId", mRoomId);
            jsonObject.put("isTeam", false);
            // Compares the length of the seat list, empty seats included, with maxGameMem.
            jsonObject.put("isFull", (mMikeGameRoomList.size() == maxGameMem) ? true : false);
            // Speaker and mic status default to 1 when no stored state exists.
            jsonObject.put("speakerStatus", (MikeSpeakerData != null) ? MikeSpeakerData.isSpeaker_state() : 1);
            jsonObject.put("micStatus", (MikeSpeakerData != null) ? MikeSpeakerData.isMike_state() : 1);
            // This later put replaces the numeric pkId added above with its string form.
            jsonObject.put("pkId", String.valueOf(pkMatchNtf.getId()));
            jsonObject.put("host", pkMatchNtf.getHost());
            jsonObject.put("ip", BaseAppRequest.URL_BASE_SERVER);
            LogUtils.i(jsonObject.toString());


            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", jsonObject.toString());
            SpApi.putBooleanByKey(VoiceRoomActivity.this, "isGame", true);
            if ("cocos".equals(gameEngineType)) {
                DataApi.setGameData(jsonObject.toString());
                gotoActivity(CocosAcvity.class, bundle);
            } else {
                gotoActivity(UnityActivity.class, bundle);
            }
            KeyboardUtil.hideKeyboard(roomEditView);
            LogUtils.i("multi_mai", "语音房进入游戏了，-");
            hasEnterGame = true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "跳转异常,-" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "跳转异常,ex-" + e.getMessage());
        }
    }

    private void gotoGameGroup(ChatGameGroupReceive event) {
        GameList gameList = GameContentIfElse.gainGameList(gameId);
        gameName = gameList.getGame_name();
        gameType = gameList.getGame_type();
        gamePath = GameContentIfElse.gainGameFile(this, gameId);
        gameHistoryScore = gameList.getHistory_hightest_score();
        gameOrientation = gameList.getScreen_orientation();
        gameEngineType = gameList.getGame_engine_type();
        gameVoice = SpApi.getUseGameSoundEffect();

        try {
            Platform.MsgPlfPkGroupNtf pkMatchNtf = Platform.MsgPlfPkGroupNtf.parseFrom(event.getChatData());
            MikeSpeakerData MikeSpeakerData = VoiceMgr.getInstance().quary();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < pkMatchNtf.getInfoCount(); i++) {
                if (pkMatchNtf.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("uid", pkMatchNtf.getInfo(i).getUid());
                jsonObject1.put("name", pkMatchNtf.getInfo(i).getName());
                jsonObject1.put("sex", pkMatchNtf.getInfo(i).getSex());
                jsonObject1.put("headImg", pkMatchNtf.getInfo(i).getHeadImage());
                jsonObject1.put("isRobot", isRobot);
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("uid", AccountManager.newInstance().getLoginUid());
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("gameType", gameType);
            jsonObject.put("pkId", pkMatchNtf.getId());
            jsonObject.put("gamePath", gamePath);
            jsonObject.put("screen_orientation", gameOrientation);
            jsonObject.put("gameScore", gameHistoryScore);
            jsonObject.put("userDate", jsonArray);
            jsonObject.put("gameVoice", gameVoice);
            jsonObject.put("fromGo", true);
            jsonObject.put("roomId", mRoomId);
            jsonObject.put("isTeam", false);
            jsonObject.put("isFull", (mMikeGameRoomList.size() == maxGameMem));
            jsonObject.put("speakerStatus", (MikeSpeakerData != null) ? MikeSpeakerData.isSpeaker_state() : 1);
            jsonObject.put("micStatus", (MikeSpeakerData != null) ? MikeSpeakerData.isMike_state() : 1);
            jsonObject.put("pkId", String.valueOf(pkMatchNtf.getId()));
            // Group launches always send host 0, where match launches pass the notice's host.
            jsonObject.put("host", 0);
            jsonObject.put("ip", BaseAppRequest.URL_BASE_SERVER);
            LogUtils.i(jsonObject.toString());

            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", jsonObject.toString());
            SpApi.putBooleanByKey(VoiceRoomActivity.this, "isGame", true);
            if ("cocos".equals(gameEngineType)) {
                DataApi.setGameData(jsonObject.toString());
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
     * Set while a start is waiting on a download; downGame opens the game only while it is true
     * and clears it once it does.
     */
    boolean flagDown = false;

    /**
     * Downloads the game for gameId; "270" rooms have none. On success the game opens only while
     * flagDown is set and the matching notice is stored: source "1" opens a match launch, any
     * other source a group launch.
     */
    private void downGame(String gameId, final String fromWhere) {
        if ("270".equals(mRoomType)) {
            return;
        }
        try {
            GameDownUtil.downGameUrl(this, gameId, new GameDownUtil.DownGameReturn() {
                @Override
                public void onSuccess() {
                    if (flagDown && ("1".equals(fromWhere) ? eventGame != null : eventGameGroup != null)) {
                        if (!TextUtils.isEmpty(fromWhere) && "1".equals(fromWhere)) {
                            gotoGame(eventGame);
                        } else {
                            gotoGameGroup(eventGameGroup);
                        }
                        flagDown = false;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Latest start notices, kept so a finished download can open the game that was waiting.
     */
    ChatGameReceive eventGame;
    ChatGameGroupReceive eventGameGroup;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoomFollowDialog(RoomFollowDialogEvent followDialogEvent) {
        ApplicationDialogManager.getDefault().showVoiceFollowDialog(this, followDialogEvent.uid);
    }

    /**
     * Read by scrollUp to keep the content still while the notice popup is open.
     */
    boolean isNoticeDialogShowing = false;

    public String getmRoomId() {
        return mRoomId;
    }

    /**
     * Broadcasts the speaking uid on a fixed action so a running game screen can show who is
     * talking.
     */
    private void syncActiverToGame(String activeUid) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.gain.voice.room");
        intent.putExtra("activeUid", activeUid);
        sendBroadcast(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Binds views with ButterKnife; initRoomView binds again later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieAnimationView;


    /**
     * After the channel join, the owner always opens the mic route; others open it only when
     * seated. The mic toggle is then synced with the stored state.
     */
    @Override
    protected void onJoinSuccess() {
        if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            LogUtils.i("multi_mai", "onJoinChannelSuccess 房主自动上麦-");
        } else {
            LogUtils.i("multi_mai", "onJoinChannelSuccess 非房主自动上麦吗-" + isOnMic(AccountManager.newInstance().getLoginUid()));
            VoiceMgr.getInstance().controlUpOrDownMai(isOnMic(AccountManager.newInstance().getLoginUid()));
        }
        refreshMicToggle();
    }

    @Override
    public void updateCoinCount(long coin_count) {

    }

    @Override
    public void updateTicketCount(long ticket_count) {

    }

    /**
     * Joins the audio channel for the given id; several callers use joinChannelSuccess so they
     * join only when not yet joined.
     */
    public void lianmai(String mChannleId) {
        LogUtils.i("multi_mai", "2人厅，开始连麦,channelId=" + mChannleId);
        VoiceMgr.getInstance().startLianmaiForNormal(VoiceRoomActivity.this, mChannleId);
    }

    /**
     * Marks the join, mutes self and others first, restores ear-phone routing, then opens the
     * route by role in onJoinSuccess.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        joinChannelSuccess = true;
        LogUtils.i("multi_mai", "voiceRoomAc，onJoinChannelSuccess--" + uid);
        VoiceMgr.getInstance().controlSelfMai(false);
        VoiceMgr.getInstance().controlOtherMai(false);
        VoiceMgr.getInstance().initEarPhoneInsert();
        onJoinSuccess();
    }

    public boolean joinChannelSuccess;


    /**
     * Before joining, any error other than 17 resets speaker and mic and is reported. Error 17 is
     * treated as already joined, so later calls do not try again.
     */
    @Override
    public void onError(int error) {
        LogUtils.i("multi_mai", "onError--" + error);
        if (!joinChannelSuccess && (error != 17)) {
            initErrorSpeakerAndMic();
            onLianmaiError(error);
        }
        if (error == 17) {
            joinChannelSuccess = true;
        }
    }


    /**
     * Detaches this screen from RTC events when the channel is left.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        LogUtils.i("multi_mai", "语音房，onLeaveChannel--" + stats);
        VoiceMgr.getInstance().removeVoiceHandler(this);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        onRoomVolumeIndication(speakers, totalVolume);
    }


    /**
     * ButterKnife click handler for dice, collapse, member list, title edit and title confirm.
     */
    @OnClick({R.id.iv_shrink_room, R.id.tv_voice_audience_num, R.id.iv_voice_room_title_edit, R.id.rl_ctv, R.id.iv_game_dice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_game_dice:
                LogUtils.i("multi_mai", "click iv_game_dice");

                VoiceRoomDiceGame mVoiceRoomDiceGame = new VoiceRoomDiceGame();
                Bundle bundle = new Bundle();
                bundle.putString("roomId", mRoomId);
                bundle.putString("roomTitle", mRoomTitle);
                bundle.putString("mTvRoomTypeUrl", mTvRoomTypeUrl);
                bundle.putString("nicName", nicName);
                bundle.putInt("fromWhere", 1);
                mVoiceRoomDiceGame.setArguments(bundle);
                mVoiceRoomDiceGame.show(this.getFragmentManager(), "");
                break;
            case R.id.iv_shrink_room:
                onBackPressed();
                break;
            case R.id.tv_voice_audience_num:
                MemberListPopouWindow memberPopouWindow = new MemberListPopouWindow(this, isHost(), 2);
                List<VoiceRoomBean> voiceRoomBeanList = new ArrayList<>();
                // Shows the member popup with an empty second list and the seat list.
                memberPopouWindow.showPopouWindow(mAllMemberList, voiceRoomBeanList, mMikeGameRoomList, 0);
                break;
            case R.id.iv_voice_room_title_edit:
                SpApi.putBooleanByKey(VoiceRoomActivity.this, "editingRoomName", true);
                llEditedName.setVisibility(View.VISIBLE);
                llEditName.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(etName);
                break;
            // Sends the trimmed name as the new title and closes the editor; the title view
            // changes only when the name property event comes back.
            case R.id.rl_ctv:
                LogUtils.i("multi_mai", "更换标题，，，，，");
                requestChangeRoomProperty(Integer.parseInt(mRoomId), FIELD_NAME, etName.getText().toString().trim());
                llEditedName.setVisibility(View.GONE);
                llEditName.setVisibility(View.VISIBLE);
                SpApi.putBooleanByKey(VoiceRoomActivity.this, "editingRoomName", false);
                KeyboardUtil.hideKeyboard(etName);
                break;
        }
    }

    // Fades the top edge of the chat list.
    public void doTopGradualEffect() {
        if (mChatRecycleView == null) {
            return;
        }
        // The paint and gradient are built once and reused on every frame.
        mPaint = new Paint();
        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // Vertical gradient from alpha 0x3A (58 of 255) at the top to opaque black at 100 px,
        // clamped below, so with DST_IN the first rows fade in and the rest stay fully visible.
        linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 100.0f, new int[]{0x3A343434, Color.BLACK}, null,
                Shader.TileMode.CLAMP);
        mChatRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                // Masks the top 200 px of the saved layer, then restores it; this must run after
                // onDraw saved the layer, which RecyclerView ensures by calling onDraw before and
                // onDrawOver after the items.
                canvas.drawRect(0.0f, 0.0f, parent.getRight(), 200.0f, mPaint);
                mPaint.setXfermode(null);
                canvas.restoreToCount(layerId);
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(canvas, parent, state);
                // Saves an offscreen layer before items draw, so the DST_IN mask acts on list
                // content only.
                layerId = canvas.saveLayer(0.0f, 0.0f, parent.getWidth(), parent.getHeight(), null,
                        Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    /**
     * Derives title, type, privacy, background and gameId from mVoiceBean, then starts
     * contribution polling at once through -1 after dropping any -1 already queued.
     */
    private void setPrimaryInfo() {
        if (mVoiceBean != null) {
            mRoomTitle = mVoiceBean.getName();
            mRoomType = mVoiceBean.getType();
            mRoomProperty = mVoiceBean.getPrivateX();
            mRoomPicUrl = mVoiceBean.getBackground_url();
            gameId = mVoiceBean.getType();
            handler.removeMessages(-1);
            handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Measures the first cell. More than 8 seats shows two and a half rows plus 10 dp, with a
     * gradient hinting at scrolling; otherwise exactly two rows plus 10 dp. Example: cell 100 px
     * and 12 seats gives 250 px plus dp2px(10). An empty list returns early, skipping the adapter
     * refresh.
     */
    public void setMaxHeight(GridView mGameGridView) {
        try {
            LogUtils.i("multi_mai", "setMaxHeight，mMikeGameRoomList=" + mMikeGameRoomList.size());
            if (mMikeGameRoomList.size() == 0) return;
            View temp = mGameUpMaiGridAdapter.getView(0, null, mGameGridView);
            temp.measure(0, 0);
            int height = temp.getMeasuredHeight();
            LogUtils.i("multi_mai", height + ",totalHeight=" + "setMaxHeight，个数=" + mGameUpMaiGridAdapter.getCount());
            if (mGameUpMaiGridAdapter.getCount() > 8) {
                ViewGroup.LayoutParams parm = mGameGridView.getLayoutParams();
                parm.height = (int) (height * 2.5) + DensityUtil.dp2px(10);
                mGameGridView.setLayoutParams(parm);
                mVoiceMikeGradient.setVisibility(View.VISIBLE);
            } else {
                ViewGroup.LayoutParams parm = mGameGridView.getLayoutParams();
                parm.height = height * 2 + DensityUtil.dp2px(10);
                mGameGridView.setLayoutParams(parm);
                mVoiceMikeGradient.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "setMaxHeight，error=" + e.getMessage());
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
    }

    @BindView(R.id.rl_voice_title_bar)
    RelativeLayout mTitleBar;



    /**
     * Love rain notices are only logged here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainNtf(LoveRainNtfEvent event) {
        LogUtils.i("multi_mai", "2人厅，爱心雨，onGetLoveRainNtf--" + event.getData().getNum() + "-" + event.getData().getToken());
    }

    /**
     * Stops any running rain, then after 500 ms launches a new one with mLoveRainToken and
     * mLoveRainNum; each box the user touches sends a claim with its award id.
     */
    private void startLoveRain() {
        mLovePacketViewHelper.endGiftRain();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLovePacketViewHelper.launchGiftRainRocket(mLoveRainToken, mLoveRainNum, new LovePacketViewHelper.GiftRainListener() {
                    @Override
                    public void startLaunch() {
                    }

                    @Override
                    public void startClick(int appearIndex, BoxInfo boxInfo) {
                        LogUtils.i("multi_mai", "爱心雨，触摸到爱心id=" + boxInfo.getAwardId());
                        VoiceRoomSockectMgr.getInstance().sendSokectGetLoveData(mRoomId, boxInfo.getAwardId());
                    }

                    @Override
                    public void startRain() {
                    }

                    @Override
                    public void endRain() {
                    }
                });
            }
        }, 500);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainGetRep(LoveRainRepEvent event) {
        LogUtils.i("multi_mai", "2人厅，爱心雨，onGetLoveRainGetRep--" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainGetNtf(LoveGetRainNtfEvent event) {
        LogUtils.i("multi_mai", "2人厅，爱心雨，onGetLoveRainGetNtf--" + event);
    }

    /**
     * On each touch down, hides the keyboard when the focused EditText says the tap is outside it,
     * then passes the event on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            LogUtils.i("multi_mai", "得到当前页面的焦点--" + currentFocus);
            if (isShouldHideKeyboard(currentFocus, motionEvent)) {
                LogUtils.i("multi_mai", "得到当前页面的焦点-收起-" + currentFocus);
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Keeps the keyboard for taps right of the field's left edge and between its top and 100 px
     * below its bottom; for a field at top 500 and 80 px high, y from 500 to 680 keeps it. Only an
     * EditText with focus can return true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);

            int left = leftTop[0];

            int top = leftTop[1];

            int bottom = top + v.getHeight();

            int right = left + v.getWidth();

            if (event.getX() > left && event.getY() > top && event.getY() < bottom + 100) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * Hides the soft keyboard for the given window token; a null token does nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Once audio permission is granted, joins the channel through the permission-aware start.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        VoiceMgr.getInstance().startLianmaiForNormalWithPermission(mChannleId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
