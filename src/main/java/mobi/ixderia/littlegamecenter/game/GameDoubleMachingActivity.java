/*
 * Runs a two-player match-making screen: it reads game parameters from the launching intent, shows
 * the local player on the left and sends a match request over the IM socket. A one-second timer
 * updates an elapsed-seconds label, cycles three waiting dots, resends the request while flag is
 * true, and gives up after 90 ticks. When a match notification arrives through EventBus, the
 * opponent is shown on the right and both players are packed into a JSON payload. After 500 ms the
 * Cocos or Unity game activity opens and this one finishes. The "isDoubleActivity" preference is
 * true from initView until onDestroy, and notifications are ignored while it is false.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener; the listener is attached to the close button and the left
 * avatar, but onClick only reacts to iv_close.
 */
public class GameDoubleMachingActivity extends BaseAppActivity implements View.OnClickListener {

    //defaultlayout
    @BindView(R.id.iv_head_wear_left)
    ImageView iv_head_wear_left;
    @BindView(R.id.iv_head_wear_right)
    ImageView iv_head_wear_right;

    @BindView(R.id.game_maching_double_icon)
    NetworkImageView ivDoubleIcon;
    @BindView(R.id.game_maching_double_icon_name)
    TextView ivDoubleIconName;
    @BindViews({R.id.game_maching_double_dot_one, R.id.game_maching_double_dot_two, R.id.game_maching_double_dot_three})
    List<ImageView> mDotList;

