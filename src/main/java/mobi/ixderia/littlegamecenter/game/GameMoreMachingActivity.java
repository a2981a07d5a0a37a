/*
 * Runs the waiting screen for a multi-player match: it asks the socket server for a match, counts
 * the seconds spent waiting, and when a match notification arrives it shows the other players'
 * avatars and then starts the game in a Cocos or Unity screen. initView reads the game settings
 * from the intent, sends the first match request and starts a one-second timer. The timer resends
 * the request while flag allows it and gives up at 90 seconds. Event bus handlers drive the rest:
 * a rejected match reply re-arms flag, and a match notification schedules the avatar display at 2
 * s and the game start 1.5 s after that through mHandler. The shared preference "isMoreActivity"
 * is true from initView until onDestroy and gates the notification handler.
 */
package mobi.ixderia.littlegamecenter.game;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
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
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameMoreMachingActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.longinHeadIcon)
    NetworkImageView mLonginHeadIcon;
    /**
     * Seven avatar slots, in the order set by the view binding; startMoreMatchAnimation uses a
     * player's index in the notification as the slot index, so only the first seven entries can be
     * shown.
     */
    @BindViews({R.id.head_first, R.id.head_second, R.id.head_third, R.id.head_four, R.id.head_five, R.id.head_six, R.id.head_sevent})
    List<NetworkImageView> mMoreMatchList;
    @BindView(R.id.tv_match_success)
    TextView tvMachingTitle;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;

    @BindView(R.id.rank_view)
    RankImageView rankImageView;


    private ScaleAnimation scaleAnimation;


    private String gameId = "";
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    /**
     * Best known score, the larger of the intent value and the value stored for this user and
     * game; passed to the game as gameScore.
     */
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private String gameImage = "";
    private boolean gameVoice = true;
    private String gameShowAd = "";
    UserInfo loginUser;
    /**
     * True when a match request may be sent. sendMachongGame clears it and a match reply with a
     * nonzero rcode sets it again, so the timer resends only after a rejected request or while the
     * first send could not go out, not on every tick.
     */
    private boolean flag = true;
    //是否自动开启、静音
    private CheckedTextView mTvSpeaker;
    private CheckedTextView mTvMicro;
    private RippleBackground rippleBackground;

    /**
     * Scratch value for goingActivity, set per player to true when that player's mid is 0.
     */
    private boolean isRobot = false;

    /**
     * Runs task once a second on its own thread; onDestroy cancels it.
     */
    Timer timer = new Timer();
    /**
     * Seconds waited, raised by one on each tick.
     */
    private int recLen = 0;
    /**
     * Each tick moves to the UI thread because it changes views and reads flag, which the
     * main-thread event handlers also change.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    recLen++;

                    tvMachingTime.setText(String.format(Locale.getDefault(), "已等待%d秒", recLen));
                    if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus() && flag) {
                        sendMachongGame();
                    }
                    // After 90 ticks the search is abandoned: the first tick comes one second
                    // after initView, so this is about 90 seconds in. The server is told to cancel
                    // and the screen closes.
                    if (recLen == 90) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        cancleMachongGame();
                        finish();
                    }
                }
            });
        }
    };
    /**
     * Text values from the stored game row; goingActivity parses both as integers for the game
     * data.
     */
    private String win_cnt;
    private String stageRank;

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        //缩放动画
        scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);

        rippleBackground = (RippleBackground) findViewById(R.id.wave);
        mTvSpeaker = (CheckedTextView) findViewById(R.id.ctv_speaker);
        mTvMicro = (CheckedTextView) findViewById(R.id.ctv_micro);
        mTvSpeaker.setOnClickListener(this);
        mTvMicro.setOnClickListener(this);

        // An extra the intent lacks is null here; a gameImage equal to "pk" turns off both match
        // and cancel requests.
        gameId = getIntent().getStringExtra("GAME_ID");
        gameName = getIntent().getStringExtra("GAME_NAME");
        gameOrientation = getIntent().getStringExtra("GAME_POR_LAND");
        gameType = getIntent().getStringExtra("GAME_TYPE");
        gamePath = getIntent().getStringExtra("GAME_PATH");
        gameEngineType = getIntent().getStringExtra("GAME_ENGINE_TYPE");
        gameImage = getIntent().getStringExtra("GAME_IMAGE");
        gameVoice = getIntent().getBooleanExtra("GAME_VOICE", true);
        gameShowAd = getIntent().getStringExtra("GAME_SHOW_AD");
        // The stored key is the login uid followed by the game id, so uid "1001" and game "7" give
        // the key "10017". The larger of the intent's score and the stored score is kept and
        // written back, so this step never lowers the stored value.
        gameHistoryScore = Math.max(getIntent().getIntExtra("GAME_HISTORY_SCORE", 0), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);

        // The game must already be stored in the default Realm: findFirst gives null when no row
        // matches, and the next line reads from the result.
        GameList gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", gameId).findFirst();
        win_cnt = gameList.getWin_cnt();
        stageRank = gameList.getStageRank();

        mIvClose.setOnClickListener(this);
        // The first request goes out at once instead of waiting for the first timer tick.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            sendMachongGame();
        }
        // First tick one second from now, then one every second.
        timer.schedule(task, 1000, 1000);
        rippleBackground.startRippleAnimation();

        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_multiMatch_layout);
        // Marks this screen as active so that onGetGameMessageEvent handles match notifications;
        // onDestroy clears the mark.
        SpApi.putBooleanByKey(this,"isMoreActivity",true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the cached login user if there is one, otherwise fetches it; both paths end in
        // resetView.
        loginUser = AccountManager.newInstance().getLoginUser();
        tvGameName.setText(gameName);
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
        mTvSpeaker.setCheckMarkDrawable(R.drawable.select_speaker);
        mTvMicro.setCheckMarkDrawable(R.drawable.select_micro);
        // A stored state of 2 means on and any other value means off, matching what onClick
        // stores; with no stored state both toggles start off.
        if (VoiceMgr.getInstance().quary() != null) {
            if (VoiceMgr.getInstance().quary().isSpeaker_state() == 2) {
                mTvSpeaker.setSelected(true);
            } else {
                mTvSpeaker.setSelected(false);
            }
            if (VoiceMgr.getInstance().quary().isMike_state() == 2) {
                mTvMicro.setSelected(true);
            } else {
                mTvMicro.setSelected(false);
            }
        } else {
            mTvSpeaker.setSelected(false);
            mTvMicro.setSelected(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_more_maching_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing reports the exit, asks the server to cancel the search and closes the
                // screen.
                UMengEventUtil.onEvent(GameMoreMachingActivity.this, UMengEventUtil.UMengEvent.game_maching_more_exit);
                cancleMachongGame();
                finish();
                break;
            case R.id.ctv_speaker:
                LogUtils.i("multi_mai", "dianji-speaker");
                mTvSpeaker.setSelected(!mTvSpeaker.isSelected());//开启与关闭扬声器
                // The speaker toggle drives VoiceMgr's control of the other players' audio and
                // stores the new state for the login uid as 2 for on or 1 for off.
                VoiceMgr.getInstance().controlOtherMai(mTvSpeaker.isSelected());
                MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
                mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
                mikeSpeakerData.setSpeaker_state(mTvSpeaker.isSelected() ? 2 : 1);
                VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData, false, false);
                break;
            case R.id.ctv_micro:
                LogUtils.i("multi_mai", "dianji-speaker");
                mTvMicro.setSelected(!mTvMicro.isSelected());//开启与关闭麦克风
                // The microphone toggle does the same for the player's own audio, stored as
                // mike_state; the insertOrUpdate flags differ from the speaker case.
                VoiceMgr.getInstance().controlSelfMai(mTvMicro.isSelected());
                MikeSpeakerData mikeSpeakerData_ = new MikeSpeakerData();
                mikeSpeakerData_.setUid(AccountManager.newInstance().getLoginUid());
                mikeSpeakerData_.setMike_state(mTvMicro.isSelected() ? 2 : 1);
                VoiceMgr.getInstance().insertOrUpdate(mikeSpeakerData_, true, false);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the exit is reported and the server is asked
        // to cancel the search.
        super.onBackPressed();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_maching_more_exit);
        cancleMachongGame();

    }

    /**
     * Sends a match request for gameId, with the login uid as both source and destination, and
     * clears flag so the timer holds off until a rejected reply re-arms it. Does nothing when
     * gameImage is "pk" or the socket is not logged in; gameId and the uid must parse as numbers.
     */
    private void sendMachongGame() {
        if (gameImage.equals("pk")) {
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            flag = false;
            SocketSendGame SocketSendGame = new SocketSendGame();
            SocketSendGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            SocketSendGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            SocketSendGame.setGameId(Integer.parseInt(gameId));
            SocketSendGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            IMService.sendManage().send(SocketSendGame);
        }
    }

    /**
     * Sends the cancel request the same way and shows the progress dialog, which
     * onConnectStateChangeEvent dismisses on a finish event of type 300. It is skipped under the
     * same conditions as sendMachongGame.
     */
    private void cancleMachongGame() {
        if (gameImage.equals("pk")) {
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            showProgressDialog();
            SocketCancleGame socketCancleGame = new SocketCancleGame();
            socketCancleGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketCancleGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketCancleGame.setGameId(Integer.parseInt(gameId));
            socketCancleGame.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(socketCancleGame);
        }
    }

    /**
     * Used by initData when there is no cached login user: a non-null user is cached and fills the
     * header, while a failure only shows the error text.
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
        public void getUserInfoFailed(String error) {
            GameApplication.showToast(error);
        }
    };

    private void resetView(UserInfo userInfo) {
        // Shows the user's avatar in the header, then requests this game's rank for the user.
        mLonginHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
        getStageInfo(userInfo.getUid());
    }


    /**
     * Asks for the player's stage in this game and shows the stage of the first entry in the rank
     * view. An empty list leaves the rank view as it was, and errors are only logged. Skipped when
     * the uid or gameId is empty.
     */
    private void getStageInfo(String uid) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(gameId))
            GameManager.newInstance().getSysLevelStageInfo(gameId, uid, new IBaseRequestCallback<List<StageInfo>>() {
                @Override
                public void onRequestSuccess(List<StageInfo> stageInfos) {
                    if (stageInfos != null && stageInfos.size() > 0) {
                        StageInfo stageInfo = stageInfos.get(0);
                        rankImageView.setRankImage(stageInfo.getStage());
                    }
                }

                @Override
                public void onRequestError(int code, String msg) {
                    LogUtils.e(msg);
                }
            });
    }

    /**
     * Shows the other matched players and schedules the game start 1.5 seconds later. The slot
     * index is the player's index in the notification, so the player's own entry leaves its slot
     * hidden: with players [A, self, B], slots 0 and 2 are shown. Sex 1 gets a blue border and any
     * other value a pink one.
     */
    public void startMoreMatchAnimation(final Platform.MsgPlfPkMatchNtf pkMatchReq) {

        // Holds 0 to n-1, so lsit.get(i) is just i.
        List<Integer> lsit = new ArrayList<>();
        lsit.clear();
        for (int i = 0; i < pkMatchReq.getInfoList().size(); i++) {
            lsit.add(i);
        }
        // All seven slots are hidden first so that none stays visible from an earlier call.
        for (int i = 0; i < 7; i++) {
            mMoreMatchList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < lsit.size(); i++) {
            // Compares the notification's uid with the login uid parsed as an int.
            if (pkMatchReq.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                // Entries from index 7 on have no slot and are skipped.
                if (i < 7) {
                    mMoreMatchList.get(lsit.get(i)).setVisibility(View.VISIBLE);

                    if (pkMatchReq.getInfo(i).getSex() == 1) {
                        mMoreMatchList.get(lsit.get(i))
                                .setBorderColor(Color.parseColor("#3893f7"));
                        mMoreMatchList.get(lsit.get(i))
                                .setImageWithUrl(PictureUtil.getAvatarUrl(pkMatchReq.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                    } else {
                        mMoreMatchList.get(lsit.get(i))
                                .setBorderColor(Color.parseColor("#ec5d93"));
                        mMoreMatchList.get(
                                lsit.get(i)).setImageWithUrl(PictureUtil.getAvatarUrl(pkMatchReq.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                    }
                }
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goingActivity(pkMatchReq);
            }
        }, 1500);
    }


    /**
     * Handles the server's reply to a match request on the main thread. A nonzero rcode re-arms
     * flag so the next tick sends a new request; a zero rcode leaves flag false while the
     * notification is awaited. Parse failures are only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive event) {

        try {
            Platform.MsgPlfPkMatchRep matchRep = Platform.MsgPlfPkMatchRep.parseFrom(event.getChatData());
            if (matchRep.getRcode() != 0) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Created with the activity on the main thread; it carries the delayed match steps that
     * onDestroy removes.
     */
    private Handler mHandler = new Handler();

    /**
     * Handles a match notification: it sets the title to success, shows the avatars after 2
     * seconds, which starts the game 1.5 seconds later, and hides all slots after 10 seconds. For
     * a notification at t=0, the avatars appear at 2 s and the game starts at 3.5 s.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive event) {

        try {
            // The mark lives in shared preferences, set in initView and cleared in onDestroy, so a
            // notification that arrives after the screen closes is ignored.
            boolean isMoreActivity = SpApi.getBooleanByKey(this,"isMoreActivity",false);
            if(!isMoreActivity){
                return;
            }
            final Platform.MsgPlfPkMatchNtf pkMatchReq = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
            tvMachingTitle.setText("匹配成功");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMoreMatchAnimation(pkMatchReq);

                }
            }, 2000);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 7; i++) {
                        mMoreMatchList.get(i).setVisibility(View.GONE);
                    }
                }
            }, 10000);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Builds the game start data as JSON, passes it in the GAME_DATA extra to the Cocos or Unity
     * screen according to gameEngineType, and closes this screen. Each player entry carries uid,
     * name, sex, head image and isRobot. Any exception, such as a win_cnt that is not a number, is
     * printed and the game does not start.
     */
    private void goingActivity(Platform.MsgPlfPkMatchNtf pkMatchReq) {
        try {

            JSONArray userDate = new JSONArray();
            JSONObject json = new JSONObject();
            for (int i = 0; i < pkMatchReq.getInfoCount(); i++) {
                if (pkMatchReq.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("uid", pkMatchReq.getInfo(i).getUid());
                jsonObj.put("name", pkMatchReq.getInfo(i).getName());
                jsonObj.put("sex", pkMatchReq.getInfo(i).getSex());
                jsonObj.put("headImg", pkMatchReq.getInfo(i).getHeadImage());
                jsonObj.put("isRobot", isRobot);

                userDate.put(jsonObj);
            }
            // loginUser must be set by now, either from the cache or from the callback.
            json.put("uid", loginUser.getUid());
            json.put("gameId", gameId);
            json.put("gameName", gameName);
            json.put("gameType", gameType);
            // pkId is written again below, and that later put replaces this value.
            json.put("pkId", pkMatchReq.getId());
            json.put("gamePath", gamePath);
            json.put("screen_orientation", gameOrientation);
            json.put("gameScore", gameHistoryScore);
            json.put("win_cnt",Integer.parseInt(win_cnt));
            json.put("stageRank",Integer.parseInt(stageRank));
            json.put("userDate", userDate);
            json.put("gameVoice", gameVoice);
            json.put("fromGo", false);
            // Cocos receives pkId as a string, while other engines receive the number from the
            // notification.
            if ("cocos".equals(gameEngineType)) {
                json.put("pkId", String.valueOf(pkMatchReq.getId()));
            } else {
                json.put("pkId", pkMatchReq.getId());
            }
            json.put("host",pkMatchReq.getHost());
            json.put("ip", BaseAppRequest.URL_BASE_SERVER);
            Bundle gameData = new Bundle();
            gameData.putString("GAME_DATA", json.toString());
            SpApi.putBooleanByKey(GameMoreMachingActivity.this, "isGame", true);
            if ("cocos".equals(gameEngineType)) {
                // Cocos also gets the same JSON through DataApi, in addition to the extra.
                DataApi.setGameData(json.toString());
                gotoActivity(CocosAcvity.class, gameData);

            } else {
                gotoActivity(UnityActivity.class, gameData);
            }
            // Closing after the game starts runs onDestroy, which clears the active mark.
            finish();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no tick touches views or sends requests after the screen closes.
        timer.cancel();
        // Drops the pending avatar, hide and game-start steps of a match so a closed screen starts no game.
        mHandler.removeCallbacksAndMessages(null);
        // With the mark cleared, onGetGameMessageEvent ignores later match notifications.
        SpApi.putBooleanByKey(this,"isMoreActivity",false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        // Dismisses the dialog opened by cancleMachongGame when a finish event of type 300
        // arrives; other types are ignored.
        if (event.getFinishType() == 300) {
            dismissProgressDialog();
        }
    }

}
