/*
 * Runs the two-player matchmaking wait screen. initView reads the game settings from the launching
 * intent, sends a match request over the IM socket and starts a one-second timer. Each tick counts
 * the wait, resends the request while `flag` allows it, steps the three-dot animation and gives up
 * at 90 seconds. A failed match reply re-enables sending. A match notification builds a JSON
 * payload of players and game settings, plays a join animation, then after 500 ms opens the Cocos
 * or Unity game screen and finishes this one. The "isMaiDoubleActivity" preference, true from
 * initView or onRestart until onStop, decides whether notifications are acted on.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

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
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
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

public class MaiGameDoubleMachingActivity extends BaseAppActivity {

    /**
     * Runs `task` on the timer's own background thread; onDestroy cancels the timer.
     */
    Timer timer = new Timer();
    /**
     * Seconds waited so far, raised once per tick on the UI thread and compared with 90 for the
     * timeout.
     */
    private int recLen = 0;
    /**
     * Intent extra keys read in initView; GAME_DATA is instead the bundle key for the JSON payload
     * passed to the game screen.
     */
    public static final String GAME_ID = "GAME_ID";
    public static final String GAME_NAME = "GAME_NAME";
    public static final String GAME_POR_LAND = "GAME_POR_LAND";
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String GAME_PATH = "GAME_PATH";
    public static final String GAME_DATA = "GAME_DATA";
    public static final String GAME_HISTORY_SCORE = "GAME_HISTORY_SCORE";
    public static final String GAME_ENGINE_TYPE = "GAME_ENGINE_TYPE";
    public static final String GAME_IMAGE = "GAME_IMAGE";
    public static final String GAME_IS_TEAM = "GAME_IS_TEAM";
    public static final String GAME_VOICE = "GAME_VOICE";
    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";
    /**
     * These defaults are replaced in initView by getStringExtra, which yields null for any extra
     * the intent lacks.
     */
    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    /**
     * Its default matches the default given to getBooleanExtra, so a missing extra keeps sound on.
     */
    private boolean gameVoice = true;
    private String gameShowAd = "";
    /**
     * True while a new match request may be sent. sendMachongGame clears it, and only a non-zero
     * match reply sets it back, so at most one request is pending at a time.
     */
    private boolean flag = true;
    /**
     * Set from each player's mid in the notification loop and copied into that player's JSON
     * entry.
     */
    private boolean isRobot = false;

    @BindView(R.id.img_right_default)
    ImageView mImgRightDefault;

    @BindView(R.id.right_line_one)
    View mLineOne;

    @BindView(R.id.right_line_two)
    View mLineTwo;

    @BindView((R.id.img_match_success))
    ImageView mImgMatchSuccess;


    /**
     * Three dots in layout order; showMarqueeAnimation makes the first index+1 of them visible.
     */
    @BindViews({R.id.game_maching_double_dot_one, R.id.game_maching_double_dot_two, R.id.game_maching_double_dot_three})
    List<ImageView> mDotList;

    @BindView(R.id.longinHeadIcon_man)
    NetworkImageView mLonginHeadIconMan;

    @BindView(R.id.machingHeadIcon_man)
    NetworkImageView mMachingHeadIconMan;

    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.ll_right_head)
    LinearLayout llRightHead;
    @BindView(R.id.rl_left_head)
    RelativeLayout rlLeftHead;
    @BindView(R.id.rl_right_head)
    RelativeLayout rlRightHead;


    /**
     * Taken from AccountManager in initData or, if absent there, filled later by
     * iUserInfoCallback; its uid goes into the game payload.
     */
    UserInfo loginUser;

    /**
     * Held in fields so cancelMatchSuccessAnimation can stop them when the screen is destroyed.
     */
    private AnimatorSet animatorSetMid;
    private AnimatorSet animatorSetLeftRight;


    /**
     * Fires on the timer thread and moves its work to the UI thread, because it updates views and
     * state that the event handlers also use.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen++;
                    tvMachingTime.setText(String.format(Locale.getDefault(), "已等待%d秒", recLen));
                    // Resends only while the socket is up and no request is pending, so a
                    // disconnected start gets retried each second.
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                        if (flag) {
                            sendMachongGame();
                        }
                    }
                    // The exact check fires once, on the 90th tick, about 90 seconds after
                    // initView, since the first tick comes after 1 s; the cancel also finishes the
                    // screen.
                    if (recLen == 90) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        cancleMachongGame();
                    }
                    // mCount cycles 0, 1, 2: at 2 all three dots show, then it wraps to 0 and only
                    // the first dot shows on the next tick.
                    showMarqueeAnimation(mCount);
                    mCount++;
                    if (mCount == 3) {
                        mCount = 0;
                    }
                }
            });
        }
    };
    private int[] mRankRes = {R.drawable.ic_rank_state_bg_1, R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3, R.drawable.ic_rank_state_bg_4,
            R.drawable.ic_rank_state_bg_5, R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7, R.drawable.ic_rank_state_bg_8};
    /**
     * Dot phase for showMarqueeAnimation, kept in 0..2 by the tick.
     */
    private int mCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_double_maching_mai;
    }

    @Override
    protected void initView() {
        super.initView();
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
        // The best score is the larger of the intent value and the stored one, keyed by login uid
        // followed by gameId; e.g. uid "1001" and gameId "7" give key "10017", and intent 50 with
        // stored 80 gives 80, which is written back.
        gameHistoryScore = Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE, 0), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);
        // First request goes out at once when connected; otherwise the first timer tick retries
        // it.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            sendMachongGame();
        }
        // First tick after 1 s, then one every 1 s until the task or timer is cancelled.
        timer.schedule(task, 1000, 1000);
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_doubleMatch_layout);

        // Marks this screen as active so onGetGameMessageEvent acts on match notifications.
        SpApi.putBooleanByKey(this, "isMaiDoubleActivity", true);
    }

    /**
     * The centre badge shrinks to 10% and back over 315 ms after a 45 ms delay, while both heads
     * slide 138 px toward each other and back over 360 ms. Both sets run together and end before
     * the 500 ms delay that launches the game.
     */
    private void startMatchSuccessAnimation() {
        mImgMatchSuccess.setVisibility(View.VISIBLE);
        animatorSetMid = new AnimatorSet();
        ObjectAnimator animator1, animator2;
        animator1 = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleX", 1f, 0.1f, 1f);
        animator2 = ObjectAnimator.ofFloat(mImgMatchSuccess, "scaleY", 1f, 0.1f, 1f);
        animatorSetMid.playTogether(animator1, animator2);
        animatorSetMid.setDuration(315);
        animatorSetMid.setStartDelay(45);
        animatorSetMid.start();

        animatorSetLeftRight = new AnimatorSet();
        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(rlLeftHead, "translationX", 0f, 138f, 0f);
        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(rlRightHead, "translationX", 0f, -138f, 0f);
        animatorSetLeftRight.playTogether(animatorLeft, animatorRight);
        animatorSetLeftRight.setDuration(360);
        animatorSetLeftRight.start();
    }

    /**
     * The AnimatorSets exist only after a match, hence the null checks when this runs from
     * onDestroy.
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
        // Uses the cached user when present; otherwise it asks for the user's details
        // asynchronously, and iUserInfoCallback fills loginUser and the avatar later.
        loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            getStageInfo(loginUser.getUid());
        }

        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }

    }

    private void resetView(UserInfo userInfo) {
        mLonginHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        if (userInfo.getGender().equals("1")) {
        } else if (userInfo.getGender().equals("2")) {
        }
    }

    /**
     * A success with a non-null user stores it and draws its avatar; a failure only shows the
     * returned message.
     */
    private IUserInfoCallback iUserInfoCallback = new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                loginUser = userInfo;
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String s) {
            GameApplication.showToast(s);
        }
    };

    /**
     * Both source and destination ids are the login uid. The uid and gameId are parsed as numbers,
     * so a non-numeric value throws NumberFormatException.
     */
    private void sendMachongGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // Cleared before sending so later ticks do not resend until onGetGameMatchEvent sees a
            // failed reply.
            flag = false;
            SocketSendGame socketSendGame = new SocketSendGame();
            socketSendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setGameId(Integer.parseInt(gameId));
            socketSendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            IMService.sendManage().send(socketSendGame);
        }
    }

    /**
     * Sends the cancel request only when connected, but always finishes the screen.
     */
    private void cancleMachongGame() {
        ToastUtils.showToast("离开请求已发送");
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketCancleGame socketSendGame = new SocketCancleGame();
            socketSendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketSendGame.setGameId(Integer.parseInt(gameId));
            socketSendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(socketSendGame);
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Zero resources turn off the transition animation when this screen is covered or left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UMengEventUtil.onEvent(this,UMengEventUtil.UMengEvent.game_maching_double_exit);
        cancleMachongGame();
    }

    /**
     * Index 0 shows one dot, 1 shows two and 2 shows three; any other value leaves the dots as
     * they are.
     */
    public void showMarqueeAnimation(int index) {

        if (index == 0) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.INVISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isNeedRequestedOrientation() {
        return false;
    }

    /**
     * A reply with non-zero rcode re-enables sending so the next tick retries. A parse failure is
     * only printed, and `flag` then stays false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive chatReceive) {

        try {
            Platform.MsgPlfPkMatchRep msgPlfPkMatchRep = Platform.MsgPlfPkMatchRep.parseFrom(chatReceive.getChatData());
            if (msgPlfPkMatchRep.getRcode() != 0) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive chatReceive) {

        try {
            // The preference is set to true in initView and onRestart and false in onStop. Notifications that
            // arrive while this screen is stopped are dropped, so they cannot open a game.
            boolean isMaiDoubleActivity = SpApi.getBooleanByKey(this, "isMaiDoubleActivity", false);
            if (!isMaiDoubleActivity) {
                return;
            }
            Platform.MsgPlfPkMatchNtf msgPlfPkMatchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(chatReceive.getChatData());

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject=new JSONObject();
            // With at least two players, the first two uids are joined with a comma, e.g. "12,34".
            if (msgPlfPkMatchNtf.getInfoCount() > 1) {
                Log.e("tag", msgPlfPkMatchNtf.getInfo(0).getUid() + "," + msgPlfPkMatchNtf.getInfo(1).getUid());
                getStageInfo(msgPlfPkMatchNtf.getInfo(0).getUid() + "," + msgPlfPkMatchNtf.getInfo(1).getUid());
            }

            // Every player, including the local user, gets an entry in the JSON array. Only
            // entries whose uid differs from the login uid update the opponent display and SpApi.
            for (int i = 0; i < msgPlfPkMatchNtf.getInfoCount(); i++) {
                // The login uid string is parsed as an int for the comparison, so a non-numeric
                // uid throws and the outer catch drops the notification.
                if (msgPlfPkMatchNtf.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                    // Cancelling the TimerTask stops the counter, the resends and the 90-second
                    // timeout; the Timer itself lives until onDestroy.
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
                    SpApi.setGameUserId(String.valueOf(msgPlfPkMatchNtf.getInfo(i).getUid()));
                    SpApi.setGameUserName(msgPlfPkMatchNtf.getInfo(i).getName());
                    SpApi.setGameUserHead(msgPlfPkMatchNtf.getInfo(i).getHeadImage());
                    mMachingHeadIconMan.setVisibility(View.VISIBLE);
                    if (msgPlfPkMatchNtf.getInfo(i).getSex() == 1) {
                        mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                    } else {
                        mMachingHeadIconMan.setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfPkMatchNtf.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                    }
                }

                // A mid of zero marks the player as a robot.
                if (msgPlfPkMatchNtf.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }

                JSONObject jsonObject1 = new JSONObject();

                jsonObject1.put("uid", msgPlfPkMatchNtf.getInfo(i).getUid());
                jsonObject1.put("name", msgPlfPkMatchNtf.getInfo(i).getName());
                jsonObject1.put("sex", msgPlfPkMatchNtf.getInfo(i).getSex());
                jsonObject1.put("headImg", msgPlfPkMatchNtf.getInfo(i).getHeadImage());
                jsonObject1.put("isRobot", isRobot);
                jsonArray.put(jsonObject1);
            }
            // gameType is fixed to "2" here instead of the intent's value, and "userDate" carries
            // the player array built above.
            jsonObject.put("uid", loginUser.getUid());
            jsonObject.put("gameId", gameId);
            jsonObject.put("gameName", gameName);
            jsonObject.put("gameType", "2");
            jsonObject.put("gamePath", gamePath);
            jsonObject.put("screen_orientation", gameOrientation);
            jsonObject.put("gameScore", gameHistoryScore);
            jsonObject.put("userDate", jsonArray);
            jsonObject.put("gameVoice", gameVoice);
            jsonObject.put("fromGo", false);
            // The Cocos engine gets pkId as a string; the other engine gets the raw value.
            if ("cocos".equals(gameEngineType)) {
                jsonObject.put("pkId", String.valueOf(msgPlfPkMatchNtf.getId()));
            } else {
                jsonObject.put("pkId", msgPlfPkMatchNtf.getId());
            }
            jsonObject.put("host", msgPlfPkMatchNtf.getHost());
            jsonObject.put("ip", BaseAppRequest.URL_BASE_SERVER);
            // Kept final so the delayed handler below can read it.
            final JSONObject finalJsonObject = jsonObject;
            llRightHead.setVisibility(View.INVISIBLE);
            startMatchSuccessAnimation();
            // The Handler uses the current thread's looper, which is the main thread here, and the
            // 500 ms delay lets the join animation play before the game screen opens.
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_DATA, finalJsonObject.toString());
                    // Sets the "isGame" preference before either game screen starts.
                    SpApi.putBooleanByKey(MaiGameDoubleMachingActivity.this, "isGame", true);
                    if ("cocos".equals(gameEngineType)) {
                        // The Cocos path also stores the payload in DataApi in addition to passing
                        // it in the bundle.
                        DataApi.setGameData(finalJsonObject.toString());
                        gotoActivity(CocosAcvity.class, bundle);
                    } else {
                        gotoActivity(UnityActivity.class, bundle);
                    }
                    // Finishing removes this screen, so Back from the game does not return to
                    // matchmaking.
                    finish();
                    return false;
                }
            }).sendEmptyMessageDelayed(0, 500);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no tick runs against a destroyed screen.
        timer.cancel();
        cancelMatchSuccessAnimation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables notification handling when the screen comes back from being stopped.
        SpApi.putBooleanByKey(this, "isMaiDoubleActivity", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Notifications arriving while stopped are ignored by onGetGameMessageEvent.
        SpApi.putBooleanByKey(this, "isMaiDoubleActivity", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent finishActivityEvent) {
        finishActivityEvent.getFinishType();
    }

    private void getStageInfo(String info) {
    }
}
