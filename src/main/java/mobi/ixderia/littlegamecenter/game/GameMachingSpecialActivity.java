/*
 * Shows a short waiting screen and then launches the Cocos game activity for the current user
 * alone. initView reads the game parameters from the launching Intent, keeps the best known score,
 * and starts a one-second Timer and the ripple animation. initData shows the user's avatar and
 * rank and syncs the speaker and microphone toggles with VoiceMgr. Each timer tick updates the
 * waiting label and, from the second tick on, calls goingActivity, which builds a JSON payload and
 * 500 ms later starts CocosAcvity with it and finishes; onDestroy cancels the timer.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RippleBackground;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMachingSpecialActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initView; GAME_DATA is instead the bundle key under which the
     * built JSON payload is passed on to CocosAcvity.
     */
    public static final String GAME_ID="GAME_ID";

    public static final String GAME_NAME="GAME_NAME";
    public static final String GAME_POR_LAND ="GAME_POR_LAND";
    public static final String GAME_TYPE="GAME_TYPE";
    public static final String GAME_PATH="GAME_PATH";
    public static final String GAME_HISTORY_SCORE="GAME_HISTORY_SCORE";
    public static final String GAME_IMAGE="GAME_IMAGE";
    public static final String GAME_VOICE="GAME_VOICE";
    public static final String GAME_ENGINE_TYPE="game_engine_type";
    public static final String GAME_IS_TEAM="GAME_IS_TEAM";
    public static final String GAME_ROOM_ID="GAME_ROOM_ID";
    public static final String GAME_SHOW_AD="GAME_SHOW_AD";
    public static final String GAME_DATA="GAME_DATA";
    /**
     * Set in initData from AccountManager or later by iUserInfoCallback; goingActivity falls back
     * to it when AccountManager returns no logged-in user.
     */
    UserInfo loginUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_more_maching_new;
    }

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_machingtime)
    TextView tvMachingTime;
    @BindView(R.id.longinHeadIcon)
    NetworkImageView mLonginHeadIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_match_success)
    TextView tvMachingTitle;
    @BindView(R.id.rank_view)
    RankImageView rankImageView;//用户等级显示

    private String gameId ="";
    private String gameName ="";

    private String gameOrientation ="";

    private String gameType ="";

    private String gamePath ="";
    private int gameHistoryScore=0;
    private String gameEngineType ="";

    private String gameImage ="";

    private boolean gameVoice =true;

    private boolean isTeam =false;
    private String roomId ="";

    private String gameShowAd ="";

    /**
     * Stays true until goingActivity has found a user and begun building the launch payload.
     */
    private boolean flag =true;

    private boolean isRobot =false;


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        scaleAnimation=new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);

        rippleBackground=(RippleBackground)findViewById(R.id.wave);

        gameId = getIntent().getStringExtra(GAME_ID);

        gameName = getIntent().getStringExtra(GAME_NAME);

        gameOrientation =getIntent().getStringExtra(GAME_POR_LAND);

        gameType =getIntent().getStringExtra(GAME_TYPE);

        gamePath =getIntent().getStringExtra(GAME_PATH);

        gameEngineType =getIntent().getStringExtra(GAME_ENGINE_TYPE);

        gameImage = getIntent().getStringExtra(GAME_IMAGE);

        gameVoice =getIntent().getBooleanExtra(GAME_VOICE,true);

        isTeam=getIntent().getBooleanExtra(GAME_IS_TEAM,false);

        gameShowAd =getIntent().getStringExtra(GAME_SHOW_AD);

        // The room id is read only for team games; otherwise it keeps its empty default, which is
        // still sent as roomId in the payload.
        if(isTeam){
            roomId =getIntent().getStringExtra(GAME_ROOM_ID);
        }

        // The score is the larger of the passed-in score and the one stored under the login uid
        // joined with the game id, and it is written back so this path never lowers the stored
        // value; for example uid 1001, game 7, passed 120 and stored 150 give key 10017 and score
        // 150.
        gameHistoryScore=Math.max(getIntent().getIntExtra(GAME_HISTORY_SCORE,0), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid()+gameId,0));
        SpApi.putIntByKey(this,AccountManager.newInstance().getLoginUid()+gameId,gameHistoryScore);

        mIvClose.setOnClickListener(this);
        // The first tick comes after one second and then one every second; a TimerTask can be
        // scheduled only once, and onDestroy cancels this Timer.
        timer.schedule(task, 1000, 1000);
        rippleBackground.startRippleAnimation();
        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.visit_multiMatch_layout);
        // The speaker and microphone toggles are looked up here instead of being bound by
        // ButterKnife, and must be set before initData gives them drawables and states.
        mTvSpeaker = (CheckedTextView) findViewById(R.id.ctv_speaker);
        mTvMicro = (CheckedTextView) findViewById(R.id.ctv_micro);
        mTvSpeaker.setOnClickListener(this);
        mTvMicro.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        loginUser = AccountManager.newInstance().getLoginUser();
        tvGameName.setText(gameName);

        // With no cached user, the avatar and rank are filled in later by iUserInfoCallback; until
        // a user is known, goingActivity returns early on each tick.
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();

            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
        mTvSpeaker.setCheckMarkDrawable(R.drawable.select_speaker);
        mTvMicro.setCheckMarkDrawable(R.drawable.select_micro);
        //初始进来UI同步语音房麦位状态,根据当前是否麦上状态，控制麦克风图标
        if (VoiceMgr.getInstance().quary() != null) {
            // A state of 2 shows the toggle as selected and any other value as unselected; with no
            // VoiceMgr record both toggles start unselected.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ctv_speaker:
                LogUtils.i("multi_mai", "more specia-speaker");
                // The toggle is flipped first so the new selection drives both controlOtherMai and
                // the recorded state: selected becomes speaker_state 2, unselected becomes 1.
                mTvSpeaker.setSelected(!mTvSpeaker.isSelected());
                VoiceMgr.getInstance().controlOtherMai(mTvSpeaker.isSelected());
                MikeSpeakerData speakerMicroMsg = new MikeSpeakerData();
                speakerMicroMsg.setUid(AccountManager.newInstance().getLoginUid());
                speakerMicroMsg.setSpeaker_state(!mTvSpeaker.isSelected()?1:2);
                VoiceMgr.getInstance().insertOrUpdate(speakerMicroMsg, false, false);
                break;
            case R.id.ctv_micro:
                LogUtils.i("multi_mai", "more special-ctv_micro");
                // Same pattern for the microphone: the flipped selection goes to controlSelfMai
                // and is recorded as mike_state 2 when selected, 1 otherwise, with true rather
                // than false as the second insertOrUpdate argument.
                mTvMicro.setSelected(!mTvMicro.isSelected());
                VoiceMgr.getInstance().controlSelfMai(mTvMicro.isSelected());
                MikeSpeakerData defaultMicroMsg = new MikeSpeakerData();
                defaultMicroMsg.setUid(AccountManager.newInstance().getLoginUid());
                defaultMicroMsg.setMike_state(!mTvMicro.isSelected()?1:2);
                VoiceMgr.getInstance().insertOrUpdate(defaultMicroMsg, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Only a non-null user replaces loginUser and refreshes the view; a failure just shows the
     * error text as a toast.
     */
    private IUserInfoCallback iUserInfoCallback =new IUserInfoCallback() {
        @Override
        public void getUserInfoSuccess(UserInfo userInfo) {

            if (userInfo != null) {
                loginUser = userInfo;
                resetView(userInfo);
            }
        }

        @Override
        public void getUserInfoFailed(String result) {
            GameApplication.showToast(result);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the avatar with mine_head_bg as placeholder, then asks for this user's rank in the
     * current game.
     */
    private void resetView(UserInfo loginUser) {
        mLonginHeadIcon.setImageWithUrl(PictureUtil.getAvatarUrl(loginUser.getProfileImageUrl()),R.drawable.mine_head_bg);
        getStageInfo(loginUser.getUid());
    }

    private ScaleAnimation scaleAnimation;

    private RippleBackground rippleBackground;

    /**
     * Timer runs its task on a background thread; the task posts its work to the UI thread, so
     * recLen, flag and the views are only touched there.
     */
    Timer timer = new Timer();
    private int recLen = 0;

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen++;
                    // The first tick sets recLen to 1 at about one second, so the earliest launch
                    // attempt is the second tick, about two seconds after initView.
                    tvMachingTime.setText(String.format(Locale.getDefault(),"已等待%d秒", recLen));
                    // The flag means the launch starts once, even though ticks keep coming until
                    // onDestroy cancels the timer. Ticks before the user is known retry later.
                    if (recLen>=2 && flag){
                        goingActivity();
                    }
                }
            });
        }
    };

    private  void goingActivity(){
        try {
            // Prefers AccountManager's current user and falls back to the one the callback loaded;
            // with neither, it returns before clearing flag, so the next tick tries again.
            UserInfo loginUser = AccountManager.newInstance().getLoginUser();
            if (loginUser == null) {
                loginUser = this.loginUser;
            }
            if (loginUser == null) {
                return;
            }
            // Cleared before the JSON is built, so later ticks start no second launch while the
            // 500 ms delay is pending; an exception after this point is only printed, and no tick
            // retries.
            flag = false;
            // The player list holds just the logged-in user, marked as not a robot.
            JSONArray playerArray=new JSONArray();


            final JSONObject objectAll = new JSONObject();

                JSONObject object1 = new JSONObject();
                object1.put("uid", loginUser.getUid());
                object1.put("name", loginUser.getNickname());

                object1.put("sex", loginUser.getGender());

                // Uses the profile image URL when it is non-empty, else the large avatar.
                object1.put("headImg", !TextUtils.isEmpty(loginUser.getProfileImageUrl()) ? loginUser.getProfileImageUrl() : loginUser.getAvatarLarge());

                object1.put("isRobot", false);

                playerArray.put(object1);


            // fromGo is always false here, and roomId is empty unless the Intent marked the game
            // as a team game.
            objectAll.put("uid", loginUser.getUid());
            objectAll.put("gameId", gameId);
            objectAll.put("gameName", gameName);
            objectAll.put("gameType", gameType);
            objectAll.put("gamePath", gamePath);
            objectAll.put("screen_orientation", gameOrientation);
            objectAll.put("gameScore", gameHistoryScore);
            objectAll.put("userDate", playerArray);
            objectAll.put("gameVoice", gameVoice);
            objectAll.put("fromGo", false);
            objectAll.put("isTeam", isTeam);
            objectAll.put("roomId", roomId);
            GameApplication.showToast("游戏跳转中");
           // Built inside the timer's UI-thread runnable, so this handler uses the main looper and
           // the launch below runs on the UI thread 500 ms after the toast.
           final  Handler handler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString(GAME_DATA,objectAll.toString());
                    // The same JSON string goes both into DataApi and into the Intent extras under
                    // GAME_DATA, and the isGame preference is set to true before CocosAcvity
                    // starts and this screen finishes.
                    DataApi.setGameData(objectAll.toString());
                    SpApi.putBooleanByKey(GameMachingSpecialActivity.this,"isGame",true);
                    Intent i = new Intent(GameMachingSpecialActivity.this, CocosAcvity.class);
                    if (bundle != null) {
                        i.putExtras(bundle);
                    }
                    GameMachingSpecialActivity.this.startActivity(i);
                    finish();
                    return false;
                }
            });
           handler.sendEmptyMessageDelayed(0,500);


        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the activity is destroyed.
        timer.cancel();
    }

    /**
     * 获取段位信息
     *
     * @param userId
     */
    private void getStageInfo(String userId) {
        // Skips the request when either id is empty, which leaves the rank view unchanged.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(gameId)) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo(gameId, userId, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> data) {
                // Only the first StageInfo's stage is shown; a null or empty list leaves the rank
                // view as it was, and errors are only logged.
                if (data != null && data.size() > 0) {
                    rankImageView.setRankImage(data.get(0).getStage());
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                LogUtils.e(message);
            }
        });
    }

    private CheckedTextView mTvSpeaker;
    private CheckedTextView mTvMicro;
}
