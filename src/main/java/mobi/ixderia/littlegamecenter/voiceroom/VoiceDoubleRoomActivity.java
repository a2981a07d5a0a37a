/*
 * Runs the two-player voice room screen. It sends an enter request over the room socket and
 * receives room state through EventBus subscribers. It copies that state into in-memory lists:
 * members, eight mic slots, the mic request queue and the goddess seat holder, whose uid is kept
 * in mOwnerId. From these lists it redraws the slot grid, the queue strip, the goddess area and
 * the chat list. Audio goes through VoiceMgr on the channel id from the enter reply, and
 * publishing is switched on only for the host or a user who holds a slot. A Handler repeats the
 * contribution refresh, a 20-second mic check and delayed task notifications; a match event that
 * names the logged-in user ends in an animation and a move to PrivateHutActivity.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.bumptech.glide.Glide;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.sgadsproxy.SGAdsProxy;
import com.zhihu.matisse.Matisse;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.dialog.BuyCoinPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.ContributionPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.LoginBindDialog;
import mobi.ixderia.littlegamecenter.dialog.MemberListPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.PopularityPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.PopulationValueDialog;
import mobi.ixderia.littlegamecenter.dialog.RoomNoticeDialog;
import mobi.ixderia.littlegamecenter.dialog.SendGiftDialog;
import mobi.ixderia.littlegamecenter.dialog.SendRoomEmojiDialog;
import mobi.ixderia.littlegamecenter.dialog.TicketBottomPopouWindow;
import mobi.ixderia.littlegamecenter.eventbus.AliPayResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.ConnectStateChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleDateSuccessEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGameNameChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGetListRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodFirstGiftEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodnessFailureEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGodnessMikeUpOrDownEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGonessHeadFlowerChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleGonessInfoChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMatchNumChangeEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoubleMikeReqEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveGetRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainNtfEvent;
import mobi.ixderia.littlegamecenter.eventbus.LoveRainRepEvent;
import mobi.ixderia.littlegamecenter.eventbus.MagicCoin;
import mobi.ixderia.littlegamecenter.eventbus.RoomFollowDialogEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomNociceFirstTicketEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomDoubleOptMaiEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomEnterRoomDCReceiveEvent;
import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomForceEvent;
import mobi.ixderia.littlegamecenter.eventbus.WeChatPayResultEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.me.activity.UserEditActivity;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.FileModel;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.DefaultData;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.ApplicationDialogManager;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.EnterRoomUtil;
import mobi.ixderia.littlegamecenter.util.FileUtils;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.RecvGiftUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UploadUtil;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.view.EnterRoomAnimView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;
import mobi.ixderia.littlegamecenter.view.RoomEditView;
import mobi.ixderia.littlegamecenter.view.WaveMic;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomChatAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.OnLineDialog;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.VoiceRoomInvite;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IDialogListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ISendRoomEmojiListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ITicketListener;
import mobi.ixderia.littlegamecenter.voiceroom.love_rain.model.BoxInfo;
import mobi.ixderia.littlegamecenter.voiceroom.love_rain.render.LovePacketViewHelper;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.UpMaiForWatchAdMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceDoubleRoomRecovertMgr;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.SendLoveBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.voiceroom.view.DialProgress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen controller for the two-player room. Besides the room base class it acts as the click
 * listener for its own views, the chat input listener (RoomEditView), the room emoji sender, the
 * permission callback target and the audio engine event handler, so VoiceMgr calls
 * onJoinChannelSuccess, onError and onAudioVolumeIndication on this instance.
 */