    //matchlayout
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_maching_name)
    TextView tvMachingName;
    @BindView(R.id.tv_maching_location)
    TextView tvMachingLocation;
    @BindView(R.id.machingHeadIcon_man)
    NetworkImageView mMachingHeadIconMan;
    @BindView(R.id.iv_maching_sex)
    ImageView ivMachingSex;
    @BindView(R.id.ll_right_head)
    LinearLayout llRightHead;
    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.img_right_default)
    ImageView mImgRightDefault;

    //mine
    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;
    @BindView(R.id.iv_login_sex)
    ImageView ivLoginSex;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_loging_location)
    TextView tvLoginLocation;

    /**
     * Filled in initData from AccountManager's cached user, or later by iUserInfoCallback when no
     * cached user exists.
     */
    UserInfo loginUser;

    /**
     * The single timer that drives task once per second; onDestroy cancels it.
     */
    Timer timer = new Timer();

    /**
     * Seconds waited so far, incremented once per tick on the UI thread; reaching 90 cancels the
     * match and closes the screen.
     */
    private int recLen = 0;

    @BindView(R.id.img_match_success)
    ImageView mImgMatchSuccess;
    @BindView(R.id.tv_match_success)
    TextView tvMachingTitle;
    @BindView(R.id.rl_right_head)
    RelativeLayout rlRightHead;


    @BindView(R.id.rl_left_head)
    RelativeLayout rlLeftHead;

    @BindView(R.id.right_line_one)
    View mLineOne;
    @BindView(R.id.right_line_two)
    View mLineTwo;
    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    private boolean gameVoice = true;
    private String gameShowAd = "";
    /**
     * True means a match request still has to be sent: sendMachongGame clears it, and a non-zero
     * rcode in onGetGameMatchEvent sets it again so the next tick resends.
     */
    private boolean flag = true;
    /**
     * Reassigned for every player entry in onGetGameMessageEvent from getMid() == 0, so it only
     * holds the flag of the entry being processed.
     */
    private boolean isRobot = false;
    private String platform_cal;

    /**
     * GAME_DATA keys the JSON string handed to the game activity; the keys read in initView fill
     * the game fields above.
     */
    public static final String GAME_DATA = "GAME_DATA";
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String GAME_PATH = "GAME_PATH";
    public static final String GAME_IS_TEAM = "GAME_IS_TEAM";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_POR_LAND = "GAME_POR_LAND";
    public static final String GAME_ENGINE_TYPE = "GAME_ENGINE_TYPE";
    public static final String GAME_ROOM_ID = "GAME_ROOM_ID";
    public static final String GAME_IMAGE = "GAME_IMAGE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    public static final String GAME_WIN_CNT = "GAME_win_cnt";
    public static final String GAME_VOICE = "GAME_VOICE";
    public static final String GAME_STAGE_RANK = "GAME_stageRank";
    public static final String GAME_PLATFORM_CAL = "GAME_PLATFORM_CAL";
    private AnimatorSet animatorSetMid;
    private AnimatorSet animatorSetLeftRight;

    /**
     * Rank badges indexed by stage - 1, so stages 1 to 8 map to indexes 0 to 7; for example stage
     * 3 selects index 2, ic_rank_state_bg_3. getStageInfo skips stages outside 1 to 8, so the
     * index stays in bounds.
     */
    private int[] mRankRes = new int[]{
            R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4,
            R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};
    @BindView(R.id.iv_rank_left)
    ImageView ivRankLeft;
    @BindView(R.id.iv_rank_right)
    ImageView ivRankRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_double_maching_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // Views must be bound before any of the listeners or setters below touch them.
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra(GAME_ID);
        gameName = getIntent().getStringExtra(GAME_NAME);
        gameOrientation = getIntent().getStringExtra(GAME_POR_LAND);
        gameType = getIntent().getStringExtra(GAME_TYPE);
        gamePath = getIntent().getStringExtra(GAME_PATH);
        gameEngineType = getIntent().getStringExtra(GAME_ENGINE_TYPE);
        gameImage = getIntent().getStringExtra(GAME_IMAGE);
        gameVoice = getIntent().getBooleanExtra(GAME_VOICE, true);
        gameShowAd = getIntent().getStringExtra(GAME_SHOW_AD);
        platform_cal = getIntent().getStringExtra(GAME_PLATFORM_CAL);
        // The history score is the larger of the intent extra and the stored value keyed by login
        // uid joined with gameId; for example uid "1001" and game "7" give key "10017", and intent
        // 50 with stored 80 yields 80. Writing it back on the next line means this path only ever
        // raises the stored value.
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);
        mIvClose.setOnClickListener(this);
        mLonginHeadIconMan.setOnClickListener(this);
        // Sends at once only when the socket manager exists and the socket is logged in; otherwise
        // flag stays true and the first connected tick sends the request.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            sendMachongGame();
        }
        // First tick after one second, then one tick per second.
        timer.schedule(task, 1000, 1000);
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_doubleMatch_layout);
        // Marks this screen active so onGetGameMessageEvent will accept match notifications.
        SpApi.putBooleanByKey(this, "isDoubleActivity", true);
    }

    /**
     * Plays the match-found effect: the badge scales to 0.1 and back over 315 ms after a 45 ms
     * delay, while the two head blocks slide 138 px toward each other and back over 360 ms, so
     * both effects end by 360 ms, before the 500 ms delayed launch.
     */
    private void startMatchSuccessAnimation() {
        mImgMatchSuccess.setVisibility(View.VISIBLE);
        animatorSetMid = new AnimatorSet();
        ObjectAnimator mAnTime_arrow9 = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleX", 1f, 0.1f, 1f);
        ObjectAnimator mAnTime_arrow10 = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleY", 1f, 0.1f, 1f);
        animatorSetMid.playTogether(mAnTime_arrow9, mAnTime_arrow10);
        animatorSetMid.setDuration(315);
        animatorSetMid.setStartDelay(45);
        animatorSetMid.start();

        animatorSetLeftRight = new AnimatorSet();
        ObjectAnimator mAnTime_arrow11 = ObjectAnimator.ofFloat(rlLeftHead, "translationX", 0, 138, 0);
        ObjectAnimator mAnTime_arrow12 = ObjectAnimator.ofFloat(rlRightHead, "translationX", 0, -138, 0);
        animatorSetLeftRight.playTogether(mAnTime_arrow11, mAnTime_arrow12);
        animatorSetLeftRight.setDuration(360);
        animatorSetLeftRight.start();
    }

    /**
     * Stops both animator sets; the null checks are needed because the sets exist only after
     * startMatchSuccessAnimation has run.
     */
    private void cancelMatchSuccessAnimation() {
        mImgMatchSuccess.clearAnimation();
        rlLeftHead.clearAnimation();
        rlRightHead.clearAnimation();
        if (animatorSetMid != null) {
            animatorSetMid.cancel();
        }
        if (animatorSetLeftRight != null) {
            animatorSetLeftRight.cancel();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loginUser = AccountManager.newInstance().getLoginUser();
        // With a cached user the badges and left profile are filled at once; otherwise only the
        // profile is filled, by the callback.
        if (loginUser != null) {
            getStageInfo(loginUser.getUid());
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
    }

    /**
     * Expects a non-null user; fills the game icon and name plus the local player's avatar,
     * headwear, name, and location followed by constellation.
     */
    private void resetView(UserInfo userInfo) {
        Glide.with(this).load(gameImage).into(ivDoubleIcon);
        ivDoubleIconName.setText(gameName);
        //左侧显示
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        Glide.with(this).load(userInfo.getHeadwear()).into(iv_head_wear_left);
        // Gender "1" selects the male icon and "2" the female icon; any other value leaves the
        // icon as laid out.
        if (userInfo.getGender().equals("1")) {
            ivLoginSex.setBackgroundResource(R.drawable.mine_info_man);
        } else if (userInfo.getGender().equals("2")) {
            ivLoginSex.setBackgroundResource(R.drawable.mine_info_feman);
        }
        tvLoginName.setText(userInfo.getNickname());
        tvLoginLocation.setText(userInfo.getLocation() + "  " + userInfo.getConstellation());
    }

    /**
     * 发送匹配游戏
     */
    private void sendMachongGame() {
        // Same connection guard as the callers, so a disconnected socket sends nothing and leaves
        // flag unchanged.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // Cleared before sending so the timer does not resend while a reply is pending.
            flag = false;
            SocketSendGame sendGame = new SocketSendGame();
            // Source and destination are both the local uid, and gameId must be a numeric string
            // for the parse below.
            sendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            sendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            sendGame.setGameId(Integer.parseInt(gameId));
            sendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ_VALUE);
            IMService.sendManage().send(sendGame);
        }
    }

    /**
     * Sends the cancel request only when connected, but finishes the activity either way.
     */
    private void cancleMachongGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketCancleGame sendGame = new SocketCancleGame();
            sendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            sendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            sendGame.setGameId(Integer.parseInt(gameId));
            sendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ_VALUE);
            IMService.sendManage().send(sendGame);
        }
        finish();
    }

    /**
     * 游戏计时
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {  //需要做的事:发送消息
                    recLen++;
                    tvMachingTime.setText(String.format(Locale.getDefault(), "已等待%d秒", recLen));
                    // Resends only when connected and flag has been set back to true, for example
                    // after a failed match reply.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        if (flag) {
                            sendMachongGame();
                        }
                    }
                    // Exactly at the 90th tick the user is told no player was found and the match
                    // is cancelled, which finishes the screen; onDestroy then cancels the timer.
                    if (recLen == 90) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        cancleMachongGame();
                    }
                    // mCount cycles 0, 1, 2 and back to 0, so ticks 1, 2, 3 and 4 show one, two,
                    // three and then one dot.
                    showMarqueeAnimation(mCount);
                    mCount++;
                    if (mCount == 3) {
                        mCount = 0;
                    }
                }
            });
        }
    };
    /**
     * Position in the three-step dot cycle, kept in the range 0 to 2 by the tick.
     */
    private int mCount = 0;

    /**
     * 获取用户段位信息
     *
     * @param uids
     */
    private void getStageInfo(String uids) {
        // Skips the request when either the uid list or gameId is empty; uids may be one uid or
        // two joined by a comma.
        if (!TextUtils.isEmpty(uids) && !TextUtils.isEmpty(gameId)) {
            GameManager.newInstance().getSysLevelStageInfo(gameId, uids, new IBaseRequestCallback<List<StageInfo>>() {
                @Override
                public void onRequestSuccess(List<StageInfo> data) {
                    if (data != null) {
                        // Results are applied by position: entry 0 sets the left badge and entry 1
                        // the right badge. A null entry or a stage outside 1 to 8 leaves that
                        // badge unchanged.
                        for (int i = 0; i < data.size(); i++) {
                            StageInfo stageInfo = data.get(i);
                            if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                                switch (i) {
                                    case 0:
                                        ivRankLeft.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);

                                        break;
                                    case 1:
                                        ivRankRight.setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);

                                        break;
                                    default:
                                        // A third entry ends the callback, so entries after index
                                        // 1 are never read.
                                        return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button acts: it logs the exit event, stops any match-found animation and
        // cancels the match.
        switch (v.getId()) {
            case R.id.iv_close:
                UMengEventUtil.onEvent(GameDoubleMachingActivity.this, UMengEventUtil.UMengEvent.game_maching_double_exit);
                cancelMatchSuccessAnimation();
                cancleMachongGame();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the exit event and sends the cancel request to the server as the screen closes.
        super.onBackPressed();
        UMengEventUtil.onEvent(GameDoubleMachingActivity.this, UMengEventUtil.UMengEvent.game_maching_double_exit);
        cancleMachongGame();
    }

    /**
     * 步长动画
     */
    public void showMarqueeAnimation(int mCurrentPosition) {
        // Position 0 shows one dot, 1 shows two and 2 shows all three; other values leave the dots
        // as they are.
        if (mCurrentPosition == 0) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.INVISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (mCurrentPosition == 1) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (mCurrentPosition == 2) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏匹配返回消息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive chatGameMatchReceive) {
        try {
            // The reply to a match request: rcode 0 means the request was accepted and the screen
            // waits for a match notification. Any other code sets flag so the next tick resends. A
            // parse failure is only printed and leaves flag unchanged.
            Platform.MsgPlfPkMatchRep rsp = Platform.MsgPlfPkMatchRep.parseFrom(chatGameMatchReceive.getChatData());
            if (rsp.getRcode() == 0) {
                return;
            } else {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对方消息返回回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive chatGameMatchReceive) {
        try {
            // Notifications are dropped when no matching screen is active, so they do not rebuild
            // a closed screen.
            boolean isDoubleActivity = SpApi.getBooleanByKey(GameDoubleMachingActivity.this, "isDoubleActivity", false);
            if (!isDoubleActivity) {
                return;
            }

            Platform.MsgPlfPkMatchNtf rsp = Platform.MsgPlfPkMatchNtf.parseFrom(chatGameMatchReceive.getChatData());
            tvMachingTitle.setText("匹配成功");
            mIvClose.setVisibility(View.INVISIBLE);
            JSONArray mJsonArray = new JSONArray();
            final JSONObject jsonObject = new JSONObject();
            // With at least two players, asks for both rank badges using the first two uids joined
            // by a comma, in the order the server sent them.
            if (rsp.getInfoCount() > 1) {
                getStageInfo(rsp.getInfo(0).getUid() + "," + rsp.getInfo(1).getUid());
            }
            for (int i = 0; i < rsp.getInfoCount(); i++) {
                // Any entry whose uid differs from the local login uid is treated as the opponent;
                // the local uid string is parsed as an int for the comparison.
                if (rsp.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                    // Stops the waiting tick so the counter, resends and 90-second timeout end;
                    // the Timer object itself is cancelled in onDestroy.
                    if (task != null) {
                        task.cancel();
                    }
                    mImgRightDefault.setVisibility(View.INVISIBLE);
                    mLineOne.setVisibility(View.INVISIBLE);
                    mLineTwo.setVisibility(View.INVISIBLE);
                    mDotList.get(0).setVisibility(View.INVISIBLE);
                    mDotList.get(1).setVisibility(View.INVISIBLE);
                    mDotList.get(2).setVisibility(View.INVISIBLE);
                    rlRightHead.setVisibility(View.VISIBLE);
                    tvMachingName.setVisibility(View.VISIBLE);
                    ivMachingSex.setVisibility(View.VISIBLE);
                    tvMachingLocation.setVisibility(View.VISIBLE);
                    // The opponent's id, name and head image are stored through SpApi.
                    SpApi.setGameUserId(String.valueOf(rsp.getInfo(i).getUid()));
                    SpApi.setGameUserName(rsp.getInfo(i).getName());
                    SpApi.setGameUserHead(rsp.getInfo(i).getHeadImage());
                    // Sex 1 shows the male icon and any other value the female icon; avatar and
                    // headwear are loaded the same way in both branches.
                    if (rsp.getInfo(i).getSex() == 1) {
                        mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(rsp.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                        Glide.with(this).load(rsp.getInfo(i).getHeadwear()).into(iv_head_wear_right);
                        ivMachingSex.setBackgroundResource(R.drawable.mine_info_man);
                    } else {
                        mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(rsp.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                        Glide.with(this).load(rsp.getInfo(i).getHeadwear()).into(iv_head_wear_right);
                        ivMachingSex.setBackgroundResource(R.drawable.mine_info_feman);
                    }
                    tvMachingName.setText(rsp.getInfo(i).getName());
                    tvMachingLocation.setText(rsp.getInfo(i).getLocaltion() + " " + rsp.getInfo(i).getConstellation());

                }
                // A mid of 0 marks the entry as a robot, and each player object records its own
                // flag.
                if (rsp.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                // Every player, the local one included, is added to the array in server order.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("uid", rsp.getInfo(i).getUid());
                jsonObject1.put("name", rsp.getInfo(i).getName());
                jsonObject1.put("sex", rsp.getInfo(i).getSex());
                jsonObject1.put("headImg", rsp.getInfo(i).getHeadImage());
                jsonObject1.put("isRobot", isRobot);
                mJsonArray.put(jsonObject1);
            }
            // The uid is the login uid, so this works even if initData's user callback has not
            // returned yet.
            jsonObject.put("uid", AccountManager.newInstance().getLoginUid());
            // The payload carries the game settings from the intent, the merged history score, the
            // player array under "userDate", the match id as a string and the host from the
            // notification.
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("gameType", gameType);
            jsonObject.put("gamePath", gamePath);
            jsonObject.put("screen_orientation", gameOrientation);
            jsonObject.put("gameScore", gameHistoryScore);
            jsonObject.put("userDate", mJsonArray);
            jsonObject.put("gameVoice", gameVoice);
            jsonObject.put("fromGo", false);
            jsonObject.put("pkId", String.valueOf(rsp.getId()));
            jsonObject.put("platform_cal", platform_cal);
            jsonObject.put("host", rsp.getHost());
            jsonObject.put("ip", BaseAppRequest.URL_BASE_SERVER);
            // Hides the right-side waiting block now that the opponent's head block is shown.
            llRightHead.setVisibility(View.INVISIBLE);

            startMatchSuccessAnimation();

            final JSONObject gameData = jsonObject;
            // Created on the main thread, which ThreadMode.MAIN guarantees, so handleMessage runs
            // there after the 500 ms delay set below, once the 360 ms animation has finished.
            Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    final Bundle bundle1 = new Bundle();
                    bundle1.putString(GAME_DATA, gameData.toString());
                    // Flags that a game is being launched before switching activities.
                    SpApi.putBooleanByKey(GameDoubleMachingActivity.this, "isGame", true);

                    // Cocos games also get the payload through DataApi; any other engine type
                    // opens the Unity activity with only the bundle.
                    if ("cocos".equals(gameEngineType)) {
                        DataApi.setGameData(gameData.toString());
                        gotoActivity(CocosAcvity.class, bundle1);
                    } else {
                        gotoActivity(UnityActivity.class, bundle1);
                    }
                    // Closing the match screen makes onDestroy clear "isDoubleActivity", so later
                    // notifications are ignored.
                    finish();
                    return false;
                }
            });
            mHandler.sendEmptyMessageDelayed(0, 500);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息的回调接口
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                loginUser = userInfo;
                resetView(loginUser);
            }
        }

        @Override
        public void getUserInfoFailed(String errMsg) {
            GameApplication.showToast(errMsg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks and resends; clearing the flag stops
        // onGetGameMessageEvent from acting once this screen is gone.
        super.onDestroy();
        timer.cancel();
        cancelMatchSuccessAnimation();
        SpApi.putBooleanByKey(this, "isDoubleActivity", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent onLineAction) {
        onLineAction.getFinishType();
    }

}