public class VoiceDoubleRoomActivity extends BaseRoomActivity implements View.OnClickListener, RoomEditView.RoomEditListener, ISendRoomEmojiListener, EasyPermissions.PermissionCallbacks, AGEventHandler {
    /**
     * Every BindView field is filled by ButterKnife.bind in initRoomView. Reading any of them
     * before that call gives null, so no code that touches these views may run before
     * initRoomView.
     */
    @BindView(R.id.img_shadow)
    View img_shadow;
    @BindView(R.id.layout_mongolia)
    View layout_mongolia;
    @BindView(R.id.layout_double_godness)
    View layout_double_godness;
    @BindView(R.id.imgMongolia1)
    ImageView imgMongolia1;
    @BindView(R.id.imgMongolia2)
    ImageView imgMongolia2;
    /**
     * Ripple around the goddess avatar. updateSpeakerWave starts it when the loud speaker's uid
     * equals a non-zero mOwnerId.
     */
    @BindView(R.id.wave_godness)
    WaveMic waveRoomUpHeadWave;//女神的波纹动画
    @BindView(R.id.iv_animation_result)
    ImageView ivAnimationResult;
    @BindView(R.id.iv_headframe)
    ImageView iv_headframe;
    @BindView(R.id.ll_goddess)
    LinearLayout llGoddess;
    @BindView(R.id.ll_tiger)
    LinearLayout llTiger;
    @BindView(R.id.lottie)
    LottieAnimationView lottie;
    @BindView(R.id.enter_anim_view)
    EnterRoomAnimView mEnterRoomAnimView;
    @BindView(R.id.img_match_success)
    ImageView mImgMatchSuccess;
    @BindView(R.id.iv_chat_bg)
    ImageView mIvChatBg;
    @BindView(R.id.iv_audience_one)
    NetworkImageView mIvGameAudienceOne;
    @BindView(R.id.iv_audience_three)
    NetworkImageView mIvGameAudienceThree;
    @BindView(R.id.iv_audience_two)
    NetworkImageView mIvGameAudienceTwo;
    @BindView(R.id.iv_godness_head)
    NetworkImageView mIvGodnessHead;
    @BindView(R.id.iv_godness_head_wear)
    ImageView mIvGodnessHeadWear;
    @BindView(R.id.iv_godness_req)
    ImageView mIvGodnessReq;
    @BindView(R.id.iv_left_head)
    NetworkImageView mIvLeftHead;
    @BindView(R.id.iv_right_head)
    NetworkImageView mIvRightHead;
    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.layout_double_match_anim)
    LinearLayout mMatchAnimContainer;
    @BindView(R.id.dial_progress_bar)
    DialProgress mProgressGodness;
    @BindView(R.id.recv_gift)
    ReceiveGiftView mRecvGiftView;
    @BindView(R.id.rl_godeness_time)
    RelativeLayout mRlGodnessTime;
    @BindView(R.id.rl_req_mai)
    RelativeLayout mRlMikeReqContainer;
    @BindView(R.id.rl_double_room_container)
    RelativeLayout mRlRoomContainer;
    @BindView(R.id.rl_voice_title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.tv_voice_audience_num)
    TextView mTvAudienceNum;
    @BindView(R.id.tv_audience_none)
    TextView mTvGameAudenceNone;
    @BindView(R.id.tv_godeness_fans_value)
    TextView mTvGodnessFansValue;
    @BindView(R.id.tv_godeness_name)
    TextView mTvGodnessName;
    @BindView(R.id.tv_godeness_time)
    TextView mTvGodnessTime;
    @BindView(R.id.tv_order_num)
    TextView mTvMikeOrderNum;
    @BindView(R.id.tv_voice_room_game_playing_num)
    TextView mTvPlayingNum;
    @BindView(R.id.ticket_num)
    TextView mTvTicketNum;
    @BindView(R.id.rl_left_head)
    RelativeLayout rlLeftHead;
    @BindView(R.id.rl_right_head)
    RelativeLayout rlRightHead;
    @BindView(R.id.tiger_one)
    ImageView tigerOne;
    @BindView(R.id.tiger_three)
    ImageView tigerThree;
    @BindView(R.id.tiger_two)
    ImageView tigerTwo;
    @BindView(R.id.tv_voice_room_reward)
    TextView tv_voice_room_reward;
    /**
     * Root background image. initVoiceRoomData sets it to the loading drawable, and
     * onGetEnterRoomEvent swaps it for the room drawable once the enter reply arrives.
     */
    private NetworkImageView ivRoot;
    private LinearLayoutManager layoutManager;
    private boolean mBackToList;
    private EnterRoomUtil mEnterRoomUtil;
    /**
     * Goddess seat state, taken from the enter reply and replaced by goddess mic up/down events.
     * When the logged-in user is host but not on a slot, loadMaiView reads its getMike() to set
     * the local mic state, so it must be set before loadMaiView runs.
     */
    private Platform.GoddessInfo mGoddessInfo;
    public List<Common.PkPlayerInfo> mMikeInfoList;
    private RelativeLayout mRlSettings;
    private String mRoomChannelId;
    private VoiceRoomChatAdapter mRoomChatAdapter;
    private String mRoomPicUrl;
    private String mRoomTitle;
    private TextView mTvRoomTitle;
    public TextView mTvRoomType;
    private String mTvRoomTypeUrl;
    public VoiceBean mVoiceBean;
    private MemberListPopouWindow memberListPopouWindow;
    private int minGameMem;
    public OnLineDialog onLineDialog;
    private ContributionPopouWindow popouWindow;
    private View relaScroll;
    public RoomEmojiManager roomEmojiManager;
    private long startTime;
    private TicketBottomPopouWindow ticketBottomPopouWindow;
    /**
     * Last ticket count pushed by updateTicketCount. It is handed to the ticket popup when the
     * ticket area is tapped.
     */
    private long ticketNum;
    private ReceiveLoveView viewReceive;
    private String nicName;
    private RecvGiftUtil mRecvGiftUtil;
    private SendGiftDialog mSendGiftDialog;
    private List<String> mMikeRequest = new ArrayList<>();
    /**
     * Slot records exactly as the server sent them in the enter reply. The display list
     * mMikeGameRoomList is rebuilt from it in loadMaiView, and getMicStateByUid reads mic states
     * from it.
     */
    public List<Platform.MsgPlfDcMikeInfo> mMikePrimaryList = new ArrayList<>();
    /**
     * Queue of users waiting for a slot. Entries are added on flag-1 mike notifications and
     * removed when the user gets a slot, leaves a slot or exits. refreshMikeOrderLayout shows its
     * size and at most its first three avatars.
     */
    private List<VoiceRoomBean> mMikeRequestOrderList = new ArrayList<>();
    private int readyType = 0;
    private int maxGameMem = 15;
    /**
     * Goddess countdowns keyed by the goddess uid as a string. startGodCountDown stores one here
     * so removeCountDownTime can cancel and drop it later.
     */
    private HashMap<String, CountDownTextView> mHashMap = new HashMap<>();
    /**
     * Property names passed to requestChangeRoomProperty. The background field is used after an
     * image upload finishes.
     */
    public static final String FIELD_TYPE = "type";
    private static final String FIELD_PRIVATE = "private";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_BACKGROUND_URL = "background_url";

    /**
     * Intent extra keys. The room id and name are read in initVoiceRoomData; the back-to-list flag
     * decides whether gotoRoomList opens the room list before finishing.
     */
    public static final String KEY_BACK_TO_LIST = "key_back_to_list";
    private static final String KEY_ROOM_ID = "key_room_id";
    private static final String KEY_ROOM_NAME = "key_room_name";
    private static final String KEY_ROOM_BEAN = "key_room_bean";
    private static final String KEY_ROOM_INSTANT_BEAN = "key_room_instant_bean";

    /**
     * Codes handed back by the settings dialog through IDialogListener. onClick reacts to
     * setting_exit by sending the socket exit request.
     */
    public static final int setting_exit = 10;
    public static final int setting_private = 20;
    public static final int setting_close = 30;

    /**
     * Opens the room with an id and a display name. No back-to-list extra is put in the intent, so
     * initVoiceRoomData reads false and leaving only finishes this screen.
     */
    public static void startDoubleRoomActivity(Activity context, String k, String v) {
        LogUtils.i("multi_mai", "双人约玩大厅，startDoubleRoomActivity" + context);
        Intent intent = new Intent(context, VoiceDoubleRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, k);
        intent.putExtra(KEY_ROOM_NAME, v);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    /**
     * Same as the three-argument starter, plus the back-to-list flag. When that flag is true,
     * gotoRoomList starts VoiceRoomDetailActivity before finishing.
     */
    public static void startDoubleRoomActivity(Activity context, String k, String v, boolean backToList) {
        LogUtils.i("multi_mai", "双人约玩大厅，startDoubleRoomActivity" + context);
        Intent intent = new Intent(context, VoiceDoubleRoomActivity.class);
        intent.putExtra(KEY_ROOM_ID, k);
        intent.putExtra(KEY_ROOM_NAME, v);
        intent.putExtra(KEY_BACK_TO_LIST, backToList);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * manualRestore starts as true. On the first call the socket enter request and the -3 mic
     * check are skipped, because initVoiceRoomData and initData already started both. Later calls
     * send the enter request again so the reply rebuilds room state after the screen returns. The
     * mic and emoji UI follows inMai(), which checks the slot list.
     */
    @Override
    protected void onResumeDetail() {
        LogUtils.i("multi_mai", "onResume，");
        isVisible = true;
        VoiceMgr.getInstance().initEarPhoneInsert();
        SpApi.putBooleanByKey(this, "isVoiceActivity", true);
        VoiceMgr.getInstance().controlOtherMai(false);
        if (!manualRestore) {
            LogUtils.i("multi_mai", "主动恢复，");
            VoiceRoomSockectMgr.getInstance().sendSokectEnterDcRoomData(mRoomId);
            handler.sendEmptyMessageDelayed(-3, CHECK_UPMAI_TIME);
        }
        manualRestore = false;
        setMicAndEmojiUIVisible(inMai());

    }

    /**
     * Decides whether to publish audio once the channel is joined. The host always publishes.
     * Anyone else publishes only if isOnMic reports their uid on a slot, so a plain listener joins
     * muted.
     */
    @Override
    protected void onJoinSuccess() {
        if (isHost()) {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            LogUtils.i("multi_mai", "2人厅，onJoinChannelSuccess 房主自动上麦-");
        } else {
            LogUtils.i("multi_mai", "2人厅，onJoinChannelSuccess 非房主自动上麦吗-" + isOnMic(AccountManager.newInstance().getLoginUid()));
            VoiceMgr.getInstance().controlUpOrDownMai(isOnMic(AccountManager.newInstance().getLoginUid()));
        }
    }

    /**
     * Clears isVisible, which makes controlLianmaiVolume ignore volume changes while the screen is
     * stopped. It also stores false under the isVoiceActivity key that onResumeDetail set to true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        LogUtils.i("multi_mai", "onStop，");
        SpApi.putBooleanByKey(this, "isVoiceActivity", false);
    }

    /**
     * True between onResumeDetail and onStop. controlLianmaiVolume only changes playback volume
     * while it is true.
     */
    private boolean isVisible;

    /**
     * Binds the views and wires them, then sets up the chat fade and the gift and entry animation
     * helpers. mRoomType is fixed to "390" here; loadInstantData later stores it with
     * SpApi.setVoiceRoomType.
     */
    @Override
    protected void initRoomView() {
        mRoomType = "390";
        ButterKnife.bind(this);
        StatusUtil.setUseStatusBarColor(this, 0, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(this, true, false);
        mChatRecycleView = findViewById(R.id.message_list);
        mRlSettings = findViewById(R.id.rl_voice_settings);
        mTvRoomType = findViewById(R.id.tv_voice_room_type);
        mTvRoomTitle = findViewById(R.id.tv_voice_room_title);
        roomEditView = findViewById(R.id.rev);
        ivRoot = findViewById(R.id.iv_root);
        relaScroll = findViewById(R.id.rela_scroll);
        loveGroupView = findViewById(R.id.ball);
        roomEditView.setListener(this);
        mGameGridView = findViewById(R.id.gridView_game_type);
        viewReceive = findViewById(R.id.view_receive);

        // Each of these views sends its click to onClick below, where the switch on view id
        // decides the action. Views without a case there, such as the settings title text, fall
        // into the empty default branch.
        mRlSettings.setOnClickListener(this);
        mTvRoomTitle.setOnClickListener(this);
        ivRoot.setOnClickListener(this);
        imgMongolia1.setOnClickListener(this);
        imgMongolia2.setOnClickListener(this);
        ivRoot.setOnClickListener(this);
        layout_mongolia.setOnClickListener(this);
        layout_double_godness.setOnClickListener(this);
        layout_mongolia.setOnClickListener(this);
        findViewById(R.id.img3).setOnClickListener(this);
        findViewById(R.id.tv_audience_num).setOnClickListener(this);
        findViewById(R.id.rl_audience_none_root).setOnClickListener(this);
        findViewById(R.id.tv_voice_room_reward).setOnClickListener(this);
        findViewById(R.id.layout_order_num).setOnClickListener(this);

        // doTopGradualEffect returns early if mChatRecycleView is null. It must therefore run
        // after mChatRecycleView has been found above.
        doTopGradualEffect();
        mRecvGiftUtil = new RecvGiftUtil(mRecvGiftView);
        mEnterRoomUtil = new EnterRoomUtil(mEnterRoomAnimView);

        // Runs on every layout pass and moves the shadow so its vertical center matches the
        // goddess block. For example, a block 100 px tall at window y 400 with a shadow 140 px
        // tall gives h = 20, and the shadow is laid out from 380 to 520. Left and right keep their
        // current values.
        layout_double_godness.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] outLocation = new int[2];
                layout_double_godness.getLocationInWindow(outLocation);
                // 获取需要移动的View的高度、宽度
                int World = layout_double_godness.getHeight();
                int Worlds = img_shadow.getHeight();

                int h = (Worlds - World) / 2;
                int widthPix = img_shadow.getWidth();
                int heightPix = img_shadow.getHeight();

                // 让阴影与女神位垂直居中对齐
                int top = outLocation[1] - h;

                int newRight = img_shadow.getRight();
                int newLeft = img_shadow.getLeft();
                int newLeft1 = newLeft;
                int newRight1 = newRight;
                int newTop1 = top;
                int newBottom1 =  top + heightPix;


                img_shadow.layout(newLeft1, newTop1, newRight1, newBottom1);
            }
        });
    }

    /**
     * Shows the room notice dialog anchored to tv_notice, which is a view from the base class.
     */
    @Override
    protected void clickNotice() {
        RoomNoticeDialog roomNoticeDialog = new RoomNoticeDialog(this);//房间介绍
        roomNoticeDialog.showPopouWindow(tv_notice, false);
    }

    /**
     * Order matters. Room data and the enter request go out first. Then the contribution poll (-1)
     * is restarted with no duplicate pending message, and the first 20-second mic check (-3) is
     * queued. The visit counter stored in SpApi goes up by one on each call.
     */
    @Override
    protected void initData() {
        mAllMemberList.clear();
        initVoiceRoomData(getIntent());
        SpApi.setVoiceRoomCount(SpApi.getVoiceRoomCount()+1);
        handler.removeMessages(-1);
        handler.sendEmptyMessage(-1);
        handler.sendEmptyMessageDelayed(-3,CHECK_UPMAI_TIME);
        getRoomAnnouncementStatus();
    }


    /**
     * Reacts to the first-ticket notice by showing the overlay layer. The back key or a tap on the
     * overlay hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RoomNociceFirstTicketEvent(RoomNociceFirstTicketEvent event) {
        LogUtils.i("multi_mai", "RoomNociceFirstTicketEvent--");
        showMongolia();
    }

    private void showMongolia() {
        layout_mongolia.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a layout listener that moves imgMongolia1 to 8 dp left of and 10 dp above the
     * grid's window position while keeping its size. For example, a grid at window (30, 600) with
     * 8 dp = 24 px and 10 dp = 30 px puts the image's top-left at (6, 570). requestLayout then
     * triggers the listener.
     */
    private void showMongolia1() {
        imgMongolia1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] outLocation = new int[2];
                mGameGridView.getLocationInWindow(outLocation);
                int imageRight = imgMongolia1.getRight();
                int imageLeft = imgMongolia1.getLeft();
                int imageTop = imgMongolia1.getTop();
                int imageBottom = imgMongolia1.getBottom();
                int imageWidth = imageRight - imageLeft;
                int imageHeight = imageBottom - imageTop;
                int newLeft = outLocation[0] - DensityUtil.dp2px(8);
                int newTop = outLocation[1] - DensityUtil.dp2px(10);
                int newRight = newLeft + imageWidth;
                int newBottom = newTop + imageHeight;
                imgMongolia1.layout(newLeft, newTop, newRight, newBottom);
            }
        });

        layout_mongolia.setVisibility(View.VISIBLE);
        imgMongolia1.setVisibility(View.VISIBLE);
        layout_double_godness.setVisibility(View.VISIBLE);
        imgMongolia1.requestLayout();
    }

    /**
     * Anchors imgMongolia2 to the goddess block instead of the grid. Its right edge sits 10 px
     * inside the overlay's width, and its bottom sits 20 dp below the block's bottom in window
     * coordinates. The goddess block is hidden while this hint shows, and tapping the hint shows
     * it again.
     */
    private void showMongolia2() {
        imgMongolia2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int[] outLocation = new int[2];
                layout_double_godness.getLocationInWindow(outLocation);
                int imageRight = imgMongolia2.getRight();
                int imageLeft = imgMongolia2.getLeft();
                int imageTop = imgMongolia2.getTop();
                int imageBottom = imgMongolia2.getBottom();
                int imageWidth = imageRight - imageLeft;
                int imageHeight = imageBottom - imageTop;
                int h = layout_double_godness.getHeight();
                int newRight = layout_mongolia.getWidth()-10;
                int newBottom = outLocation[1] + h + DensityUtil.dp2px(20);
                int newLeft = newRight - imageWidth;
                int newTop = newBottom - imageHeight;
                imgMongolia2.layout(newLeft, newTop, newRight, newBottom);
            }
        });
        layout_mongolia.setVisibility(View.VISIBLE);
        imgMongolia2.setVisibility(View.VISIBLE);
        layout_double_godness.setVisibility(View.INVISIBLE);
        imgMongolia2.requestLayout();
    }

    /**
     * Reads the intent, hides the room content behind a loading background and a progress dialog,
     * then rebuilds the chat and slot adapters. The progress dialog stays until
     * onGetEnterRoomEvent dismisses it when the enter reply arrives.
     */
    private void initVoiceRoomData(Intent intent) {
        mRoomId = intent.getStringExtra(KEY_ROOM_ID);
        mRoomTitle = intent.getStringExtra(KEY_ROOM_NAME);
        mBackToList = intent.getBooleanExtra(KEY_BACK_TO_LIST, false);
        mRlRoomContainer.setVisibility(View.GONE);
        mIvChatBg.setVisibility(View.GONE);
        ivRoot.setImageWithUrl("", R.drawable.voice_loading_bg);
        showProgressDialogNoDiss();
        LogUtils.i("multi_mai", "进入2人厅，mRoomId=" + mRoomId + "，mRoomName=" + mRoomTitle);

        messageBeanList.clear();

        // Chat messages saved by onBackPressed for this room id are restored. If none were saved,
        // one welcome line from resources seeds the list instead.
        if (VoiceDoubleRoomRecovertMgr.getInstance().getMessageBeanList(mRoomId).size() == 0) {
            String s = getString(R.string.voice_room_title);
            MessageBean messageBean = new MessageBean("", s, "");
            messageBeanList.add(messageBean);
        } else {
            messageBeanList.addAll(VoiceDoubleRoomRecovertMgr.getInstance().getMessageBeanList(mRoomId));
        }

        mRoomChatAdapter = new VoiceRoomChatAdapter(this, messageBeanList, mRoomId, 3);
        mChatRecycleView.setAdapter(mRoomChatAdapter);
        layoutManager = new LinearLayoutManager(this);
        mChatRecycleView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Pads the slot list to eight entries before the grid adapter is created, so the grid
        // starts with eight cells even before any server data.
        completeAllMikeList();
        // Integer.parseInt needs a numeric room id; a non-numeric id throws NumberFormatException
        // here.
        mGameUpMaiGridAdapter = new GameUpMaiGridAdapter(VoiceDoubleRoomActivity.this, mMikeGameRoomList, Integer.parseInt(mRoomId), 3);
        mGameGridView.setAdapter(mGameUpMaiGridAdapter);

        // Asks the server for the room snapshot. The reply comes back as
        // VoiceRoomEnterRoomDCReceiveEvent and is handled in onGetEnterRoomEvent.
        VoiceRoomSockectMgr.getInstance().sendSokectEnterDcRoomData(mRoomId);


        startTime = System.currentTimeMillis();
        mTvRoomTitle.setText(mRoomTitle);

        // Consumes ACTION_MOVE so the slot grid never scrolls. Other actions return false and
        // reach the grid's normal handling, so taps on cells still work.
        mGameGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Layer handle shared by the chat decoration. onDraw saves a layer into it and onDrawOver
     * restores to it, so these two callbacks must run as a pair on the same canvas.
     */
    int layerId;

    /**
     * Token and packet count handed to launchGiftRainRocket in startLoveRain.
     */
    private int mLoveRainToken = 100;
    private int mLoveRainNum = 24;
    /**
     * 3 minutes (180000 ms) between contribution refreshes, and 20 seconds (20000 ms) between mic
     * checks.
     */
    private final long CONTRIBUTION_TIME = 60*3*1000;
    private final long CHECK_UPMAI_TIME = 20*1000;
    /**
     * Message codes: -5 clears the cached contribution, -4 simulates a tap on the second hint, -3
     * is the repeating mic check, -1 is the repeating contribution refresh and -2 reads the guide
     * setting. Any other what value is reported through taskNotify. The handler is bound to the
     * main thread's looper, so every branch may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Scheduled 10 seconds after each setContribution, so the cached contribution bean
            // only lives that long unless a newer result arrives first.
            if (msg.what == -5) {
                contributionBean=null;
                return;
            }
            // performClick goes through onClick and hides both hints and the overlay, and shows
            // the goddess block again.
            if (msg.what == -4) {
                imgMongolia2.performClick();
                return;
            }
            // A user who is neither host nor on a slot has audio publishing turned off, in case a
            // stale state kept it on. The check then queues itself again, so it repeats every 20
            // seconds until onDestroy or a match removes -3.
            if (msg.what == -3) {
                if(!isOnMic(AccountManager.newInstance().getLoginUid())&&!isHost()){
                        LogUtils.i("multi_mai", "2人房，轮询检查是否在麦上，执行下麦操作");
                        VoiceMgr.getInstance().controlUpOrDownMai(false);
                }
                handler.sendEmptyMessageDelayed(-3,CHECK_UPMAI_TIME);
                return;
            }
            // Fetches page 1 with 50 entries of the contribution list. Both the success and the
            // error callback remove any pending -1 before queueing the next one 3 minutes later,
            // which keeps exactly one refresh chain alive even when requests overlap.
            if (msg.what == -1) {
                AccountManager.newInstance()
                        .getContributionList(Integer.valueOf(mRoomId), 3, 1, 50, new IBaseRequestCallback<ContributionBean>() {
                            @Override
                            public void onRequestSuccess(ContributionBean bean) {
                                if (bean != null) {
                                    setContribution(bean.getTotal_contributes(), bean);
                                }

                                handler.removeMessages(-1);
                                handler.sendEmptyMessageDelayed(-1, CONTRIBUTION_TIME);
                            }

                            @Override
                            public void onRequestError(int code, String msg) {
                                handler.removeMessages(-1);
                                handler.sendEmptyMessageDelayed(-1, CONTRIBUTION_TIME);

                            }
                        });
                return;
            }
            if (msg.what == -2) {
                SpApi.getVoice_double_room_guide();

                return;
            }
            // Reports the code to the server. On success any pending message with the same code is
            // dropped; on error nothing happens and nothing is rescheduled. For example, code 7 is
            // queued 60 seconds after the user takes a slot and is removed again when the user
            // leaves the slot.
            AccountManager.newInstance().taskNotify(msg.what, new IBaseRequestCallback<String>() {
                @Override
                public void onRequestSuccess(String s) {
                    handler.removeMessages(msg.what);
                }

                @Override
                public void onRequestError(int code, String message) {
                }
            });

        }
    };

    /**
     * Shows the formatted total and caches the bean for 10 seconds. Removing -5 first makes each
     * new result restart that 10-second window instead of stacking timers.
     */
    public void setContribution(int total, ContributionBean bean) {
        tv_voice_room_reward.setText(CommonUtils.formatNum(total));
        contributionBean = bean;
        handler.removeMessages(-5);
        handler.sendEmptyMessageDelayed(-5, 10 * 1000);
    }

    /**
     * Checks whether the logged-in uid fills any of the eight display slots. Empty slots have uid
     * 0, so they never match a real login uid.
     */
    private boolean inMai() {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (AccountManager.newInstance().getLoginUid()
                    .equals(String.valueOf(mMikeGameRoomList.get(i).getUid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the display slots first and falls back to the base class only when the uid is in none
     * of them.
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
     * Counts occupied slots, meaning entries with a non-zero uid. For example, three filled slots
     * in a list of eight gives 3.
     */
    private int getMikeTotalNum() {
        int mikeNum = 0;
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() != 0) {
                ++mikeNum;
            }
        }
        LogUtils.i("multi_mai", "2人厅，在麦列表个数=" + mikeNum);

        return mikeNum;
    }

    /**
     * Rebuilds the slot display from mMikePrimaryList and then sets local audio from the result.
     * The member list must already hold every slot user, because transToGameMikeList looks up
     * avatars and names by uid. Any exception while building the view is logged, and the queue
     * strip and mic state below still run.
     */
    private void loadMaiView(Platform.MsgPlfDcEnterRep repData) {
        try {
            mTvPlayingNum.setText(getString(R.string.voice_double_gaming, repData.getData().getMatchNum()));
            mMikeGameRoomList.clear();
            mMikeGameRoomList.addAll(transToGameMikeList(mMikePrimaryList));
            refreshGodnessView(mGoddessInfo, 0, 0);
            completeAllMikeList();
            setGiftUserList();
            mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
            // Existing countdowns are cleared and restarted 500 ms after the adapter refresh on
            // the application handler. A stale timer from the previous snapshot is therefore never
            // left running next to the new one.
            GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGameUpMaiGridAdapter.removeCountDownTime();
                    initMikeTime();//这个地方需要延迟，否则有可能还没从刷新界面走，有些数据未清除的地方就来了。
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("multi_mai", "2人厅，loadMaiView,error" + e.getMessage());
        }
        // Host or a slot holder publishes audio and sees the mic and emoji controls; everyone else
        // is switched off.
        refreshMikeOrderLayout();
        if (isHost() || isOnMic(AccountManager.newInstance().getLoginUid())) {
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            setMicAndEmojiUIVisible(true);
        } else {
            VoiceMgr.getInstance().controlUpOrDownMai(false);
            setMicAndEmojiUIVisible(false);
        }

         //控制自己的mic
        if(isOnMic(AccountManager.newInstance().getLoginUid())){
            // A slot holder's local mic follows the server record: mike 0 turns the mic off, any
            // other value turns it on. A host who holds no slot follows the goddess record in the
            // same way.
            if(getMicStateByUid(Integer.parseInt(AccountManager.newInstance().getLoginUid()))==0){
                setMicState(false);
            }else {
                setMicState(true);
            }
        }else if(isHost()){
            setMicState(mGoddessInfo.getMike()==0?false:true);
        }
    }

    /**
     * Starts the server-supplied countdown for each occupied slot, using the slot's index as its
     * grid position.
     */
    private void initMikeTime() {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() != 0) {
                mGameUpMaiGridAdapter.updateSingleDataForCountDownTime(false, mGameGridView,
                        i, mMikeGameRoomList.get(i).getTime(), getInfoById(mMikeGameRoomList.get(i).getUid()));
            }
        }
    }

    /**
     * Redraws the countdown cell of each occupied slot from its current bean without restarting
     * the timer.
     */
    private void refreshMikedataUI() {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() != 0) {
                mGameUpMaiGridAdapter.updateSingleDataForCountDownUI(mGameGridView, i, mMikeGameRoomList.get(i));
            }
        }
    }
    /**
     * Updates the member count and the queue strip. The request button shows only for a user who
     * is neither on a slot nor host. With three or more queued users the first three avatars
     * appear and the count shows the full size; with two, two avatars; with one, one; with none, a
     * placeholder text and no avatars.
     */
    private void refreshMikeOrderLayout() {
        mTvAudienceNum.setText(String.valueOf(mAllMemberList.size()));
        mTvMikeOrderNum.setText("" + mMikeRequestOrderList.size());
        if (!inMai() && !isHost()) {
            mRlMikeReqContainer.setVisibility(View.VISIBLE);
        } else {
            mRlMikeReqContainer.setVisibility(View.GONE);
        }
        if (mMikeRequestOrderList.size() >= 3) {
            mTvMikeOrderNum.setVisibility(View.VISIBLE);
            mIvGameAudienceOne.setVisibility(View.VISIBLE);
            mIvGameAudienceTwo.setVisibility(View.VISIBLE);
            mIvGameAudienceThree.setVisibility(View.VISIBLE);
            mIvGameAudienceOne.setImageWithUrl(mMikeRequestOrderList.get(0).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);
            mIvGameAudienceTwo.setImageWithUrl(mMikeRequestOrderList.get(1).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);
            mIvGameAudienceThree.setImageWithUrl(mMikeRequestOrderList.get(2).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);

            mTvMikeOrderNum.setText("" + mMikeRequestOrderList.size());
        } else if (mMikeRequestOrderList.size() == 2) {
            mTvMikeOrderNum.setVisibility(View.VISIBLE);
            mIvGameAudienceOne.setVisibility(View.VISIBLE);
            mIvGameAudienceTwo.setVisibility(View.VISIBLE);
            mIvGameAudienceThree.setVisibility(View.GONE);
            mIvGameAudienceOne.setImageWithUrl(mMikeRequestOrderList.get(0).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);
            mIvGameAudienceTwo.setImageWithUrl(mMikeRequestOrderList.get(1).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);
            mTvMikeOrderNum.setText("2");
        } else if (mMikeRequestOrderList.size() == 1) {
            mTvMikeOrderNum.setVisibility(View.VISIBLE);
            mIvGameAudienceOne.setVisibility(View.VISIBLE);
            mIvGameAudienceTwo.setVisibility(View.GONE);
            mIvGameAudienceThree.setVisibility(View.GONE);
            mIvGameAudienceOne.setImageWithUrl(mMikeRequestOrderList.get(0).getHead_image(),
                    R.drawable.voice_gametype_audience_bg);
            mTvMikeOrderNum.setText("1");
        } else {
            mTvMikeOrderNum.setText("空");
            mIvGameAudienceOne.setVisibility(View.GONE);
            mIvGameAudienceTwo.setVisibility(View.GONE);
            mIvGameAudienceThree.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the server mic state for a uid in the raw slot list and returns 0 when the uid has
     * no slot.
     */
    private int getMicStateByUid(int uid) {
        for (Platform.MsgPlfDcMikeInfo info : mMikePrimaryList) {
            if (info.getUid() == uid) {
                return info.getMike();
            }
        }
        return 0;
    }

    /**
     * Protobuf messages cannot be changed, so the matching member is rebuilt with the new
     * headwear, the old entry is removed and the rebuilt one is appended at the end. Only the
     * fields copied here carry over. If no member matches, a message with only default field
     * values is still appended.
     */
    private void setAllMemberHeadWearStatus(int uid, String wearUrl) {
        Common.PkPlayerInfo.Builder pn = Common.PkPlayerInfo.newBuilder();
        Iterator<Common.PkPlayerInfo> iterator = mAllMemberList.iterator();
        while (iterator.hasNext()) {
            Common.PkPlayerInfo info = iterator.next();
            if (uid == info.getUid()) {
                pn.setUid(uid);
                pn.setHeadImage(info.getHeadImage());
                pn.setName(info.getName());
                pn.setSex(info.getSex());
                pn.setHeadwear(wearUrl);
                pn.setPopularity(info.getPopularity());
                pn.setAge(info.getAge());
                pn.setInviteGameCard(info.getInviteGameCard());
                pn.setMagicCoin(info.getMagicCoin());
                LogUtils.i("multi_mai", "2人厅，setAllMemberHeadWearStatus=" + pn.toString());
                iterator.remove();
                break;
            }
        }
        mAllMemberList.add(pn.build());

    }

    /**
     * Works like the headwear variant but replaces popularity instead, keeping the stored
     * headwear. It also moves the member to the end of the list.
     */
    private void setAllMemberHeadWearStatus(int uid, int popularity) {
        Common.PkPlayerInfo.Builder pn = Common.PkPlayerInfo.newBuilder();
        Iterator<Common.PkPlayerInfo> iterator = mAllMemberList.iterator();
        while (iterator.hasNext()) {
            Common.PkPlayerInfo info = iterator.next();
            if (uid == info.getUid()) {
                pn.setUid(uid);
                pn.setHeadImage(info.getHeadImage());
                pn.setName(info.getName());
                pn.setSex(info.getSex());
                pn.setHeadwear(info.getHeadwear());
                pn.setPopularity(popularity);
                pn.setAge(info.getAge());
                pn.setMagicCoin(info.getMagicCoin());
                pn.setInviteGameCard(info.getInviteGameCard());
                LogUtils.i("multi_mai", "2人厅，setAllMemberHeadWearStatus=" + pn.toString());
                iterator.remove();
                break;
            }
        }
        mAllMemberList.add(pn.build());

    }

    /**
     * Turns each raw slot into a display bean. Occupied slots get state, game type, timer and
     * position from the server and profile fields looked up by uid. Empty slots (uid 0) keep only
     * their position. The result keeps the server's order and size.
     */
    private List<VoiceRoomBean> transToGameMikeList(List<Platform.MsgPlfDcMikeInfo> list) {
        List<VoiceRoomBean> infoList = new ArrayList<>();
        for (Platform.MsgPlfDcMikeInfo pn : list) {
            VoiceRoomBean b = new VoiceRoomBean();
            if (pn.getUid() != 0) {
                b.setUid(pn.getUid());
                b.setState(pn.getMike());
                b.setGameId(String.valueOf(pn.getType()));
                b.setTime(pn.getTime());
                b.setPosition(pn.getPos());
                b.setHead_image(getInfoById(pn.getUid()).getHeadImage());
                b.setName(getInfoById(pn.getUid()).getName());
                b.setSex(getInfoById(pn.getUid()).getSex());
                b.setHeadwear(getInfoById(pn.getUid()).getHeadwear());
                b.setPopularity(getInfoById(pn.getUid()).getPopularity());
                b.setAge(getInfoById(pn.getUid()).getAge());
            } else {
                b.setUid(pn.getUid());
                b.setPosition(pn.getPos());
            }
            infoList.add(b);
        }
        return infoList;
    }

    /**
     * Builds a slot bean from a member profile with the given mic state and game type. The caller
     * places it at a slot index.
     */
    private VoiceRoomBean transforBean(Common.PkPlayerInfo pkPlayerInfo, int state, int gameType) {
        VoiceRoomBean b = new VoiceRoomBean();
        b.setHead_image(pkPlayerInfo.getHeadImage());
        b.setName(pkPlayerInfo.getName());
        b.setUid(pkPlayerInfo.getUid());
        b.setSex(pkPlayerInfo.getSex());
        b.setState(state);
        b.setGameId(String.valueOf(gameType));
        b.setHeadwear(pkPlayerInfo.getHeadwear());
        b.setPopularity(pkPlayerInfo.getPopularity());
        b.setAge(pkPlayerInfo.getAge());
        return b;
    }

    /**
     * Builds a queue entry from the member profile for the uid. No state, game or position is set,
     * because the strip only shows the avatar.
     */
    private VoiceRoomBean getVoiceBeanForMikeReq(int uid) {
        LogUtils.i("multi_mai", "transforBean,mikereq uid=" + uid);
        VoiceRoomBean b = new VoiceRoomBean();
        b.setHead_image(getInfoById(uid).getHeadImage());
        b.setName(getInfoById(uid).getName());
        b.setUid(uid);
        b.setSex(getInfoById(uid).getSex());
        b.setHeadwear(getInfoById(uid).getHeadwear());
        b.setPopularity(getInfoById(uid).getPopularity());
        return b;
    }


    /**
     * Only logs the goddess uid and the mike value; no view changes here.
     */
    private void refreshGodnessView(Platform.GoddessInfo info, int mike, int uid) {
        LogUtils.i("multi_mai", mike + "refreshGodnessView=" + info.getUid());
    }


    /**
     * Resets the goddess area to the empty seat and sets mOwnerId to 0. setGiftUserGodness runs
     * after that, so with the uid already 0 it removes the goddess from the gift dialog.
     */
    private void setEmptyGodnessUi() {
        mIvGodnessReq.setVisibility(View.VISIBLE);
        mTvGodnessFansValue.setVisibility(View.GONE);
        mTvGodnessName.setVisibility(View.GONE);
        mRlGodnessTime.setVisibility(View.GONE);
        mIvGodnessHead.setImageWithUrl("", R.drawable.voice_godness_default_bg);
        llGoddess.setBackground(getResources().getDrawable(R.drawable.goddess_no));
        mProgressGodness.setMaxValue(100);
        mProgressGodness.setValue(0);
        mIvGodnessHeadWear.setVisibility(View.INVISIBLE);
        mOwnerId = 0;
        setGiftUserGodness();
    }

    /**
     * Cancels every stored goddess countdown and removes it through the iterator, which is the
     * safe way to delete while walking a HashMap. The second loop only logs whatever is left, so
     * after the first loop it logs nothing.
     */
    public void removeCountDownTime() {
        Iterator<Map.Entry<String, CountDownTextView>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CountDownTextView> entry = iterator.next();
            LogUtils.i("multi_mai", "removeCountDownTime,key=" + entry.getKey());
            entry.getValue().cancel();
            iterator.remove();
        }

        Iterator<Map.Entry<String, CountDownTextView>> iterators = mHashMap.entrySet().iterator();
        while (iterators.hasNext()) {
            Map.Entry<String, CountDownTextView> entry = iterators.next();
            LogUtils.i("multi_mai", "removeCountDownTime,不打印说明移除完了result,=" + entry.getKey());
        }
    }

    /**
     * Builds a countdown over info.getDuration() seconds ticking once per second. Someone else
     * watching sees a gift prefix before the number; the goddess herself sees only the number. One
     * second after it finishes, if a goddess is still set, the area goes back to the empty seat
     * and a host stops publishing. Unlike setEmptyGodnessUi, this path does not update the gift
     * dialog.
     */
    private void startGodCountDown(Platform.GoddessInfo info, VoiceRoomBean bean) {
        CountDownTextView countDownTextView = new CountDownTextView.Builder()
                .setTextView(mTvGodnessTime)
                .setDisPlayText(AccountManager.newInstance().getLoginUid().equals(String.valueOf(bean.getUid())) ? "%d" : "送礼 %d")
                .setReplaceText("%d")
                .setTime(info.getDuration() * 1000)
                .setInterval(1000)
                .setFinisListener(new CountDownTextView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mOwnerId != 0) {
                                    if (isHost()) {
                                        VoiceMgr.getInstance().controlUpOrDownMai(false);
                                        setMicAndEmojiUIVisible(false);
                                    }
                                    mIvGodnessReq.setVisibility(View.VISIBLE);
                                    mTvGodnessFansValue.setVisibility(View.GONE);
                                    mTvGodnessName.setVisibility(View.GONE);
                                    mRlGodnessTime.setVisibility(View.GONE);
                                    mIvGodnessHead.setImageWithUrl("", R.drawable.voice_godness_default_bg);
                                    llGoddess.setBackground(getResources().getDrawable(R.drawable.goddess_no));
                                    mProgressGodness.setMaxValue(100);
                                    mProgressGodness.setValue(0);
                                    mIvGodnessHeadWear.setVisibility(View.INVISIBLE);
                                    mOwnerId = 0;
                                }
                            }
                        }, 1000);
                    }
                }).setIntervalListener(new CountDownTextView.OnIntervalListener() {
                    @Override
                    public void onInterval(long l) {
                    }
                }).setOnCancelListener(new CountDownTextView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .build();
        // Keyed by the current mOwnerId, so a second countdown for the same goddess replaces the
        // map entry without cancelling the first.
        mHashMap.put(String.valueOf(mOwnerId), countDownTextView);
        refreshMikedataUI();
    }

    public List<VoiceRoomBean> getmMikeGameRoomList() {
        return mMikeGameRoomList;
    }

    /**
     * Returns the display bean holding the uid, or null if the uid holds no slot.
     */
    private VoiceRoomBean getVoiceRoomInfoById(int uid) {
        for (VoiceRoomBean bean : mMikeGameRoomList) {
            if (bean.getUid() == uid) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Sets the mic state on every bean whose uid matches, then pushes the list to the grid and the
     * gift dialog. They are refreshed even if the uid was not found.
     */
    private void setUpMaiGameMicro(String uid, int micro) {
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            for (VoiceRoomBean bean : mMikeGameRoomList) {
                if (String.valueOf(bean.getUid()).equals(uid)) {
                    bean.setState(micro);
                }
            }
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        setGiftUserList();
    }


    /**
     * Called from the volume callback. Every change to a cell goes through runOnUiThread, so views
     * are never touched from the caller's thread. A uid in slot i refreshes only cell i. The
     * goddess ripple starts only when the uid equals a non-zero mOwnerId, so uid 0 with no goddess
     * set never triggers it.
     */
    private synchronized void updateSpeakerWave(int uid) {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (mMikeGameRoomList.get(i).getUid() == uid) {
                int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGameUpMaiGridAdapter.updateSingleData(mGameGridView, finalI);
                    }
                });
            }
        }
        //如果是女神
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == mOwnerId && mOwnerId != 0) {
                    LogUtils.e("mOwnerId==startRippleAnimation");
                    waveRoomUpHeadWave.startRippleAnimation();
                }
            }
        });
    }


    /**
     * Handles a finished match. Each matched uid leaves its slot with isEnter true, so no down-mic
     * chat line is added. The first two uids also fill the left and right avatars of the match
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDateEvent(DoubleDateSuccessEvent event) {//匹配成功，开局
        LogUtils.i("multi_mai", "约人，onGetDateEvent-" + event);
        mTvPlayingNum.setText(getString(R.string.voice_double_gaming, event.getData().getMatchNum()));
        List<Integer> matchList = event.getData().getMatchList();
        List<Common.PkPlayerInfo> pkPlayerInfos = new ArrayList<>();
        pkPlayerInfos.clear();
        for (int i = 0; i < matchList.size(); i++) {
            refreshUpMaiAndAudienceMaiByDownMai(String.valueOf(matchList.get(i)),true);
            Common.PkPlayerInfo infoById = getInfoById(matchList.get(i));
            pkPlayerInfos.add(infoById);
            if (i == 0) {
                mIvLeftHead.setImageWithUrl(infoById.getHeadImage(),R.drawable.mine_head_bg);
            }else if(i == 1){
                mIvRightHead.setImageWithUrl(infoById.getHeadImage(),R.drawable.mine_head_bg);
            }

        }

        // Reads entries 0 and 1 of matchList, so this handler needs at least two matched uids.
        updateChatUi("", getString(R.string.voice_double_match_success, getInfoById(matchList.get(0)).getName(), getInfoById(matchList.get(1)).getName(), getGameNameByType(String.valueOf(event.getData().getType()))), "type_event_auto_change_type", "", "", "");
        startMatchSuccessAnimation(pkPlayerInfos, event.getData().getType(), event.getData().getId());

    }

    /**
     * A status of 0 means the room was entered. The first member page is loaded now, and further
     * pages are requested while the reply reports a next page other than 0. Any other status shows
     * the server message and leaves the room. Exceptions are caught so a bad reply cannot crash
     * the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterRoomEvent(VoiceRoomEnterRoomDCReceiveEvent event) {
        try {
            dismissProgressDialog();
            ivRoot.setImageWithUrl("", R.drawable.voice_room_double_bg);
            mRlRoomContainer.setVisibility(View.VISIBLE);
            mIvChatBg.setVisibility(View.VISIBLE);
            // Queues handler code -2 100 ms later; it reads the stored guide setting.
            handler.sendEmptyMessageDelayed(-2, 100);
            LogUtils.i("multi_mai", "双人大厅，onGetEnterRoomEvent-进入resp-" + event.getEnterRep());
            if (event.getEnterRep().getStatus().getNumber() == 0) {
                if (event.getEnterRep().getData().getNextPage() != 0) {
                    VoiceRoomSockectMgr.getInstance().sendSokectEnterGetListData((short) Common.PLATFORM_CMD.CMD_PLF_DC_GETLIST_REQ.getNumber(), mRoomId, event.getEnterRep().getData().getNextPage());
                }
                loadInstantData(event.getEnterRep());
            } else {
                ToastUtils.showToast(event.getEnterRep().getInfo());
                leaveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges each member page into the member list and asks for the next page while hasNextPage is
     * true. This chain continues the paging started in onGetEnterRoomEvent until the last page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEnterListRepEvent(DoubleGetListRepEvent event) {
        LogUtils.i("multi_mai", "双人大厅，onGetDoubleGetListRepEvent-分页数据-?" + event.getListRep.hasNextPage());
        putAllPkPlayerFilter(event.getListRep.getInfoList());
        refreshMikeOrderLayout();
        if (event.getListRep.hasNextPage()) {
            VoiceRoomSockectMgr.getInstance().sendSokectEnterGetListData((short) Common.PLATFORM_CMD.CMD_PLF_DC_GETLIST_REQ.getNumber(), mRoomId, event.getListRep.getNextPage());
        }
    }

    /**
     * Drops the audio side before finishing, so the screen does not close with the user still on
     * the channel.
     */
    private void leaveRoom() {
        VoiceMgr.getInstance().simpleLeaveMai();
        finish();
    }

    /**
     * Resets every list from a fresh snapshot. Members are merged before the slot and queue lists
     * are built, because transToGameMikeList fills avatars and names from the member list. The
     * goddess uid becomes mOwnerId and the room id becomes the audio channel that lianmai joins.
     * The slot view is rebuilt only when the reply status is 0.
     */
    private void loadInstantData(Platform.MsgPlfDcEnterRep repData) {
        if (repData == null) {
            return;
        }
        SpApi.setVoiceRoomId(mRoomId);
        SpApi.setVoiceRoomType(mRoomType);
        mMikeGameRoomList.clear();
        mMikePrimaryList.clear();
        mMikeRequestOrderList.clear();
        putAllPkPlayerFilter(repData.getData().getInfoList());
        LogUtils.i("multi_mai", "updateTicket，重新进房间");
        initTicket();
        mMikePrimaryList.addAll(repData.getData().getMikePosList());
        mMikeRequestOrderList.addAll(transToGameMikeList(repData.getData().getMikeListList()));
        // 对女神的状态进行 初始化
        mGoddessInfo = repData.getData().getGoddess();
        mOwnerId = mGoddessInfo.getUid();
        mRoomChannelId = String.valueOf(repData.getData().getId());

        LogUtils.i("multi_mai", "双人大厅，onGetEnterRoomEvent-primary mRoomChannelId-" + mRoomChannelId);
        //房间语音连麦的频道号
        lianmai(mRoomChannelId);
        LogUtils.i("multi_mai", "双人大厅，onGetEnterRoomEvent-mMikePrimaryList-" + mMikePrimaryList.size());
        for (Platform.MsgPlfDcMikeInfo p : mMikePrimaryList) {
            LogUtils.e("multi_mai", "双人大厅，麦位信息-" + p.getUid());
        }

        if (repData.getStatus().getNumber() == 0) {
            loadMaiView(repData);
        }
        // Done after the member list is filled, since both calls look up the goddess profile by
        // mOwnerId.
        setOwnerNiceName(mOwnerId);
        setGiftUserGodness();
    }

    public String mOwnerHead;

    /**
     * Caches the profile of the given uid. Its name becomes nicName, which inviteFriend puts in
     * the invite. If the lookup returns null, only an error is logged and nicName keeps its
     * earlier value.
     */
    private void setOwnerNiceName(int mOwnerId) {
        hostInfo = getInfoById(mOwnerId);
        if (hostInfo == null) {
            LogUtils.e("multi_mai", "语音房,未获取到房主信息");
        } else {
            nicName = hostInfo.getName();
        }
    }

    private Common.PkPlayerInfo hostInfo;
    private Common.PkPlayerInfo getOwnerInfo() {
        return hostInfo;
    }

    /**
     * After reconnecting, the enter request is sent again 1 second later, so the reply rebuilds
     * the whole room state through onGetEnterRoomEvent. Every other state only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(ConnectStateChangeEvent event) {
        if (event.getConnectState() == 16) {//重连成功，重新获取房间数据
            LogUtils.e("multi_mai", "双人玩，重连成功");
            GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoiceRoomSockectMgr.getInstance().sendSokectEnterDcRoomData(mRoomId);
                }
            }, 1000);
        } else {
            LogUtils.e("multi_mai", "双人玩，sockect断开链接");
        }
    }

    /**
     * Only chat marked as double-room chat is handled here. The payload is parsed as a protobuf
     * chat notice, and a parse failure drops the message. The message type picks the branch: room
     * emoji, gift or plain text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(VoiceRoomChatReceive event) {
        if (!event.isDoubleChat) {
            return;
        }
        try {
            Platform.MsgPlfDcChatNtf parseFrom = Platform.MsgPlfDcChatNtf.parseFrom(event.getChatData());
            LogUtils.i("multi_mai", "约玩，onGetChatMessageEvent-收到聊天数据-");
            String nickName = parseFrom.getInfo().getSend().getName();
            String headImage = parseFrom.getInfo().getSend().getAvatar();
            String sex = parseFrom.getInfo().getSend().getGender();

            if (parseFrom.getInfo().getMsgType() == ChatLog.MsgType.ROOM_GIF_EMOJI) {//房间表情
                String targetName = "";
                String targetId = "";
                String chatType = "";

                // Emoji type 4 carries a number in its value, which SafeParseUtils turns into an
                // int. It is shown as an event line naming the target member.
                if (parseFrom.getInfo().getRoomEmoji().getType() == 4) {
                    int count = SafeParseUtils.parseInt(parseFrom.getInfo().getRoomEmoji().getValue());
                    chatType = "type_event_auto_change_type";
                    Common.PkPlayerInfo pkPlayerInfo = getInfoById((int) parseFrom.getInfo().getTargetId());
                    targetName = pkPlayerInfo.getName();
                    targetId = pkPlayerInfo.getUid() + "";
                    // Only counts above 2 play the love animation between sender and target. For
                    // example, a value of 3 plays it and a value of 2 only adds the chat line.
                    if (count > 2) {
                        SendLoveBean sendLoveBean = new SendLoveBean();
                        sendLoveBean.setAvatarLeft(parseFrom.getInfo().getSend().getAvatar());
                        sendLoveBean.setAvatarRight(pkPlayerInfo.getHeadImage());
                        sendLoveBean.setNum(count);
                        sendLoveBean.setUidLeft((int) parseFrom.getInfo().getSend().getUid());
                        sendLoveBean.setUidRight(pkPlayerInfo.getUid());
                        viewReceive.sendLove(this,sendLoveBean,3,mRoomId);

                    }
                } else {
                    // An emoji whose animation file is missing on the device is dropped entirely,
                    // and no chat line is added. When the file is there, the goddess's emoji plays
                    // in the goddess area and anyone else's plays on their slot cell.
                    if (FileUtils.lottieIsExist(parseFrom.getInfo().getRoomEmoji().getId(), this)) {
                        chatType = "type_event_room_emoji";
                        if (parseFrom.getInfo().getSend().getUid() == mOwnerId) {
                            if (roomEmojiManager == null) {
                                roomEmojiManager = new RoomEmojiManager(ivAnimationResult, tigerOne, tigerTwo, tigerThree,lottie,llTiger, this);
                            }
                            roomEmojiManager.startRoomEmoji(null, parseFrom.getInfo().getRoomEmoji());
                        } else {
                            mGameUpMaiGridAdapter.startRoomEmoji(mGameGridView, getPosByUid(parseFrom.getInfo().getSend().getUid() + ""), null, parseFrom.getInfo().getRoomEmoji());
                        }
                    } else {
                        LogUtils.i("multi_mai", "约玩，onGetChatMessageEvent-收到表情不存在-" + parseFrom.getInfo().getRoomEmoji().getId());
                        return;
                    }
                }
                updateChatUi(String.valueOf(parseFrom.getInfo().getSend().getUid()), parseFrom.getInfo().getContent(), chatType, nickName, headImage, sex, parseFrom.getInfo().getRoomEmoji(), targetName, targetId);
            } else if (parseFrom.getInfo().getMsgType() == ChatLog.MsgType.GIFT) {
                //送的礼物
                Common.PkPlayerInfo pkPlayerInfo = getInfoById((int) parseFrom.getInfo().getTargetId());

                // Shows the gift banner from sender to target and plays the full-screen effect
                // only when animId is not 0. It then adds a chat line with count and gift name.
                ChatLog.User userInfo = parseFrom.getInfo().getSend();
                ChatLog.GiftBean gift = parseFrom.getInfo().getGift();
                RecvGiftUtil.ItemBean itemBean = new RecvGiftUtil.ItemBean();
                itemBean.setCount((int) gift.getGiftCount());
                itemBean.setSeries(mRecvGiftUtil.isSeries(itemBean.getCount()));
                itemBean.setGiftBg((int) gift.getGiftBg());
                itemBean.setGiftImg(gift.getGiftImg());
                itemBean.setUserName1(userInfo.getName());
                itemBean.setUserImg1(userInfo.getAvatar());
                itemBean.setUserName2(pkPlayerInfo.getName());
                itemBean.setUserImg2(pkPlayerInfo.getHeadImage());
                mRecvGiftUtil.addItem(itemBean);

                int animId = (int) gift.getAnimId(); //特效id
                if (animId != 0) {
                    GiftAnimUtil.getInstance().loadLottieAnim(mLottieAnimationView, animId);
                }
                updateChatUi(String.valueOf(parseFrom.getInfo().getSend().getUid()), getString(R.string.gift_content, gift.getGiftCount() + "", gift.getGiftName()), "type_event_auto_change_type", nickName, headImage, sex, null, pkPlayerInfo.getName(), pkPlayerInfo.getUid() + "");

            } else {
                updateChatUi(String.valueOf(parseFrom.getInfo().getSend().getUid()), parseFrom.getInfo().getContent(), "", nickName, headImage, sex);

            }
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * The open-mic type maps to state 0 and any other type maps to 1, which is then written to the
     * sender's slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMicroEvent(VoiceRoomDoubleOptMaiEvent mEvent) {//关闭开启麦克风
        LogUtils.i("multi_mai", "onGetMicroEvent，--" + mEvent);
        setUpMaiGameMicro(mEvent.getUid(), "type_event_micro_open".equals(mEvent.getType()) ? 0 : 1);
    }

    /**
     * Moves the bean whose uid equals the argument to the front of the slot list. If none matches,
     * a new empty bean is inserted at index 0 and the list grows by one.
     */
    private void rafactGameList(int position) {
        VoiceRoomBean b = new VoiceRoomBean();
        Iterator<VoiceRoomBean> iterator = mMikeGameRoomList.iterator();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (position == next.getUid()) {
                b = next;
                iterator.remove();
                break;
            }
        }
        mMikeGameRoomList.add(0, b);
    }

    /**
     * Swaps the entry at pos for b without changing the list size; pos must be a valid index (0 to
     * size − 1).
     */
    private void replaceGameList(VoiceRoomBean b, int pos) {
        mMikeGameRoomList.remove(pos);
        mMikeGameRoomList.add(pos, b);
    }

    /**
     * Enter notices go to enterNif. Exit notices from other rooms are ignored, and exits from this
     * room add a chat line and free the user's slot and queue entry. Both paths end by giving the
     * gift dialog the current slot list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoMessageEvent(DoubleAutoTextReceiveEvent event) {//收到房间进入的消息，和退出房间的消息
        LogUtils.i("multi_mai", "onGetAutoMessageEvent，--" + event);

        if ("type_event_room_enter".equals(event.getSubType())) {
            enterNif(event);

        } else if ("type_event_room_exit".equals(event.getSubType())) {
            if (!event.getRoomId().equals(mRoomId)){
                return;
            }
            try {
                handler.removeMessages(4);
                LogUtils.i("multi_mai", "2人大厅，onGetAutoMessageEvent-退出房间UI-" + event.getUid());

                refreshAutoChatText(event);
                refreshUpMaiAndAudienceMaiByExit(event.getUid());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("multi_mai", "解析 退出房间的数据，-error-" + e.getMessage());

            }
        }
        if (mSendGiftDialog != null) {
            mSendGiftDialog.setUserList(mMikeGameRoomList);
        }
    }

    /**
     * The notice payload is parsed again to get the newcomer's profile. A parse failure leaves
     * pnif null; the exception this causes in the second block is caught and logged, and no member
     * is added. A uid already in the member list is skipped, so repeated notices add no
     * duplicates.
     */
    private void enterNif(DoubleAutoTextReceiveEvent event) {
        Platform.MsgPlfDcEnterNtf pnif = null;
        try {
            pnif = Platform.MsgPlfDcEnterNtf.parseFrom(event.getData().getBodyBytes());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        try {
            if (!isExsist(mAllMemberList, event.getUid())) {
                mAllMemberList.add(pnif.getInfo());
                refreshAutoChatText(event);
                int effects = pnif.getInfo().getEntryRoomEffects();//进场特效
                if (effects == 1 || effects == 2) {
                    EnterRoomUtil.ItemBean itemBean = new EnterRoomUtil.ItemBean();
                    itemBean.setUserName(pnif.getInfo().getName());
                    itemBean.setUserImg(pnif.getInfo().getHeadImage());
                    // Entry effects 1 and 2 produce the entry animation. The logged-in user's own
                    // entry is animated only when no chat history was saved for this room, which
                    // keeps the animation from playing again on a restore.
                    itemBean.setType(effects);
                    //不是当前登录用户，或当前用户没有房间恢复记录时，才显示入场动画
                    if (!String.valueOf(pnif.getInfo().getUid()).equals(AccountManager.newInstance().getLoginUid())
                            ||VoiceDoubleRoomRecovertMgr.getInstance().getMessageBeanList(mRoomId).size()==0) {
                        mEnterRoomUtil.addItem(itemBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "解析 enterNif的数据，-error-" + e.getMessage());
        }
        refreshMikeOrderLayout();
    }

    /**
     * Looks up name, avatar and sex for the event uid. If the lookup or the uid parse fails, the
     * defaults stay ("***" and empty strings), and the finally block still adds the chat line.
     */
    private void refreshAutoChatText(DoubleAutoTextReceiveEvent event) {
        String nickName = "***";
        String headImage = "";
        String sex = "";
        try {
            nickName = getInfoById(Integer.parseInt(event.getUid())).getName();
            headImage = getInfoById(Integer.parseInt(event.getUid())).getHeadImage();
            sex = String.valueOf(getInfoById(Integer.parseInt(event.getUid())).getSex());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("multi_mai", "2人厅，refreshAutoChatText-error-" + e.getMessage());
        } finally {
            updateChatUi(event.getUid(), "", event.getSubType(), nickName, headImage, sex);
        }
    }


    /**
     * 检查是否准备
     */
    public boolean isOnReady() {
        // Returns true as soon as any slot, empty or occupied, has readyGame 1.
        for (VoiceRoomBean b : mMikeGameRoomList) {
            if (b.getReadyGame() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first occupied slot that is not ready. If the logged-in uid equals
     * mOwnerId, the middle test is false for every slot and the method returns true.
     */
    public boolean hasAllReady() {
        for (VoiceRoomBean b : mMikeGameRoomList) {
            if (b.getUid() != 0 && !AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId)) && b.getReadyGame() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts slots whose readyGame is 1; a list with no ready slots gives 0.
     */
    public int getReadyNumber() {
        int num = 0;
        for (VoiceRoomBean b : mMikeGameRoomList) {
            if (b.getReadyGame() == 1) {
                ++num;
            }
        }
        return num;
    }


    /**
     * Removes every queue entry with this uid through the iterator, so duplicate entries are
     * removed too.
     */
    private void removeInfoForMikeReq(String uid) {
        Iterator<VoiceRoomBean> iterator = mMikeRequestOrderList.iterator();
        while (iterator.hasNext()) {
            VoiceRoomBean next = iterator.next();
            if (uid.equals(String.valueOf(next.getUid()))) {//在麦上列表的去掉请求
                iterator.remove();
            }
        }
    }

    /**
     * Handles a user taking a slot. When isRemove is false, the user's bean replaces slot pos
     * unless the uid is already on a slot, and a chat line announces it to others. In every case
     * the uid leaves the queue. If the uid is the logged-in user, audio publishing starts with the
     * mic muted, and code 7 is queued for 60 seconds later.
     */
    private void refreshUpMaiAndAudienceMaiByUpMai(String uid, int pos, int gameType, boolean isRemove) {
        Common.PkPlayerInfo pkPlayerInfo = getInfoById(Integer.parseInt(uid));
        LogUtils.i("multi_mai", pkPlayerInfo.getHeadImage() + "2人厅，上麦成功，UID=" + uid + "pkPlayerInfo,uid=" + pkPlayerInfo.getUid());
        LogUtils.i("multi_mai", "语音房，上麦成功，自动上麦更新，游戏数据源=" + mMikeGameRoomList.size());
        if (!isRemove) {
            //  没有在麦上列表的添加到麦上列表
            if (!isExsistForRoom(mMikeGameRoomList, uid)) {
                // pos comes from the server notice and must be between 0 and 7 for the eight-slot
                // list; replaceGameList fails otherwise.
                replaceGameList(transforBean(pkPlayerInfo, 0, gameType), pos);
            }
            mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
            setGiftUserList();

            if (!AccountManager.newInstance().getLoginUid().equals(uid)) {//不是自身的更新上麦UI
                updateChatUi("", getString(R.string.voice_double_up_mai_tips, getInfoById(Integer.parseInt(uid)).getName(), getGameNameByType(String.valueOf(gameType))), "type_event_auto_change_type", "", "", "");
            }
        }
        //去除请求排队的消息
        if (isExsistMikeRequest(uid)) {
            removeInfoForMikeReq(uid);
        }

        refreshMikeOrderLayout();
        if (AccountManager.newInstance().getLoginUid().equals(uid)) {//自己上麦
            VoiceMgr.getInstance().controlUpOrDownMai(true);
            setMicAndEmojiUIVisible(true);
            setMicState(false);
        }
        controllOtherVulomeStream();
        if (uid.equals(AccountManager.newInstance().getLoginUid())) {
            handler.sendEmptyMessageDelayed(7, 60 * 1000);
        }
    }

    /**
     * Mutes nothing on the receiving side, then sets playback volume from the current music volume
     * through controlLianmaiVolume.
     */
    private void controllOtherVulomeStream() {
        VoiceMgr.getInstance().controlOtherMai(false);
        controlLianmaiVolume(mVolumeChangeObserver.getCurrentMusicVolume());
    }

    /**
     * The goddess uid maps to 9, which is outside the eight grid indexes. Other uids map to their
     * slot index. A uid in no slot also gives 0, the same as the first slot, so callers cannot
     * tell the two apart.
     */
    @Override
    public int getPosByUid(String uid) {
        int pos = 0;
        if (SafeParseUtils.parseInt(uid) == mOwnerId) {
            pos = 9;
        } else {
            for (int i = 0; i < mMikeGameRoomList.size(); i++) {
                if (uid.equals(String.valueOf(mMikeGameRoomList.get(i).getUid()))) {
                    pos = i;
                    break;
                }
            }
        }


        return pos;
    }

    /**
     * Frees the uid's slot by placing an empty bean at its index. A chat line is added only when
     * isEnter is false; matches pass true. The slot's countdown is reset and the uid leaves the
     * queue. If the uid is the logged-in user, the mic UI hides, publishing stops and pending code
     * 7 is removed.
     */
    public void refreshUpMaiAndAudienceMaiByDownMai(String uid,boolean isEnter) {
        LogUtils.i("multi_mai","2人厅，refreshUpMaiAndAudienceMaiByDownMai-"+uid);
        if (isExsistForRoom(mMikeGameRoomList, uid)) {
            replaceGameList(new VoiceRoomBean(), getPosByUid(uid));
            if (!isEnter) {
                updateChatUi("", getString(R.string.voice_double_down_mai_tips, getInfoById(Integer.parseInt(uid)).getName()), "type_event_auto_change_type", "", "", "");
            }
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        setGiftUserList();
        //删除倒计时记录
        mGameUpMaiGridAdapter.resetTimer(uid);
        if (isExsistMikeRequest(uid)) {
            removeInfoForMikeReq(uid);
        }
        refreshMikeOrderLayout();
        if (AccountManager.newInstance().getLoginUid().equals(uid)) {
            setMicAndEmojiUIVisible(false);
            VoiceMgr.getInstance().controlUpOrDownMai(false);
            if (uid.equals(AccountManager.newInstance().getLoginUid())) {
                handler.removeMessages(7);
            }
        }
        controllOtherVulomeStream();
    }

    /**
     * 退出房间数据修改
     */
    private void refreshUpMaiAndAudienceMaiByExit(String uid) {
        // Frees the slot and queue entry of the leaving uid and clears the goddess area if the uid
        // was mOwnerId. A NumberFormatException from a malformed uid stops only this block; the
        // view refresh below still runs.
        try {
            if (isExsistForRoom(mMikeGameRoomList, uid)) {
                replaceGameList(new VoiceRoomBean(), getPosByUid(uid));
            }
            if (isExsistMikeRequest(uid)) {
                removeInfoForMikeReq(uid);
            }
            if (uid.equals(String.valueOf(mOwnerId))) {
                setEmptyGodnessUi();
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        setGiftUserList();
        mGameUpMaiGridAdapter.resetTimer(uid);
        refreshMikeOrderLayout();
        controllOtherVulomeStream();

        // If the leaving uid is the logged-in user, the room is torn down locally: audio is left,
        // saved chat for the room is deleted, the floating window is removed, and the list screen
        // opens unless the activity is already finishing.
        if (AccountManager.newInstance().getLoginUid().equals(uid)) {
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceDoubleRoomRecovertMgr.getInstance().removeData(mRoomId);
            FloatViewManager.get().removeFloatView();
            LogUtils.i("multi_mai", "2人厅，收到socket退出回调，离房-");
            if (!isFinishing()) {
                gotoRoomList();
            }
        }
        if (isExsist(mAllMemberList, uid)) {
            removeInfoFromPKInfoList(uid, mAllMemberList);
        }
        refreshMikeOrderLayout();
    }

    /**
     * 麦位列表补全到8个
     */
    private void completeAllMikeList() {
        // Appends empty beans up to eight entries; for example, three entries get five more. At
        // eight or more entries, 8 − size is 0 or negative, so the loop adds nothing.
        int size = mMikeGameRoomList.size();
        LogUtils.i("multi_mai", size == 8 ? "无需补全" : "需要补全");
        for (int i = 0; i < 8 - size; i++) {
            mMikeGameRoomList.add(new VoiceRoomBean());
        }
    }

    /**
     * Linear scan of the queue comparing uids as strings.
     */
    private boolean isExsistMikeRequest(String uid) {
        boolean isExsistMikeRequest = false;
        for (VoiceRoomBean b : mMikeRequestOrderList) {
            if (uid.equals(String.valueOf(b.getUid()))) {
                isExsistMikeRequest = true;
                break;
            }
        }
        return isExsistMikeRequest;
    }


    /**
     * Posts through runOnUiThread, so callers on any thread may use it. The whole list goes back
     * to the adapter on each call. setVisibleTvHasNew receives whether the sender is the logged-in
     * user.
     */
    private void updateChatUi(final String uid, final String content, final String chatType, final String nickName, final String headImage, final String sex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageBean mb = new MessageBean(uid, content, chatType);
                mb.setUserHead(headImage);
                mb.setUserName(nickName);
                mb.setSex(sex);
                messageBeanList.add(mb);
                mRoomChatAdapter.setData(messageBeanList);
                roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(uid));

            }
        });
    }

    /**
     * Same as the six-argument form, plus emoji and target fields, but it changes the list
     * directly. It must therefore be called on the main thread, as the chat subscriber does.
     */
    private void updateChatUi(final String uid, final String content, final String chatType, final String nickName, final String headImage, final String sex, ChatLog.RoomEmoji roomEmoji, String targetName, String targetId) {
        MessageBean mb = new MessageBean(uid, content, chatType);
        mb.setUserHead(headImage);
        mb.setUserName(nickName);
        mb.setSex(sex);
        mb.setRoomEmoji(roomEmoji);
        mb.setTargetName(targetName);
        mb.setTargetUid(targetId);
        messageBeanList.add(mb);
        mRoomChatAdapter.setData(messageBeanList);
        roomEditView.setVisibleTvHasNew(AccountManager.newInstance().isCurrentLoginUser(uid));
    }

    /**
     * Any speaker louder than 20 is broadcast as active and gets its wave refreshed. Following the
     * audio engine's convention, uid 0 in this callback is the local user, so it is replaced by
     * the logged-in uid.
     */
    @Override
    public void onRoomVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            if (speaker.uid != 0) {
                if (speaker.volume > 20) {
                    syncActiverToGame(String.valueOf(speaker.uid));
                    updateSpeakerWave(speaker.uid);
                }else if(speaker.uid == mOwnerId &&speaker.volume > 20){
                    syncActiverToGame(String.valueOf(mOwnerId));
                    updateSpeakerWave(mOwnerId);
                }
            }else{
                if (speaker.volume > 20) {
                    syncActiverToGame(AccountManager.newInstance().getLoginUid());
                    updateSpeakerWave(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()));
                }else if(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()) == mOwnerId&& speaker.volume > 20){
                    syncActiverToGame(String.valueOf(mOwnerId));
                    updateSpeakerWave(mOwnerId);
                }
            }

        }
    }

    /**
     * Stores the count, shows it with an "x" prefix and passes it on to an open ticket popup.
     */
    @Override
    public void updateTicketCount(long ticket) {
        LogUtils.i("multi_mai", "updateTicket;更新入口券的数量为 mInviteGameCount=" + mInviteGameCount);
        ticketNum = ticket;
        mTvTicketNum.setText("x" + ticket);
        if (ticketBottomPopouWindow != null) {
            ticketBottomPopouWindow.refreshTicketNum((int) ticket);
        }
    }
    /**
     * Maps the device music volume p to a playback level of p × 400 ÷ max, using integer division.
     * For example, p = 5 with a maximum of 15 gives 2000 ÷ 15 = 133. Nothing changes while the
     * screen is not visible.
     */
    @Override
    protected void controlLianmaiVolume(int p) {
        if (isVisible) {
            int volume = p * 400;
            LogUtils.e("multi_mai", "2人厅，控制  onVolumeChanged 当前音量" + volume / mVolumeChangeObserver.getMaxMusicVolume());
            VoiceMgr.getInstance().controlPlaybackSignalVolume(volume / mVolumeChangeObserver.getMaxMusicVolume());
        }

    }

    /**
     * Actions for the views registered in initRoomView. Tapping the overlay only hides it. Tapping
     * either hint also logs an analytics event and shows the goddess block again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img3:
            case R.id.layout_mongolia:
                //隐藏
                layout_mongolia.setVisibility(View.INVISIBLE);
                break;
            case R.id.imgMongolia1:
            case R.id.imgMongolia2:
                //隐藏
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_layer_third);
                layout_mongolia.setVisibility(View.INVISIBLE);
                imgMongolia1.setVisibility(View.INVISIBLE);
                imgMongolia2.setVisibility(View.INVISIBLE);
                layout_double_godness.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_double_godness:
                int uid = mOwnerId;
                break;
            // Opens the queue popup in mode 1, which is passed members, queue and slots; the popup
            // is reused once created.
            case R.id.layout_order_num:
                //排队列表
                if (memberListPopouWindow == null) {
                    memberListPopouWindow = new MemberListPopouWindow(this, 3);
                }
                memberListPopouWindow.showPopouWindow(mAllMemberList, mMikeRequestOrderList, mMikeGameRoomList, 1);
                break;
            // Builds a new online-member dialog on every tap.
            case R.id.rl_audience_none_root:
            case R.id.tv_audience_num:
                //在线成员列表
                onLineDialog = new OnLineDialog();
                onLineDialog.show(getFragmentManager(), "");
                break;
            case R.id.rl_voice_settings://设置
                VoiceRoomUtils.showVoiceDoubleRoomSetting(this, mRlSettings, new IDialogListener() {
                    @Override
                    public void setOnCliceSure(int type, String message) {
                        switch (type) {
                            // After the exit request this case falls through to the break of
                            // setting_private; the room itself closes when the server's exit
                            // notice arrives in refreshUpMaiAndAudienceMaiByExit.
                            case setting_exit://退出房间
                                VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData((short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber(), mRoomId);
                                UMengEventUtil.onEvent(VoiceDoubleRoomActivity.this, UMengEventUtil.UMengEvent.room_double_exit);
                            case setting_private:
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            // Reuses one contribution popup and shows it with the slot list.
            case R.id.tv_voice_room_reward:// 贡献榜
                if (popouWindow == null) {
                    popouWindow = new ContributionPopouWindow(VoiceDoubleRoomActivity.this);
                }
                popouWindow.showPopouWindow(mMikeGameRoomList);
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_contribution_list);

                break;
            default:
                break;
        }
    }


    /**
     * The invite carries room id, title, type image URL and host name. fromWhere 2 marks this
     * screen to the invite dialog. nicName is empty until setOwnerNiceName has found the goddess
     * profile.
     */
    @Override
    public void inviteFriend() {
        VoiceRoomInvite invite = new VoiceRoomInvite();
        Bundle args = new Bundle();
        args.putString("roomId", mRoomId);
        args.putString("roomTitle", mRoomTitle);
        args.putString("mTvRoomTypeUrl", mTvRoomTypeUrl);
        args.putString("nicName", nicName);
        args.putInt("fromWhere", 2);

        invite.setArguments(args);
        invite.show(getFragmentManager(), "");
    }

    /**
     * Only the logged-in user whose uid equals mOwnerId may change room properties; anyone else
     * gets a toast and no request is sent. Failures show the server message.
     */
    public void requestChangeRoomProperty(int roomId, String field, String value) {
        if (!AccountManager.newInstance().getLoginUid().equals(String.valueOf(mOwnerId))) {
            ToastUtils.showToast("只有房主才能更改");
            return;
        }
        VoiceRoomManager.newInstance().requestChangeRoomProperty(roomId, field, value, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                LogUtils.i("multi_mai", "requestChangeRoomProperty，，onRequestSuccess,field=" + field);
            }

            @Override
            public void onRequestError(int code, String msg) {
                LogUtils.e("multi_mai", "onRequestSuccess，，，，onRequestError，" + msg + code);
                ToastUtils.showToast("设置失败" + msg);
            }
        });
    }

    @Override
    public void clickSpeaker(boolean isOn) {
        LogUtils.i("multi_mai", "clickSpeaker" + isOn);
    }

    /**
     * When the mic is switched off before the channel was joined, the join is tried again. The
     * server gets 1 for on and 0 for off, the local mic follows, and VoiceMgr records mike state 2
     * for on and 1 for off for the logged-in uid.
     */
    @Override
    public void clickMicro(boolean isOn) {
        LogUtils.i("multi_mai", "clickMicro-" + isOn);
        if(!isOn&&!joinChannelSuccess){
            lianmai(mRoomChannelId);
        }
        VoiceRoomSockectMgr.getInstance().sendSokectMikeOptData((short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_OPT_REQ.getNumber(), isOn ? 1 : 0, mRoomId, "");
        VoiceMgr.getInstance().controlSelfMai(isOn);
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(isOn ? 2 : 1);
        VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, true, false);
    }


    @Override
    public void clickUpMicro(boolean isUp) {
        LogUtils.i("multi_mai", "clickUpMicro,上下麦-" + isUp);
    }

    @Override
    public void clickGame() {
        LogUtils.e("clickGame");
    }

    /**
     * Shifts the scroll container up by the keyboard height so the input stays visible;
     * scrollBottom resets it to 0.
     */
    @Override
    public void scrollUp(int howHeight) {
        relaScroll.scrollTo(0, howHeight);
    }

    @Override
    public void scrollBottom() {

        relaScroll.scrollTo(0, 0);
    }

    @Override
    public void clickShare() {
        //邀请
        inviteFriend();
    }

    @Override
    public void clickRoomEmoji() {
        //发送房间表情
        SendRoomEmojiDialog dialog = new SendRoomEmojiDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void clickSendGift() {
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_main_gift);
        showSendGift();
    }

    /**
     * Request code 8 is the image picker. An empty selection is ignored; otherwise every selected
     * path goes to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 8) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                if (mSelected.size() == 0) {
                    return;
                }
                String resultUrl = mSelected.get(0);
                upLoadPic(mSelected);
            }
        }
    }

    /**
     * Uploads the images and, on success, sets the first file's original URL as the room
     * background through requestChangeRoomProperty. That call still needs the logged-in uid to
     * equal mOwnerId.
     */
    private void upLoadPic(List<String> mSelected) {
        showProgressDialog();
        UploadUtil.sendImageList(mSelected, "2", "", new ISendImageListCallback() {
            @Override
            public void onUploadImageListSuccess(List<FileModel> fileModelList) {
                dismissProgressDialog();
                GameApplication.showToast("上传成功");
                requestChangeRoomProperty(Integer.parseInt(mRoomId), FIELD_BACKGROUND_URL, fileModelList.get(0).getOrigin_url());

            }

            @Override
            public void onUploadImageListFailed(String message) {
                dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * The first back press only hides a visible overlay. Otherwise the chat history is saved for
     * restore, a floating window is shown when the room has members, and the screen goes to the
     * list or simply finishes.
     */
    @Override
    public void onBackPressed() {//退出房间：保存消息并显示悬浮窗
        if (layout_mongolia.getVisibility() == View.VISIBLE) {
            layout_mongolia.setVisibility(View.INVISIBLE);
            return;
        }
        VoiceDoubleRoomRecovertMgr.getInstance().saveData(mRoomId, messageBeanList);

        // The floating window's avatar comes from getRandomUrl, and its type is this class's
        // simple name, so the window can reopen this screen.
        FloatViewManager.Info info = new FloatViewManager.Info();
        info.setHeadUrl(getRandomUrl());    // 用户头像地址
        info.setRoomId(mRoomId);    // 房间id
        info.setRoomName(mRoomTitle); // 房间名
        info.setRoomType(VoiceDoubleRoomActivity.class.getSimpleName()); // 房间类型（具体界面类名）
        if(mAllMemberList.size()!=0){
            FloatViewManager.get().refreshFloatView(info);
        }
        dismissProgressDialog();
        gotoRoomList();
    }

    /**
     * With mBackToList set, the room list opens with room id "390" and a fixed title before this
     * screen finishes.
     */
    private void gotoRoomList() {
        if(mBackToList){
            Intent intent = new Intent(this, VoiceRoomDetailActivity.class);
            intent.putExtra("room_id", "390");
            intent.putExtra("room_name", "双人游戏厅");
            startActivity(intent);
        }
        finish();
    }


    /**
     * Stops the repeating contribution (-1) and mic-check (-3) messages and the slot countdowns,
     * so none of them fires against a destroyed screen. It also detaches from VoiceMgr's event
     * handlers.
     */
    @Override
    protected void onDestroy() {
        VoiceRoomUtils.voiceRoomActivity = null;
        super.onDestroy();
        LogUtils.i("multi_mai", "onDestroy,-");

        VoiceMgr.getInstance().removeVoiceHandler(this);

        handler.removeMessages(-1);
        handler.removeMessages(-3);
        mGameUpMaiGridAdapter.removeCountDownTime();

    }



    /**
     * Takes the new goddess record from the notice and updates the goddess entry in the gift
     * dialog. setGiftUserGodness reads mOwnerId, which this handler does not change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGodnessMikeUpOrDownEvent(DoubleGodnessMikeUpOrDownEvent event) {//女神上麦或下麦
        LogUtils.i("multi_mai", "onGetDoubleGodnessSuccessEvent,-" + event.goddessNtf.getUid() + ",mike=" + event.goddessNtf.getMike());
        mGoddessInfo = event.goddessNtf.getGoddess();
        refreshGodnessView(mGoddessInfo, event.goddessNtf.getMike(), event.goddessNtf.getUid());
        setGiftUserGodness();
    }

    /**
     * Shows the number of games in progress in the format string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMatchNumChangeEvent(DoubleMatchNumChangeEvent event) {//对局人数变化
        LogUtils.i("multi_mai", "DoubleMatchNumChangeEvent,-" + event);
        mTvPlayingNum.setText(getString(R.string.voice_double_gaming, event.getData().getNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGodFirstGiftEvent(DoubleGodFirstGiftEvent event) {//女神首次获得礼物
        LogUtils.i("multi_mai", "DoubleGodFirstGiftEvent,-" + event);
        updateChatUi("", event.getMsg(), "type_event_auto_change_type", "", "", "");

    }

    /**
     * Each known failure status has its own response: a bind dialog, a toast with the server
     * message, a popularity dialog that leads to the popularity page, a fixed toast when the seat
     * is taken, or a prompt that opens the profile editor. Any other status is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGodnessFailureEvent(DoubleGodnessFailureEvent event) {//女神位申请失败
        LogUtils.i("multi_mai", "DoubleGodnessFailureEvent,-" + event);
        if (event.goddessNtf.getStatus().equals(DefaultData.Status.DEF_GODDESS_ERR_NOT_BIND)) {
            LogUtils.i("multi_mai", "DoubleGodnessFailureEvent,申请女神位错误：未绑定第三方-" + event.goddessNtf.getInfo());
            LoginBindDialog loginBindDialog = new LoginBindDialog();
            loginBindDialog.setMsg("游客模式无法上位女神\n请绑定账户之后重试");
            loginBindDialog.setTitle("申请失败");
            loginBindDialog.setIcon(R.drawable.icon_bind_godness);
            loginBindDialog.show(getFragmentManager(), "");
        }else if(event.goddessNtf.getStatus().equals(DefaultData.Status.DEF_GODDESS_ERR_NOT_FEMALE)){
            ToastUtils.showToast(event.goddessNtf.getInfo());
        }else if(event.goddessNtf.getStatus().equals(DefaultData.Status.DEF_GODDESS_ERR_NOT_ENOUGH_POPULARITY)){
            VoiceRoomUtils.showPopularDialog(this, new IDialogListener() {
                @Override
                public void setOnCliceSure(int type, String message) {
                    PopulationValueDialog.newInstance(1).show(getSupportFragmentManager(),"");
                    UMengEventUtil.onEvent(VoiceDoubleRoomActivity.this,UMengEventUtil.UMengEvent.room_double_population_valu);
                }
            },event.goddessNtf.getInfo());
        }else if(event.goddessNtf.getStatus().equals(DefaultData.Status.DEF_GODDESS_ERR_USED)){
            ToastUtils.showToast("慢了一步，下次要快点哦！");
        }else if(event.goddessNtf.getStatus().equals(DefaultData.Status.DEF_GODDESS_ERR_UNKNOWN_GENDER)){
            VoiceRoomUtils.showCommonDialog(this,getString(R.string.voice_double_god_req_error_unkonwn_gender),"去完善",new IListener(){
                @Override
                public void success() {
                    UserEditActivity.startActivity(VoiceDoubleRoomActivity.this, null);
                }
            });
        }
    }

    /**
     * Writes the new game type into the slot at the notice's position and refreshes the grid and
     * gift list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGameNameChangeEvent(DoubleGameNameChangeEvent event) {//游戏类型改变，更新游戏图片
        LogUtils.i("multi_mai", "DoubleGameNameChangeEvent,-" + event);
        setUpMaiGameName(event.enterNtf.getMikePos(), event.getData().getType());

    }

    /**
     * The member list always gets the new item image. For the goddess, type 0 shows the headwear
     * through Glide and plays the success animation 500 ms later, and type 1 hides it. For anyone
     * else, the slot bean's headwear is set, or cleared when the type is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGonessHeadFlowerChangeEvent(DoubleGonessHeadFlowerChangeEvent event) {//头环改变，更新头环
        LogUtils.i("multi_mai", "DoubleGonessHeadFlowerChangeEvent,-" + event.getData().getType());
        setAllMemberHeadWearStatus(event.getData().getUid(), event.getData().getItemImage());
        if (mOwnerId == event.enterNtf.getUid()) {
            if (event.enterNtf.getType() == 0) {
                mIvGodnessHeadWear.setVisibility(View.VISIBLE);
                Glide.with(this).load(event.enterNtf.getItemImage()).into(mIvGodnessHeadWear);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GiftAnimUtil.getInstance().loadLottieAnimFromFolder(mLottieAnimationView, "lottie/godness_head_success/images", "lottie/godness_head_success/data.json");
                    }
                }, 500);
            } else if (event.enterNtf.getType() == 1) {
                mIvGodnessHeadWear.setVisibility(View.INVISIBLE);
            }
        } else {
            setUpMaiHeadWearStatus(String.valueOf(event.enterNtf.getUid()), event.enterNtf.getType(), event.enterNtf.getItemImage());
        }
    }

    /**
     * Passes the new goddess record to refreshGodnessView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleGonessInfoChangeEvent(DoubleGonessInfoChangeEvent event) {//女神信息改变
        LogUtils.i("multi_mai", "DoubleGonessInfoChangeEvent,-" + event);
        refreshGodnessView(event.getData().getGoddess(), 0, 0);
    }

    /**
     * Mike 0 with flag 0 means the user took a slot; its countdown starts 500 ms later, after the
     * grid has been refreshed. Mike 0 with flag 1 adds a new queue entry unless the uid is already
     * queued. Mike 1 frees the slot and adds a down-mic chat line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMikeReqEvent(DoubleMikeReqEvent event) {//排麦信息
        LogUtils.i("multi_mai", "onGetDoubleGonessInfoChangeEvent,-" + event);
        if (event.msgPlfDcMikeNtf.getMike() == 0) {
            if (event.msgPlfDcMikeNtf.getFlag() == 0) {
                refreshUpMaiAndAudienceMaiByUpMai(String.valueOf(event.msgPlfDcMikeNtf.getMikePos().getUid()), event.msgPlfDcMikeNtf.getMikePos().getPos(), event.msgPlfDcMikeNtf.getMikePos().getType(), false);
                GameApplication.getsInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGameUpMaiGridAdapter.updateSingleDataForCountDownTime(true, mGameGridView,
                                event.msgPlfDcMikeNtf.getMikePos().getPos(), event.msgPlfDcMikeNtf.getMikePos().getTime(), getInfoById(event.msgPlfDcMikeNtf.getUid()));
                    }
                }, 500);
            } else if (event.msgPlfDcMikeNtf.getFlag() == 1
                    && !isExsistMikeRequest(String.valueOf(event.msgPlfDcMikeNtf.getUid()))) {//排麦
                mMikeRequestOrderList.add(getVoiceBeanForMikeReq(event.msgPlfDcMikeNtf.getUid()));
                refreshMikeOrderLayout();
            }
        } else if (event.msgPlfDcMikeNtf.getMike() == 1) {//下麦
            refreshUpMaiAndAudienceMaiByDownMai(String.valueOf(event.msgPlfDcMikeNtf.getUid()),false);
        }
        if (mSendGiftDialog != null) {
            mSendGiftDialog.setUserList(mMikeGameRoomList);
        }

    }

    /**
     * After a payment result the open gift dialog refreshes its coin balance; with no dialog
     * nothing happens. The handler below does the same for the other payment result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayResult(WeChatPayResultEvent event) {
        if (mSendGiftDialog != null) {
            LogUtils.i("multi_mai", "VoiceDoubleRoomActivity 微信支付成功  刷新礼物弹框金币 ");
            mSendGiftDialog.getMyCoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aLiPayResult(AliPayResultEvent event) {
        if (mSendGiftDialog != null) {
            LogUtils.i("multi_mai", "VoiceDoubleRoomActivity ali支付成功  刷新礼物弹框金币 ");
            mSendGiftDialog.getMyCoin();
        }
    }


    public String getmRoomId() {
        return mRoomId;
    }


    /**
     * Type 1 clears the headwear of matching slots and any other type sets the given URL.
     */
    private void setUpMaiHeadWearStatus(String uid, int type, String headUrl) {
        for (VoiceRoomBean b : mMikeGameRoomList) {
            if (String.valueOf(b.getUid()).equals(uid)) {
                b.setHeadwear(type == 1 ? "" : headUrl);
            }
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        setGiftUserList();
    }


    /**
     * The list counts as full when no bean has uid 0. An empty list is therefore also reported as
     * full.
     */
    private boolean maiIsFull() {
        boolean isFull = true;
        for (VoiceRoomBean b : mMikeGameRoomList) {
            if (b.getUid() == 0) {
                isFull = false;
                break;
            }
        }
        return isFull;
    }


    /**
     * Changes only index pos, and only when pos is within the list. For example, pos 3 on eight
     * slots updates slot 3, while pos 9 changes nothing but still refreshes the views.
     */
    private void setUpMaiGameName(int pos, int type) {
        for (int i = 0; i < mMikeGameRoomList.size(); i++) {
            if (pos == i) {
                mMikeGameRoomList.get(pos).setGameId(String.valueOf(type));
            }
        }
        mGameUpMaiGridAdapter.setData(mMikeGameRoomList);
        setGiftUserList();
    }

    /**
     * Sends a system broadcast with the speaking uid in the activeUid extra, for receivers
     * registered for this action.
     */
    private void syncActiverToGame(String uid) {
        Intent intent = new Intent();
        intent.setAction("com.ixderia.android.gain.voice.room");
        intent.putExtra("activeUid", uid);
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
     * ButterKnife wires these views to this handler, and the switch below matches them by R.id.
     * Cases have different rules for who may act: slot holders, host or anyone.
     */
    @OnClick({2131296976, 2131296788, 2131296790, 2131296789, 2131297368, 2131296856, 2131297347, 2131297992,
            2131296854, 2131297374})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no goddess (mOwnerId 0), tapping the avatar asks for the seat unless the user
            // already holds a slot. With a goddess, it opens her popularity popup.
            case R.id.iv_godness_head:
                if(mOwnerId==0){
                    if (inMai()) {
                        ToastUtils.showToast(getString(R.string.voice_on_mai));
                        return;
                    }
                    VoiceRoomSockectMgr.getInstance().sendSokectGodnessReqData(mRoomId, 0);
                }else{
                    new PopularityPopouWindow(this,mOwnerId+"").showPopouWindow(getWindow().getDecorView());
                }

                break;
            case R.id.tv_voice_audience_num:
                MemberListPopouWindow memberListPopouWindow = new MemberListPopouWindow(this,3);
                memberListPopouWindow.showPopouWindow(mAllMemberList, mMikeRequestOrderList, mMikeGameRoomList,0);
                break;
            case R.id.iv_godness_req:
                if (inMai()) {
                    ToastUtils.showToast(getString(R.string.voice_on_mai));
                    return;
                }
                VoiceRoomSockectMgr.getInstance().sendSokectGodnessReqData(mRoomId, 0);
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_apply_for_goddess);
                break;
            case R.id.iv_shrink_room://缩小房间
                onBackPressed();
                break;
            // The ticket popup has two paths. Paying with zero coins opens the coin purchase
            // popup; otherwise one ticket is bought through updateTicket(1, 1). Watching an ad
            // first records the base room class as the source screen, then shows the ad.
            case R.id.rl_ticket_num:
                ticketBottomPopouWindow = new TicketBottomPopouWindow(this, AccountManager.newInstance().getLoginUid(), ticketNum, mMagicCoinCount, new ITicketListener() {
                    @Override
                    public void payCallback() {
                        UMengEventUtil.onEvent(VoiceDoubleRoomActivity.this, UMengEventUtil.UMengEvent.ticket_ad_ticket_pay);
                        if (mMagicCoinCount == 0) {
                            BuyCoinPopouWindow buyCoinPopouWindow = new BuyCoinPopouWindow(VoiceDoubleRoomActivity.this);
                            buyCoinPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                            buyCoinPopouWindow.showPayItemView(getWindow().getDecorView(), (int) mMagicCoinCount, 0);
                            UMengEventUtil.onEvent(VoiceDoubleRoomActivity.this, UMengEventUtil.UMengEvent.room_double_add_money);
                        } else {
                            VoiceRoomManager.newInstance().updateTicket(1, 1, new IBaseRequestCallback<String>() {
                                @Override
                                public void onRequestSuccess(String s) {
                                    ToastUtils.showToast(getResources().getString(R.string.ticket_get));
                                }

                                @Override
                                public void onRequestError(int code, String msg) {
                                    ToastUtils.showToast("" + msg);
                                }
                            });
                        }
                    }

                    @Override
                    public void adsCallback() {
                        UMengEventUtil.onEvent(VoiceDoubleRoomActivity.this, UMengEventUtil.UMengEvent.ticket_ad_ticket_ad);
                        ToastUtils.showToast("视频加载中，看完即可得券");
                        AdMgr.getInstance().setSrcActivityName(BaseRoomActivity.class.getSimpleName());
                        SGAdsProxy.getSGAdsProxy().showAd("ruchangjuan001", null);
                    }
                });
                ticketBottomPopouWindow.setRoomId(Integer.parseInt(mRoomId));
                ticketBottomPopouWindow.showPopouWindow(getWindow().getDecorView());
                break;
            // The host cannot queue. Everyone else picks a game in a dialog, which sends the slot
            // request.
            case R.id.rl_req_mai:
                if (isHost()) {
                    ToastUtils.showToast(getString(R.string.voice_on_mai));
                    return;
                }
                VoiceRoomUtils.showChooseGameDialog(this, mRoomId, 1, 0);
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.room_double_apply_for_mail);
                break;
            // The host gets a confirmation dialog before asking to leave the goddess seat early
            // (request type 1). Others get a gift dialog aimed at the goddess, but only when her
            // profile is found.
            case R.id.rl_godeness_time://女神自己提前下麦，其他人送礼
                if (isHost()) {

                    VoiceRoomUtils.showCommonDialog(this, "确定要提前下麦吗？", "下麦", new IListener() {
                        @Override
                        public void success() {
                            VoiceRoomSockectMgr.getInstance().sendSokectGodnessReqData(mRoomId, 1);
                        }
                    });

                } else {
                    Common.PkPlayerInfo info = getInfoById(mOwnerId);
                    if (info != null) {
                        SendGiftDialog sendGiftDialog = new SendGiftDialog(this);
                        sendGiftDialog.setScene(3);
                        sendGiftDialog.setRoomId(Integer.parseInt(mRoomId));
                        sendGiftDialog.setOtherUid(String.valueOf(mOwnerId)).setOtherAvatar(info.getHeadImage()).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fades the top of the chat list. onDraw saves a full-size layer before items are drawn and
     * onDrawOver, after them, paints a gradient rectangle with DST_IN. That keeps each item pixel
     * only as strongly as the gradient's alpha at that height, and restoring the layer shows the
     * result.
     */
    public void doTopGradualEffect() {
        if (mChatRecycleView == null) {
            return;
        }
        mPaint = new Paint();
        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // The gradient runs from y 0 to 100. CLAMP makes rows 100 to 200 of the drawn rectangle
        // use the end color, so only the top 100 px change opacity.
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0x3A343434, 0xFF000000}, null, Shader.TileMode.CLAMP);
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
                //保存
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);


            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });


    }

    LinearGradient linearGradient;
    Paint mPaint;


    /**
     * Shows the follow dialog for the uid in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoomFollowDialog(RoomFollowDialogEvent event) {
        ApplicationDialogManager.getDefault().showVoiceFollowDialog(this, event.uid);
    }

    /**
     * The result badge shrinks to 0.1 scale and grows back over 800 ms after a 200 ms delay. The
     * two avatars slide 138 px toward each other and back over 1 second. When the slide ends the
     * container hides, and only a matched user leaves audio, stops the mic check and moves to the
     * private room, closing any open dialogs.
     */
    private void startMatchSuccessAnimation(List<Common.PkPlayerInfo> list, int type, int id) {
        mMatchAnimContainer.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleX", 1.0f, 0.1f, 1f),
                ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleY", 1.0f, 0.1f, 1f)
        );
        animatorSet.setDuration(800);
        animatorSet.setStartDelay(200);
        animatorSet.start();


        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(rlLeftHead, "translationX", 0.0f, 138f, 0.0f),
                ObjectAnimator.ofFloat(rlRightHead, "translationX", 0.0f, -138f, 0.0f)
        );
        animatorSet1.setDuration(1000);
        animatorSet1.start();
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mMatchAnimContainer.setVisibility(View.GONE);

                //判断是不是参与者之一
                if (isExsist(list, AccountManager.newInstance().getLoginUid())) {//参与者离开原房间，进入小屋
                    VoiceMgr.getInstance().simpleLeaveMai();
                    handler.removeMessages(-3);
                    PrivateHutActivity.starPrivateHutActivity(VoiceDoubleRoomActivity.this, list, String.valueOf(type), mRoomId, String.valueOf(id));
                    dismissDialog();
                    if (mSendGiftDialog != null && mSendGiftDialog.isShowing()) {
                        mSendGiftDialog.dismiss();
                    }
                } else {
                    LogUtils.i("multi_mai", "2人厅，局外人，只爱看--");

                }
            }
        });
    }

    /**
     * Creates the gift dialog on first use so the goddess entry can be kept in sync before the
     * dialog is ever shown. mOwnerId 0 removes the goddess; otherwise she is added with her
     * avatar, as long as her profile is found.
     */
    private void setGiftUserGodness() {
        if (mSendGiftDialog == null) {
            mSendGiftDialog = new SendGiftDialog(this);
            mSendGiftDialog.setScene(3);
        }
        if (mOwnerId == 0) {
            mSendGiftDialog.removeGodness();
        } else {
            Common.PkPlayerInfo info = getInfoById(mOwnerId);
            if (info != null) {
                SendGiftDialog.UserBean userBean = new SendGiftDialog.UserBean();
                userBean.setUid(String.valueOf(mOwnerId));
                userBean.setAvatar(info.getHeadImage());
                mSendGiftDialog.addGodness(userBean);
            }

        }
    }

    /**
     * Builds the asset paths lottie/gift_<id>/images and lottie/gift_<id>/data.json and plays that
     * animation on the shared view.
     */
    private void loadLottieAnim(int drawableId) {
        String folder = "lottie/gift_" + drawableId + "/images";
        String data = "lottie/gift_" + drawableId + "/data.json";
        mLottieAnimationView.setImageAssetsFolder(folder);
        mLottieAnimationView.setAnimation(data);
        mLottieAnimationView.playAnimation();

    }


    /**
     * Creates the emoji player on first use. The emoji is sent to the room only when the local
     * animation starts, so sender and receivers see it at about the same time.
     */
    @Override
    public void sendRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        //房间表情
        if (roomEmojiManager == null) {
            roomEmojiManager = new RoomEmojiManager(ivAnimationResult, tigerOne,tigerTwo, tigerThree,lottie,llTiger, VoiceDoubleRoomActivity.this);
        }

        roomEmojiManager.startRoomEmoji(new RoomEmojiManager.AnimationStartListener() {
            @Override
            public void onAnimationStart(ChatLog.RoomEmoji roomEmoji) {
                //将表情发送出去
                VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData((short) Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ.getNumber(), ChatLog.MsgType.ROOM_GIF_EMOJI, "房间表情", getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())), mRoomId, roomEmoji);

            }
        }, roomEmoji);

    }


    /**
     * Picks one member avatar for the floating window by room size: 1 to 3 members use index 0, 4
     * to 7 use index 3, 8 to 15 use index 7, and more than 15 use index 15. For example, 10
     * members give index 7. An empty room gives an empty string.
     */
    private String getRandomUrl() {
        String url = "";
        if (!(mAllMemberList.size() == 0)) {
            if (mAllMemberList.size() <= 3)
                url = mAllMemberList.get(0).getHeadImage();
            else if (mAllMemberList.size() > 3 && mAllMemberList.size() <= 7)
                url = mAllMemberList.get(3).getHeadImage();
            else if (mAllMemberList.size() > 7 && mAllMemberList.size() <= 15)
                url = mAllMemberList.get(7).getHeadImage();
            else if (mAllMemberList.size() > 15)
                url = mAllMemberList.get(15).getHeadImage();
        }
        return url;
    }

    /**
     * Parses the bag change and stores its charm value as the member's popularity, which moves
     * that member to the end of the list. A parse failure is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDoubleMagicCoinEvent(MagicCoin event) {//人气值变化

        try {
            Platform.MsgUserBagChange m = Platform.MsgUserBagChange.parseFrom(event.getChatData());
            LogUtils.i("multi_mai", "2人厅，onGetDoubleMagicCoinEvent-人气值变化-" + m.getCharmVal());
            setAllMemberHeadWearStatus(m.getUid(), (int) m.getCharmVal());
        } catch (InvalidProtocolBufferException e) {
            e.getMessage();
        }
    }

    /**
     * Type 0 removes someone from a slot and types 1 and 2 remove someone from the room; each
     * first adds a chat line for the affected user. A goddess removed from the room closes the
     * screen if the logged-in user is host; otherwise an exit line is added. Other users go
     * through the normal slot or exit cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetForceEvent(VoiceRoomForceEvent event) {//房主踢麦、踢房间
        LogUtils.i("multi_mai", "2人厅，被房主踢麦、踢房间-更新-" + event);
        try {
            updateChatUi(String.valueOf(event.getUid()), ""
                    , event.getType() == 0 ? "type_event_mai_force_leave" : "type_event_room_force_exit"
                    , getInfoById(event.getUid()).getName()
                    , getInfoById(event.getUid()).getHeadImage()
                    , String.valueOf(getInfoById(event.getUid()).getSex()));
            if (event.getType() == 0) {//踢人下麦
                if (mOwnerId == event.getUid()) {//女神下麦
                    Platform.GoddessInfo.Builder builder = Platform.GoddessInfo.newBuilder();
                    builder.setUid(event.getUid());
                    refreshGodnessView(builder.build(), 1,0);
                } else {
                    refreshUpMaiAndAudienceMaiByDownMai(String.valueOf(event.getUid()),false);
                }
            } else if (event.getType() == 1 || event.getType() == 2) {//踢出房间
                if (mOwnerId == event.getUid()) {
                    if (isHost()) {
                        finish();
                    } else {
                        refreshAutoChatText(new DoubleAutoTextReceiveEvent("type_event_room_exit", String.valueOf(event.getUid())));
                        Platform.GoddessInfo.Builder builder = Platform.GoddessInfo.newBuilder();
                        builder.setUid(event.getUid());
                        refreshGodnessView(builder.build(), 1,0);
                    }
                } else {
                    refreshUpMaiAndAudienceMaiByExit(String.valueOf(event.getUid()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the gift dialog on first use, then refreshes room id, recipient list and coin
     * balance before showing it.
     */
    public void showSendGift() {

        if (mSendGiftDialog == null) {
            mSendGiftDialog = new SendGiftDialog(this);
            mSendGiftDialog.setScene(3);
        }
        mSendGiftDialog.setRoomId(Integer.parseInt(mRoomId));
        setGiftUserList();
        mSendGiftDialog.getMyCoin();
        mSendGiftDialog.show();

    }

    /**
     * Does nothing until the gift dialog exists. Every slot change calls it so an open dialog
     * lists current recipients.
     */
    private void setGiftUserList() {
        if (mSendGiftDialog != null) {

            mSendGiftDialog.setUserList(mMikeGameRoomList);
        }
    }

    /**
     * Routes a mic toggle from elsewhere through the input view, which then calls
     * clickMicro(boolean).
     */
    @Override
    public void clickMicro() {
        roomEditView.clickMicro();
    }

    /**
     * Set once the audio channel is joined, or when error 17 is reported. While it is false,
     * clickMicro(false) tries to join again and onError runs error handling.
     */
    public boolean joinChannelSuccess;

    public void lianmai(String channelId) {
        LogUtils.i("multi_mai", "2人厅，开始连麦,channelId=" + channelId);
        VoiceMgr.getInstance().startLianmaiForNormal(this, channelId);
    }

    /**
     * Both microphone and remote playback start muted. onJoinSuccess then switches on publishing
     * only for the host or a slot holder.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        joinChannelSuccess = true;
        LogUtils.i("multi_mai", "2人厅，onJoinChannelSuccess--" + channel);
        VoiceMgr.getInstance().controlOtherMai(false);
        VoiceMgr.getInstance().controlSelfMai(false);

        VoiceMgr.getInstance().initEarPhoneInsert();
        onJoinSuccess();
    }

    /**
     * Before a join, any error other than 17 resets speaker and mic and runs the join error
     * handling. Code 17 marks the join as done and skips that path.
     */
    @Override
    public void onError(int errorCode) {
        LogUtils.i("multi_mai", "onError--" + errorCode);
        if (!joinChannelSuccess && errorCode != 17) {
            initErrorSpeakerAndMic();
            onLianmaiError(errorCode);
        }
        if (errorCode == 17) {
            joinChannelSuccess = true;
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        LogUtils.i("multi_mai", "2人厅，onLeaveChannel--" + stats);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        onRoomVolumeIndication(speakers, totalVolume);
    }

    /**
     * Once permissions are granted, the room's stored channel id is joined again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        VoiceMgr.getInstance().startLianmaiForNormalWithPermission(mRoomChannelId);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Starts true so the first onResumeDetail skips the enter request and the mic check that
     * initialization has already started.
     */
    private boolean manualRestore = true;

    /**
     * 爱心雨
     */
    private void startLoveRain() {
        // Ends any running rain first and launches the new one 500 ms later. Each touched packet
        // sends its award id to the server; the start, rain and launch callbacks do nothing.
        mLovePacketViewHelper.endGiftRain();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLovePacketViewHelper.launchGiftRainRocket(mLoveRainToken, mLoveRainNum, new LovePacketViewHelper.GiftRainListener() {
                    @Override
                    public void startClick(int num, BoxInfo boxInfo) {
                        LogUtils.i("multi_mai", "爱心雨，触摸到爱心id=" + boxInfo.getAwardId());
                        VoiceRoomSockectMgr.getInstance().sendSokectGetLoveData(mRoomId, boxInfo.getAwardId());
                    }

                    @Override
                    public void startRain() {
                    }

                    @Override
                    public void endRain() {
                    }

                    @Override
                    public void startLaunch() {
                    }
                });
            }
        }, 500);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_double_room;
    }

    /**
     * Returns false, so the base class does not show its floating window while this screen is
     * open.
     */
    @Override
    public boolean isShowFloatView() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainNtf(LoveRainNtfEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainGetRep(LoveRainRepEvent event) {//爱心雨，用户点击爱心
        LogUtils.i("multi_mai", "2人厅，爱心雨，onGetLoveRainGetRep--" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoveRainGetNtf(LoveGetRainNtfEvent event) {
        LogUtils.i("multi_mai", "2人厅，爱心雨，onGetLoveRainGetNtf--" + event);
    }

    @Override
    public void updateWindowCountDown() {
        super.updateWindowCountDown();
    }

    /**
     * Returns right away when all slots are full. Otherwise one ticket is spent in mode 2, and on
     * success a slot is requested with the game and position stored by UpMaiForWatchAdMgr. A
     * non-numeric game id raises NumberFormatException, which is caught and logged.
     */
    @Override
    public void upMaiForWatchAd() {
        super.upMaiForWatchAd();
        LogUtils.i("multi_mai", "语音房，看视频上麦，准备上麦-");
        if (maiIsFull()) {
            return;
        }
        try {
            updateTicket(this, 2, 1, new IListener() {
                @Override
                public void success() {
                    VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) (Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ.getNumber()), 0, Integer.parseInt(UpMaiForWatchAdMgr.getInstance().getGame().getGame_id()), mRoomId, UpMaiForWatchAdMgr.getInstance().getMike_position());
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls listener.success only when the ticket request succeeds and the listener is not null.
     * Errors show the server message and the listener is not called.
     */
    public static void updateTicket(Activity activity, int mode, int count, IListener listener) {

        VoiceRoomManager.newInstance().updateTicket(mode, count, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                LogUtils.i("multi_mai", "语音房，看视频上麦，消耗券-" + s);
                if (listener != null) {
                    listener.success();
                }

            }

            @Override
            public void onRequestError(int code, String msg) {
                LogUtils.i("multi_mai", "语音房，updateTicket,onRequestError-" + msg);
                ToastUtils.showToast("" + msg);
            }
        });
    }

    private void showFlowWindow() {
    }

    @Override
    public void updateCoinCount(long coin) {
    }

}
