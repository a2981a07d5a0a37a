/*
 * Shows the end-of-match screen for a two-player battle and handles the choices the player has
 * after it. It parses the battle-result JSON from the intent into the local player's panel (left),
 * the opponent's panel (right), the rank progress and an offer to watch an ad for points, and it
 * builds the launch JSON (objectAll) used if a rematch starts. Rematch negotiation arrives as
 * EventBus FinishActivityEvent codes and DialogGameHandler timers, and both feed setInviteState,
 * which rewrites the invite button. Ad results come back as AdsResultEvent, and a close after a
 * reward triggers sendReward. Many boolean fields are shared by clicks, event handlers and timers,
 * so the order in which they are set decides what later handlers do.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixderia.sgadsproxy.SGAdsProxy;

import io.realm.Realm;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.HomeActivity;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.chat.SocketReadyGame;
import mobi.ixderia.littlegamecenter.chat.SocketSendGameMoreEmoji;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.AdsResultEvent;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.EmojiEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.PrivateHutChatReceive;
import mobi.ixderia.littlegamecenter.eventbus.ResetRedDotEvent;
import mobi.ixderia.littlegamecenter.eventbus.SetAdsActivity;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.AdMgr;
import mobi.ixderia.littlegamecenter.util.AnimationUtils;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.util.GameContentIfElse;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.UMengSentEventUtil;
import mobi.ixderia.littlegamecenter.view.ClipViewGroup;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;
import mobi.ixderia.littlegamecenter.view.RankProgressNewView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialogChatActivityNew extends AppCompatActivity {


    /**
     * Intent extra key for the match id. Its value is stored in pkid, copied into the launch JSON
     * as pkId and used in the "diglog"+pkid preference key.
     */
    public static final String DIALOG_PK_ID = "DIALOG_PK_ID";

    /**
     * Extra holding the battle result as JSON. init parses it with Gson into battleResults, which
     * every later step reads.
     */
    public static final String DIALOG_GAME_INFO = "DIALOG_GAME_INFO";

    /**
     * Boolean extra read into leaveFlag. When true, a one-second invite check is scheduled and
     * every player entry in the launch JSON gets isRobot=true.
     */
    public static final String DIALOG_LEAVE_FLOG = "DIALOG_LEAVE_FLOG";

    /**
     * Extra compared against "1" to set hasScore. Any other value, including a missing extra,
     * hides both score labels and uses the shorter top image.
     */
    public static final String DIALOG_IS_SCORE = "DIALOG_IS_SCORE";

    public static final String KEY_BACK_TO_VOICE_ROOM = "key_back_to_voice_room";

    /**
     * Message codes for DialogGameHandler: the 30-minute room timeout, the one-second invite
     * check, and the switch to the opponent-left state.
     */
    private static final int MSG_ROOM_DESTROY = 0x01;
    private static final int MSG_GAME_INVITE_DELAY = 0x02;
    private static final int MSG_GAME_PLAYER_LEAVE = 0x03;
    /**
     * Values passed to setInviteState. Each one selects the text, background and enabled state of
     * tvPlayAgain, and some also change tvChange, tvChat and leaveFlag.
     */
    private static final int STATE_PLAY_AGAIN = 1;//再来一局
    private static final int STATE_PLAY_BE_INVITE = 0;//被邀请
    private static final int STATE_CHANGE_GAMER = 2;//重新匹配
    private static final int STATE_PLAY_WAIT = 3;//等待
    private static final int STATE_ENTER_GAME = 4;//进入游戏
    /**
     * True only when the DIALOG_IS_SCORE extra is exactly "1".
     */
    boolean hasScore;
    private String pkid;
    private String gameInfo;
    /**
     * Cleared on the first invite click. While it is still true, a ready notification marks this
     * player as invited.
     */
    private boolean flag = true;
    /**
     * Stays true until the opponent's ready notification arrives. The invite click then shows
     * "waiting" while it is true and "entering game" once it is false.
     */
    private boolean gameInviteFlag =true;
    /**
     * Uid of the result entry that is not the logged-in user. Emojis are sent to it, and follow
     * events are matched against it.
     */
    private String pkGamerUid;
    private String isScore;
    /**
     * Engine name from the battle result. "cocos" launches CocosAcvity, and any other value,
     * including the initial "", launches UnityActivity.
     */
    private String gameEngineType="";
    /**
     * Set once the opponent is known to be gone or after an ad closes. In STATE_CHANGE_GAMER it
     * also re-enables tvChange, and changeGamer maps it to the activity result.
     */
    private boolean leaveFlagGame =false;
    /**
     * Set when finish type 200 arrives while leaveFlag is false. Once it is true, sendExitGame
     * sends nothing.
     */
    private boolean falgLeave =false;
    /**
     * Set by a ready notification. The MSG_GAME_INVITE_DELAY branch reads it to decide between the
     * invited state and the opponent-left state.
     */
    private boolean falgAgain =false;
    /**
     * While true, onStop still posts SetAdsActivity and sends the exit request. Every path where
     * this screen opens another screen of the app clears it first, so that onStop stays quiet.
     */
    private boolean falgGameIn =true;
    /**
     * Overwritten in init from the extra, with a default of false. STATE_CHANGE_GAMER sets it to
     * true, after which finish type 200 and ready notifications no longer change the button.
     */
    private boolean leaveFlag =true;
    DialogGameHandler mHandler;

    @BindView(R.id.btn_follow)
    ImageView btnFollow;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_invite)
    TextView tvPlayAgain;
    @BindView(R.id.iv_game_status)
    ImageView ivGameState;
    @BindView(R.id.iv_head_left)
    NetworkImageView ivHeadLeft;
    @BindView(R.id.tv_win_left)
    TextView tvWinLeft;
    @BindView(R.id.tv_score_left)
    TextView tvScoreLeft;
    @BindView(R.id.tv_name_left)
    TextView tvNameLeft;
    @BindView(R.id.iv_head_right)
    NetworkImageView ivHeadRight;
    @BindView(R.id.tv_win_right)
    TextView tvWinRight;
    @BindView(R.id.tv_score_right)
    TextView tvScoreRight;
    @BindView(R.id.tv_name_right)
    TextView tvNameRight;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.iv_rank)
    LottieAnimationView ivRank;

    @BindView(R.id.tv_end_rank)
    TextView tvEndRank;

    @BindView(R.id.progress_rank)
    RankProgressNewView rankProgressView;

    @BindView(R.id.la_multiple)
    LottieAnimationView laMultiple;

    @BindView(R.id.la_renew)
    LottieAnimationView laRenew;

    @BindView(R.id.per_love_left)
    PeriscopeLayout perLoveLeft;

    @BindView(R.id.per_love_right)
    PeriscopeLayout perLoveRight;

    @BindView(R.id.tv_rank_score)
    TextView tvRankScore;

    @BindView(R.id.ll_rank_ads)
    LinearLayout llRankAds;

    @BindView(R.id.tv_rank_ads)
    TextView tvRankAds;

    @BindView(R.id.ll_limit_score)
    RelativeLayout llLimitScore;

    @BindView(R.id.tv_limit_tips)
    TextView tvLimitTips;

    @BindView(R.id.rl_read_ads)
    RelativeLayout llReadAds;

    @BindView(R.id.ll_read_ads_bg)
    LottieAnimationView llReadAdsBg;

    @BindView(R.id.la_read_loop_bg)
    LottieAnimationView laReadLoopBg;

    @BindView(R.id.iv_mic)
    ImageView ivMic;

    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.ll_emoji)
    LinearLayout llEmoji;

    @BindView(R.id.tv_emoji_tips)
    TextView tvEmojiTips;

    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.cl_top)
    ClipViewGroup clTop;

    @BindView(R.id.center_line)
    Guideline centerLine;

    /**
     * Saved by setRankInfo so that sendReward can redraw the progress bar with the same level size
     * and score text.
     */
    private String mPkStore;
    private StageInfo mStageInfo;
    /**
     * Count of score increases taken from the AD block. The ad offer appears only while it is
     * below 4, and it picks the multiplier animation.
     */
    private int scoreIncrTimes;
    /**
     * Game id copied after setDialogData. sendReward uses it for the reward request.
     */
    private String game_id;
    /**
     * True when the stage score is positive. sendReward then plays the multiplier animation and
     * may show the rank-up banner, and otherwise plays the renew animation.
     */
    private boolean winGameFlag = false;
    /**
     * Set when the ad reports a reward. On ad close it decides between claiming the reward and
     * showing a retry toast.
     */
    private boolean adsRewardFlag =false;
    private boolean gameWaitFlag =false;
    /**
     * Analytics kind of the ad offer: 1 when the score went up, 2 when it went down, 0 when no
     * offer was shown.
     */
    private int adsTypeUMeng = 0;
    /**
     * Refreshed in each onStop from isRunningForeground.
     */
    private boolean isCurrentRunningForeground = true;


    Unbinder unbinder;

    BattleResult battleResults;

    /**
     * Launch JSON for the rematch, filled in setDialogData. When finish type 400 arrives, it is
     * serialized into GAME_DATA.
     */
    JSONObject objectAll;

    /**
     * Screen that launched this one. An empty value selects the normal flow, which sends exit on
     * leave. The PrivateHutActivity simple name makes changeGamer return a result instead.
     */
    private String mGameLaunchSource;

    /**
     * Opponent uid, set in the same loop as pkGamerUid and used by the follow button and the right
     * avatar click.
     */
    String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_two_player_game_end_new);
        unbinder = ButterKnife.bind(this);
        init();
        // Registration comes after init so that sticky FinishActivityEvent and
        // DoublePrivateExitEvent, which are delivered during registration, find the views, pkid
        // and flags already set.
        EventBus.getDefault().register(this);
        // Registers this activity with the ads proxy as the one showing; onResume repeats this
        // when the screen returns.
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
        // After 5 ms, DialogAdsActivity opens on top of this screen. falgGameIn is cleared so that
        // the resulting onStop does not send an exit request.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Intent intent = new Intent(DialogChatActivityNew.this, DialogAdsActivity.class);

                DialogChatActivityNew.this.startActivity(intent);
                falgGameIn = false;
                return false;
            }
        }).sendEmptyMessageDelayed(0, 5);
    }

    private void init() {


        // Created before setDialogData because that method posts timer messages to this handler.
        mHandler = new DialogGameHandler();

        hasScore = "1".equals(getIntent().getStringExtra(DIALOG_IS_SCORE));


        pkid = getIntent().getStringExtra(DIALOG_PK_ID);

        // Defaults to false when the extra is absent. This replaces the field's initial true.
        leaveFlag =  getIntent().getBooleanExtra(DIALOG_LEAVE_FLOG,false);

        gameInfo = getIntent().getStringExtra(DIALOG_GAME_INFO);

        mGameLaunchSource = getIntent().getStringExtra("key_launch_source");

        Gson gson = new Gson();

        // setDialogData and every later step dereference this object.
        battleResults = gson.fromJson(gameInfo, BattleResult.class);

        setDialogData();

        //挂麦 喇叭状态保持住
        VoiceMgr.getInstance().initEndingGameKeepUi(ivMic);
        // Read after setDialogData and used only for the ad reward request.
        game_id=battleResults.getGame_id();
    }

    /**
     * Applies one of the STATE_* values to the buttons. STATE_CHANGE_GAMER also shows tvLeave,
     * which onClick treats as the signal to go home, and sets leaveFlag. STATE_ENTER_GAME also
     * disables tvChange and the ad offer.
     */
    private void setInviteState(int state) {
        switch (state) {
            case STATE_PLAY_AGAIN:
                tvPlayAgain.setBackgroundResource(R.drawable.bg_dialog_game_end_invite_red);
                tvPlayAgain.setText("再来一局");
                tvPlayAgain.setTextColor(Color.WHITE);
                break;
            case STATE_PLAY_BE_INVITE:
                tvPlayAgain.setBackgroundResource(R.drawable.bg_dialog_game_end_invite);
                tvPlayAgain.setText("对方邀请你再来一局");
                tvPlayAgain.setTextColor(Color.WHITE);
                tvChat.setVisibility(View.VISIBLE);
                tvChat.setText("没玩够再来啊!");
                tvChat.setBackgroundResource(R.drawable.ic_dialog_game_end_msg);
                break;
            case STATE_CHANGE_GAMER:
                tvLeave.setVisibility(View.VISIBLE);
                tvPlayAgain.setBackgroundResource(R.drawable.bg_dialog_game_end_invite_blue);
                tvPlayAgain.setText("回到首页");
                tvPlayAgain.setTextColor(Color.WHITE);
                tvPlayAgain.setEnabled(true);
                // Setting leaveFlag here makes later type-200 and ready events leave the button
                // alone.
                leaveFlag=true;
                tvChat.setVisibility(View.GONE);
                // tvChange becomes active again only when the opponent-gone path set leaveFlagGame
                // before this call.
                if (leaveFlagGame) {
                    gameWaitFlag =false;
                    tvChange.setBackgroundResource(R.drawable.bg_dialog_game_end_change_game);
                    tvChange.setText("换个游戏");
                    tvChange.setTextColor(Color.WHITE);
                    tvChange.setEnabled(true);
                }
                break;
            case STATE_PLAY_WAIT:
                tvPlayAgain.setBackgroundResource(R.drawable.bg_dialog_game_end_invite_gray);
                tvPlayAgain.setText("等待对方接受…");
                tvPlayAgain.setTextColor(Color.WHITE);
                // Disabled so that a second tap cannot send another ready request while waiting.
                tvPlayAgain.setEnabled(false);
                gameWaitFlag =true;
                tvChange.setBackgroundResource(R.drawable.bg_dialog_game_end_invite_blue);
                tvChange.setText("换个游戏");
                tvChange.setTextColor(Color.WHITE);
                tvChange.setEnabled(true);
                break;
            case STATE_ENTER_GAME:
                tvPlayAgain.setBackgroundResource(R.drawable.bg_dialog_game_end_invite_gray);
                tvPlayAgain.setText("进入游戏中");
                tvPlayAgain.setTextColor(Color.WHITE);
                tvPlayAgain.setEnabled(false);
                setEnble();
                break;
        }

    }


    /**
     * Schedules the timers, then walks the result list. The logged-in user's entry fills the left
     * panel, rank and ad offer, and any other entry fills the right panel. It then builds
     * objectAll. Any exception inside the try is printed and stops the remaining setup, leaving
     * the later objectAll fields and gameEngineType unset.
     */
    private void setDialogData() {

        // 1000 * 60 * 30 = 1,800,000 ms. After 30 minutes, MSG_ROOM_DESTROY leaves the screen the
        // same way the back button does.
        mHandler.sendEmptyMessageDelayed(MSG_ROOM_DESTROY, 1000 * 60 * 30);


        if (leaveFlag) {
            // Only when DIALOG_LEAVE_FLOG was true. After one second, the handler checks whether a
            // ready notification arrived.
            mHandler.sendEmptyMessageDelayed(MSG_GAME_INVITE_DELAY, 1000);
        }


        try {
            String userId = AccountManager.newInstance().getLoginUid();

            JSONArray array = new JSONArray();
            objectAll = new JSONObject();
            String pkscore = "";

            for (int i = 0; i < battleResults.getList().size(); i++) {
                BattleEndingList bel = battleResults.getList().get(i);


                if (userId.equals(bel.getUid())) {

                    ivHeadLeft.setImageWithUrl(PictureUtil.getAvatarUrl(bel.getProfileImageUrl()), R.drawable.mine_head_bg);
                    tvNameLeft.setText(bel.getNickname());
                    // The local player's server-side best score, merged with the stored local best
                    // further down.
                    pkscore = bel.getHistory_hightest_score();
                    if (hasScore) {
                        tvScoreLeft.setVisibility(View.VISIBLE);
                        tvScoreLeft.setText(bel.getScore()+"分");
                        ivTop.getLayoutParams().height = ScreenUtils.dip2px(this,287);
                    } else {
                        tvScoreLeft.setVisibility(View.GONE);
                        ivTop.getLayoutParams().height = ScreenUtils.dip2px(this,260);
                    }
                    // A stage upgrade (stageState 1) shows the upgrade dialog and suppresses the
                    // win, lose or draw sound.
                    boolean needAnimatedShowStagePkUi = false;
                    if (bel.getStageInfo() != null) {
                        setRankInfo(bel.getStageInfo(),battleResults.getGame_name(),bel.getStagePkScore());
                        if(bel.getStageState() == 1) {
                            needAnimatedShowStagePkUi = true;
                            showUpgradeDialog(battleResults.getGame_name(), bel.getStageInfo().getStage_name(),bel.getStageInfo().getStage());
                        }
                    }

                    // A pk_result_type of "1" means a win and "2" a loss. Any other value,
                    // including null, is drawn as a draw, with both badges on the win background.
                    if("1".equals(bel.getPk_result_type())){
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_win);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5, 5, 5, Color.parseColor("#4ab33b00"));
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_lose);
                        tvWinRight.setShadowLayer(5, 5, 5, Color.parseColor("#80727272"));

                        if (!needAnimatedShowStagePkUi) {
                            SoundPlayManager.get().play(this,R.raw.win);
                        }
                        playVictoryAnimate();
                        // Any exit_status other than "0", including null, shows the resigned
                        // toast.
                        if (!"0".equals(battleResults.getExit_status())){
                            GameApplication.showToast("对方已认输");
                        }

                    }else if("2".equals(bel.getPk_result_type())){
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_lose);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_lose);
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5, 5, 5, Color.parseColor("#80727272"));
                        tvWinRight.setShadowLayer(5, 5, 5, Color.parseColor("#4ab33b00"));
                        if (!needAnimatedShowStagePkUi) {
                            SoundPlayManager.get().play(this, R.raw.lose);
                        }
                    }else {
                        ivGameState.setBackgroundResource(R.drawable.ic_dialog_game_end_title_draw);
                        tvWinRight.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setBackgroundResource(R.drawable.ic_dialog_game_end_win);
                        tvWinLeft.setShadowLayer(5, 5, 5, Color.parseColor("#4ab33b00"));
                        tvWinRight.setShadowLayer(5, 5, 5, Color.parseColor("#4ab33b00"));
                        if (!needAnimatedShowStagePkUi) {
                            SoundPlayManager.get().play(this, R.raw.win);
                        }
                    }
                    // Only the first info entry is read, for both the win count and the follow
                    // state.
                    String win_cnt = bel.getInfo().get(0).getWin_cnt();
                    tvWinLeft.setText(win_cnt);

                    // "1" means the opponent is already followed, so the follow button is hidden
                    // and disabled.
                    if("1".equals(bel.getInfo().get(0).getIs_follow())) {
                        btnFollow.setVisibility(View.GONE);
                        btnFollow.setEnabled(false);
                    }else {
                        btnFollow.setEnabled(true);
                    }

                    scoreIncrTimes = bel.getAD().getScore_incr_times();

                    // The offer needs show == 1 and fewer than 4 increases. The sign of the stage
                    // score then picks the variant: for example, "+20" gives the increase
                    // animation with scoreIncrTimes, "-20" gives the animation with 1, and "0"
                    // hides the offer. A non-numeric value throws here and ends the setup through
                    // the outer catch.
                    if(bel.getAD().getShow() == 1 &&  scoreIncrTimes < 4) {

                        int stagePkScore = Integer.parseInt(bel.getStagePkScore());
                        LogUtils.i("--e---" + stagePkScore);
                        if (stagePkScore > 0) {
                            winGameFlag = true;
                            llReadAds.setVisibility(View.VISIBLE);
                            llReadAdsBg.setVisibility(View.VISIBLE);
                            laReadLoopBg.setVisibility(View.VISIBLE);
                            EndingAnimUtil.getInstance().loadLottieMultipleAdsAnim(llReadAdsBg, scoreIncrTimes);
                            EndingAnimUtil.getInstance().loadLottieMultipleAdsLoopAnim(laReadLoopBg);
                            EndingAnimUtil.getInstance().setAdsTips(llReadAds);
                            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.ending_ads_add_shouw);
                            adsTypeUMeng = 1;

                        } else if (stagePkScore < 0) {
                            winGameFlag = false;
                            llReadAds.setVisibility(View.VISIBLE);
                            llReadAdsBg.setVisibility(View.VISIBLE);
                            laReadLoopBg.setVisibility(View.VISIBLE);
                            EndingAnimUtil.getInstance().loadLottieMultipleAdsAnim(llReadAdsBg, 1);
                            EndingAnimUtil.getInstance().loadLottieMultipleAdsLoopAnim(laReadLoopBg);
                            EndingAnimUtil.getInstance().setAdsTips(llReadAds);
                            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.ending_ads_notAdd_shouw);
                            adsTypeUMeng = 2;
                        } else {
                            llReadAds.setVisibility(View.GONE);
                            llReadAdsBg.setVisibility(View.GONE);
                            laReadLoopBg.setVisibility(View.GONE);
                        }
                        // Sent whenever the offer condition holds, including when a zero stage
                        // score hid the offer.
                        UMengSentEventUtil.endiingAdsShow(this,battleResults.getGame_id());

                    }else{
                        llReadAds.setVisibility(View.GONE);
                        llReadAdsBg.setVisibility(View.GONE);
                        laReadLoopBg.setVisibility(View.GONE);
                    }

                    // A reach_limit of 1 means today's gain limit and 2 today's loss limit. Any
                    // other value hides the tip.
                    if(bel.getAD().getReach_limit() == 1){
                        llLimitScore.setVisibility(View.VISIBLE);
                        tvLimitTips.setText("今日加分到达上限咯");
                    }else if(bel.getAD().getReach_limit() == 2){
                        llLimitScore.setVisibility(View.VISIBLE);
                        tvLimitTips.setText("今日扣分到达上限咯");
                    }else{
                        llLimitScore.setVisibility(View.GONE);
                    }

                    tvEndRank.setText(bel.getTitle());


                } else {
                    // Each non-local entry overwrites pkGamerUid and uid, so with more than one
                    // other entry the last one wins.
                    pkGamerUid = bel.getUid();
                    if (hasScore) {
                        tvScoreRight.setVisibility(View.VISIBLE);
                        tvScoreRight.setText(bel.getScore()+"分");
                    } else {
                        tvScoreRight.setVisibility(View.GONE);
                    }

                    uid=bel.getUid();
                    ivHeadRight.setImageWithUrl(PictureUtil.getAvatarUrl(bel.getProfileImageUrl()),R.drawable.mine_head_bg);
                    tvNameRight.setText(bel.getNickname());
                    String win_cnt = bel.getInfo().get(0).getWin_cnt();
                    tvWinRight.setText(win_cnt);
                }
                // Entry for userDate in the launch JSON. Both players get one, and isRobot copies
                // leaveFlag.
                JSONObject object = new JSONObject();
                object.put("uid",bel.getUid());
                object.put("name",bel.getNickname());
                object.put("sex",bel.getGender());
                object.put("headImg",bel.getProfileImageUrl());
                object.put("isRobot",leaveFlag);
                array.put(object);
            }

            // Local path of the downloaded game, keyed by game id. It is "" if nothing is stored.
            String path = SpApi.getStringByGameKey(this, battleResults.getGame_id(), "");

            GameContentIfElse.gainGameList(battleResults.getGame_id());

            objectAll.put("uid", userId);
            objectAll.put("gameId", battleResults.getGame_id());
            objectAll.put("gameName", battleResults.getGame_name());
            // Game id "60" is always launched with type "2". changePlayer applies the same rule.
            objectAll.put("gameType", "60".equals(battleResults.getGame_id()) ? "2" : battleResults.getGame_type());
            objectAll.put("pkId", pkid);
            objectAll.put("gamePath",path);
            objectAll.put("screen_orientation",battleResults.getAnd_screen_orientation());
            objectAll.put("gameVoice", SpApi.getUseGameSoundEffect());
            objectAll.put("fromGo",false);
            // Keeps the higher of the two best scores and writes it back. For example, a server
            // value of 120 and a stored value of 150 give 150 as both the stored value and
            // gameScore.
            int pkscore2h = SafeParseUtils.parseInt(pkscore);
            int locascore2h = SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), 0);
            int maxHighScore = Math.max(pkscore2h,locascore2h);
            SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), maxHighScore);
            objectAll.put("gameScore",maxHighScore);
            objectAll.put("userDate", array);
            Log.e("tagzzz",array.toString());
            // Read last, so an exception earlier in the loop leaves it at "" and the rematch would
            // launch UnityActivity.
            gameEngineType = battleResults.getAnd_game_engine_type();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the rank badge, progress bar and animated score. The bar shows need minus update: for
     * example, a level that needs 100 with an update score of 30 shows 70 of 100. The stage info
     * and score text are kept for sendReward.
     */
    private void setRankInfo(StageInfo stageInfo, String gameName, String pkStore ) {
        if (stageInfo != null) {
            mStageInfo = stageInfo;
            mPkStore = pkStore;
            EndingAnimUtil.getInstance().loadLottieRankAnim(ivRank,stageInfo.getStage());

            rankProgressView.setMaxProgress(stageInfo.getLevel_need_score());
            rankProgressView.setProgress(stageInfo.getLevel_need_score()-stageInfo.getUpdate_score());
            rankProgressView.setTextFlag(false);
            rankProgressView.setScore(pkStore);

            AnimationUtils.addTextViewAddAnim(tvRankScore,stageInfo.getScore());

        }
    }

    private void showUpgradeDialog(String gameName, String rankName, int rankLevel) {
        GameUpgradeDialog dialog = GameUpgradeDialog.newInstance(gameName, rankName,rankLevel);
        dialog.show(getSupportFragmentManager(), "");
    }


    /**
     * One handler for all bound clicks. The emoji buttons animate on the local player's side and
     * send the same name to the opponent.
     */
    @OnClick({R.id.btn_follow, R.id.iv_back, R.id.rl_read_ads, R.id.tv_change, R.id.tv_invite, R.id.iv_head_left,
            R.id.iv_head_right, R.id.iv_emoji_1, R.id.iv_emoji_2, R.id.iv_emoji_3, R.id.iv_emoji_4, 2131296903})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_follow);
                addFollow(uid,"");
                break;
            case R.id.iv_emoji_1:
                // The string sent is the drawable's resource name, because onEmojiRsp on the
                // receiving side resolves the name with getIdentifier.
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_4));
                perLoveLeft.addHeart(3);
                sendEmoji("id_4");
                break;
            case R.id.iv_emoji_2:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_12));
                perLoveLeft.addHeart(3);
                sendEmoji("id_12");
                break;
            case R.id.iv_emoji_3:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_13));
                perLoveLeft.addHeart(3);
                sendEmoji("id_13");
                break;
            case R.id.iv_emoji_4:
                perLoveLeft.setmPraiseDrawable(getResources().getDrawable(R.drawable.id_15));
                perLoveLeft.addHeart(3);
                sendEmoji("id_15");
                break;
            case R.id.iv_back:
                // onBackPressed finishes the activity and sends the exit request when there is no
                // launch source. falgGameIn is cleared afterwards, so the following onStop does
                // not repeat the exit request.
                onBackPressed();
                falgGameIn = false;
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_exit);
                finish();
                break;
            case R.id.rl_read_ads://看广告增加成就值

                // A rapid repeat tap only shows a toast.
                if(VoiceRoomUtils.isMaiReqFastClick()){
                    ToastUtils.showToast("点击频繁");
                    break;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This name must equal "DialogChatActivityNew", or the AdsResultEvent
                        // handler ignores the ad's results. getSimpleName yields exactly that.
                        AdMgr.getInstance().setSrcActivityName(DialogChatActivityNew.class.getSimpleName());
                        ToastUtils.showToast("视频跳转中");
                        Intent ilg = new Intent();
                        // Requests the rewarded ad by broadcast, including stopped packages. The
                        // scene and operation extras are passed as given.
                        ilg.setAction("com.ixderia.android.ads");
                        ilg.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        ilg.putExtra("sceneName", "jiangli001");
                        ilg.putExtra("operation", "" + 1);
                        ilg.putExtra("srcActivityName", DialogChatActivityNew.class.getSimpleName());
                        sendBroadcast(ilg);
                        // Leaves the voice mic before the ad plays.
                        startLianmaiExit();
                    }
                });

                UMengSentEventUtil.endiingAdsRequest(this,battleResults.getGame_id());

                // Sends the request analytics event that matches the offer variant recorded in
                // setDialogData.
                if(adsTypeUMeng == 1){
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.ending_ads_add_request);
                }else if(adsTypeUMeng == 2){
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.ending_ads_notAdd_request);
                }

                break;
            case R.id.iv_head_left:

                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_head);
                // Cleared before opening the profile so that onStop does not treat the profile
                // screen as leaving the match.
                falgGameIn = false;
                Bundle bundle = new Bundle();
                bundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                bundle.putString("USER_JUMP_TYPE", "1");
                Intent intent = new Intent(DialogChatActivityNew.this, UserProfileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_head_right:

                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_head);
                falgGameIn = false;
                Bundle bundle1 = new Bundle();
                // Opens the opponent's profile using the uid recorded for the right panel.
                bundle1.putString("user_id", uid);
                bundle1.putString("USER_JUMP_TYPE", "1");
                Intent intent1 = new Intent(DialogChatActivityNew.this, UserProfileActivity.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;

            case R.id.tv_change:

                // Leaves without a rematch. onBackPressed sends the exit request when there is no
                // launch source.
                onBackPressed();
                finish();
                break;

            case R.id.tv_invite:

                // A visible tvLeave means the opponent is gone. The invite button then leaves the
                // match and opens the home screen instead of inviting.
                if (tvLeave.getVisibility() == View.VISIBLE) {
                    falgGameIn = false;
                    onBackPressed();
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    return;
                }
                // From this point, ready notifications no longer mark this player as invited.
                flag = false;
                if (flag) {
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_invite_game);
                }

                LogUtils.i("----rr-----"+gameInviteFlag);
                // If the opponent has not sent ready yet, this player invites first and waits.
                // Otherwise both are ready and the game is being entered.
                if (gameInviteFlag) {
                    tvPlayAgain.setText("等待对方接受…");
                    setInviteState(STATE_PLAY_WAIT);
                } else {
                    tvPlayAgain.setText("进入游戏中");
                    setInviteState(STATE_ENTER_GAME);
                }
                tvPlayAgain.setEnabled(false);
                // The ready request is what the server pairs with the opponent's ready to start
                // the rematch.
                sendMachongGame();

                break;
        }
    }


    /**
     * Drops the voice mic and resets the kept mic state, so the ad can play without the room
     * audio.
     */
    public void startLianmaiExit(){
        LogUtils.i("multi_mai","聊天框，startLianmaiExit--");
        VoiceMgr.getInstance().simpleLeaveMai();
        VoiceMgr.getInstance().resetKeepInitStatus();
        VoiceMgr.getInstance().chatListLianmaiExit();
    }

    /**
     * Sends the emoji name to the opponent over the IM socket. If either uid is not numeric,
     * including a null opponent uid, the NumberFormatException is printed and nothing is sent.
     */
    private void sendEmoji(String emojinName){

        SocketSendGameMoreEmoji  emojiRsp = new SocketSendGameMoreEmoji();
        emojiRsp.setContent(emojinName);
        emojiRsp.setmTalkUserId(pkGamerUid);

        try {
            long numUid  = Long.parseLong(AccountManager.newInstance().getLoginUid());
            long numPkUid  = Long.parseLong(pkGamerUid);
            emojiRsp.setSrcid(numUid);
            emojiRsp.setDesid(numPkUid);
            IMService.sendManage().send(emojiRsp);
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.ending_send_emoji);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Disables the change and ad buttons, then branches on the launch source. With no source it
     * starts a new match for the same game. From PrivateHutActivity it returns RESULT_FIRST_USER
     * when the opponent left and RESULT_CANCELED otherwise. With any other source it does nothing
     * more.
     */
    private void changeGamer() {
        setEnble();
        if (TextUtils.isEmpty(mGameLaunchSource)) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_another_battle);
            // Looks up the game's cached row in Realm by id; changePlayer fetches it from the
            // server when no row exists.
            GameList game = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", battleResults.getGame_id()).findFirst();
            String path = SpApi.getStringByGameKey(this, battleResults.getGame_id(), "");
            changePlayer(game, path, battleResults.getGame_id());
        } else if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
            setResult(leaveFlagGame ? RESULT_FIRST_USER : RESULT_CANCELED);
            finish();
        }
    }

    private void changePlayer(GameList data, String path, String game_id) {

        if (data == null) {
            // On failure, the server message is only shown and logged, and no match screen opens.
            GameManager.newInstance().getGameListById(SafeParseUtils.parseInt(game_id), new IBaseRequestCallback<IdGetGameInfo>() {

                @Override
                public void onRequestSuccess(IdGetGameInfo result) {
                    LogUtils.e(result.getConfig().getGame_name());
                    changePlayer(result.getConfig(), path);
                }

                @Override
                public void onRequestError(int code, String msg) {
                    GameApplication.showToast(msg);
                    LogUtils.e(msg);

                }
            });
        } else {
            changePlayer(data, path);
        }
    }

    /**
     * Shows a toast and, 2005 ms later, opens the matching screen for the same game. It then
     * closes this screen and ChatListNewActivity.
     */
    private void changePlayer(final GameList mGameData, final String path) {
        ToastUtils.showToast("游戏在跳转中");
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = new Bundle();
                bundle.putString("GAME_ID", mGameData.getGame_id());
                bundle.putString("GAME_NAME", mGameData.getGame_name());
                bundle.putString("GAME_TYPE", "60".equals(mGameData.getGame_id()) ? "2" : mGameData.getGame_type());
                bundle.putString("GAME_PATH", path);
                bundle.putString("GAME_POR_LAND", mGameData.getScreen_orientation());
                bundle.putString("GAME_ENGINE_TYPE", mGameData.getGame_engine_type());
                bundle.putString("GAME_IMAGE", mGameData.getImg_url());
                bundle.putBoolean("GAME_VOICE",SpApi.getUseGameSoundEffect());
                bundle.putString("GAME_SHOW_AD", mGameData.getShow_ad());
                // Same best-score merge as in setDialogData. The merged value is read back from
                // preferences into GAME_HISTORY_SCORE.
                int historyScore = mGameData.getHistory_hightest_score();
                int locascore2h = SpApi.getIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), 0);
                int maxHighScore = Math.max(historyScore,locascore2h);
                SpApi.putIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), maxHighScore);
                bundle.putInt("GAME_HISTORY_SCORE", SpApi.getIntByKey(DialogChatActivityNew.this, AccountManager.newInstance().getLoginUid() + mGameData.getGame_id(), 0));
                Intent intent = new Intent(DialogChatActivityNew.this, GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                GameApplication.finishAppointActivity(ChatListNewActivity.class);
                return false;
            }
        }).sendEmptyMessageDelayed(0, 2005);
    }

    /**
     * Sends the ready request only when the IM sender exists and the socket is logged in.
     * Otherwise the button state still changes, but nothing is sent.
     */
    private void sendMachongGame() {
        if(IMService.sendManage()!=null){

            if(SocketLoginStatus.getInstance().isSocketLoginStatus()){
                SocketReadyGame readyGame =new SocketReadyGame();
                readyGame.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                readyGame.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                IMService.sendManage().send(readyGame);
            }
        }
    }

    private void addFollow(String uid, String atUserId) {
        // On success the follow button is hidden, so it cannot be pressed twice. On failure the
        // server message is shown.
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String message) {
                GameApplication.showToast("关注成功");
                btnFollow.setVisibility(View.GONE);
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMessage) {
                GameApplication.showToast(errorMessage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers with the ads proxy, because an ad or DialogAdsActivity may have changed the
        // current activity while this one was hidden.
        SGAdsProxy.getSGAdsProxy().setCurShowActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A foreground process here means another screen of this app covered this one, rather than
        // the user leaving the app.
        isCurrentRunningForeground = isRunningForeground();

        // Sends the exit request once, only for the normal launch flow, and only if nothing this
        // screen opened has cleared falgGameIn. Clearing the flag afterwards stops a second send.
        if(isCurrentRunningForeground && TextUtils.isEmpty(mGameLaunchSource)&&falgGameIn){
            EventBus.getDefault().post(new SetAdsActivity());
            sendExitGame();
            falgGameIn = false;
        }

    }

    @Override
    public void onBackPressed() {

        // The superclass call finishes the activity first. The timer and the buttons also call
        // this method.
        super.onBackPressed();

        LogUtils.i("-------hhhhhh");

        // Exit is sent only when no launch source was passed. A launching screen such as
        // PrivateHutActivity handles leaving itself.
        if (TextUtils.isEmpty(mGameLaunchSource)) {
            EventBus.getDefault().post(new SetAdsActivity());
            sendExitGame();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the bound views, then unregisters from EventBus, so later events cannot reach
        // views that are gone.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the pending 30-minute, invite and leave messages, so they cannot act on a
        // destroyed screen.
        removeAllMsg();
    }

    public void removeAllMsg() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private void sendExitGame() {
        // Once the opponent has left (finish type 200), no exit request is sent.
        if (falgLeave) {
            return;
        }
        if(SocketLoginStatus.getInstance().isSocketLoginStatus()){
            SocketExitGame game =new SocketExitGame();
            game.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            game.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            // Source and destination are both the logged-in uid, with the command set to the
            // platform's PK exit request.
            game.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(game);
        }
    }


    /**
     * Sticky, so a code posted before this screen registered is still handled. Type 200 means the
     * opponent left, the ready code means the opponent wants a rematch, and 400 starts the
     * rematch. Each event is removed at the end, so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(FinishActivityEvent event) {
        if (event.getFinishType() == 200) {
            // Ignored once leaveFlag is set, so the screen does not return to the change-gamer
            // state a second time.
            if (!leaveFlag) {
                falgLeave = true;
                // Clears the per-match "diglog" preference for this pkid.
                SpApi.putBooleanByKey(this, "diglog" + pkid, false);
                leaveFlagGame =true;
                setInviteState(STATE_CHANGE_GAMER);
            }
        }

        else if (event.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY) {
            // Only before this player tapped invite. After tapping, gameInviteFlag already decided
            // the button state.
            if (flag) {
                falgAgain = true;
                gameInviteFlag = false;
                // The flags are recorded even when leaveFlag is set, so the one-second check can
                // still see falgAgain.
                if (!leaveFlag) {
                    setInviteState(STATE_PLAY_BE_INVITE);
                }
            }

        }

       else if (event.getFinishType() == 400) {
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_invite_accept);
            SpApi.putBooleanByKey(this, "diglog" + pkid, false);
            SpApi.putBooleanByKey(this, "isGame", true);
            // Cleared so that the onStop caused by the game screen does not send an exit request.
            falgGameIn = false;
            // After 500 ms, launches the engine activity with objectAll as GAME_DATA, then closes
            // this screen and ChatListNewActivity. The cocos path also hands the JSON to DataApi.
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("GAME_DATA", objectAll.toString());
                    bundle1.putString("key_launch_source",mGameLaunchSource);
                    if ("cocos".equals(gameEngineType)) {
                        DataApi.setGameData(objectAll.toString());
                        Intent intent1 = new Intent(DialogChatActivityNew.this, CocosAcvity.class);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.fade_right,R.anim.fade_left);

                    } else {
                        Intent intent1 = new Intent(DialogChatActivityNew.this, UnityActivity.class);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        overridePendingTransition(R.anim.fade_right,R.anim.fade_left);
                    }

                    finish();
                    GameApplication.finishAppointActivity(ChatListNewActivity.class);
                    return false;
                }
            }).sendEmptyMessageDelayed(0, 500);
        }
        // Runs for every finish type, including codes that none of the branches handle.
        EventBus.getDefault().removeStickyEvent(event);
    }


    private void playVictoryAnimate() {
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDoublePrivateExitEvent(DoublePrivateExitEvent event) {

        // Goes through the handler so that the opponent-left state is applied on the same path as
        // the timers.
        mHandler.sendEmptyMessage(MSG_GAME_PLAYER_LEAVE);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFollow(ResetRedDotEvent event) {

        // An event without a uid is ignored.
        if(TextUtils.isEmpty(event.getUid())) return;

        // Only a follow from the current opponent shows the pink message.
        if (event.getUid().equals(pkGamerUid)) {
            tvChat.setText("有点厉害，关注你啦~");
            tvChat.setVisibility(View.VISIBLE);
            tvChat.setBackgroundResource(R.drawable.ic_dialog_game_end_msg_pink);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChatMessageEvent(PrivateHutChatReceive event) {

        try {
            // A payload that does not parse is printed and dropped.
            Platform.MsgPlfDcMatchChatNtf msgRsp = Platform.MsgPlfDcMatchChatNtf.parseFrom(event.getChatData());

            switch (msgRsp.getInfo().getMsgType()){

                case ROOM_GIF_EMOJI:

                    break;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRsp(EmojiEvent event) {

        // Skips the echo of this player's own emoji, which the emoji buttons already animated on
        // the left.
        if(!AccountManager.newInstance().getLoginUid().equals(event.getUid())){

            // Resolves the emoji name to a drawable id. getIdentifier returns 0 for an unknown
            // name, and that emoji is then ignored.
            int icresource = getResources().getIdentifier(event.getEmoji(), "drawable", getPackageName());

            if (icresource > 0) {

                perLoveRight.setmPraiseDrawable(getResources().getDrawable(icresource));
                perLoveRight.addHeart(3);
            }
        }
    }

    /**
     * Created in init on the UI thread, so these messages run on the main looper and may touch
     * views directly.
     */
    private class DialogGameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROOM_DESTROY://房间直接消失

                    // The 30-minute timeout leaves the screen just like the back button, including
                    // the exit request.
                    onBackPressed();
                    finish();
                    break;

                case MSG_GAME_INVITE_DELAY:

                    // falgAgain is set by a ready-type event during the first second. The opponent
                    // then gets 15 s (1000 * 15 = 15000 ms) before the screen switches to the left
                    // state; otherwise it switches at once.
                    if (falgAgain) {//被邀请
                        //显示邀请
                        LogUtils.i("-------g");
                        gameInviteFlag =false;
                        // 1000 * 15 = 15,000 ms.
                        mHandler.sendEmptyMessageDelayed(MSG_GAME_PLAYER_LEAVE, 1000 * 15);
                        setInviteState(STATE_PLAY_BE_INVITE);
                    } else {
                        leaveFlagGame =true;
                        setInviteState(STATE_CHANGE_GAMER);
                    }
                    break;
                case MSG_GAME_PLAYER_LEAVE:
                    // Shows tvLeave before applying the state, so the next invite tap goes home.
                    leaveFlagGame =true;
                    tvLeave.setVisibility(View.VISIBLE);
                    setInviteState(STATE_CHANGE_GAMER);
                    break;
            }
        }
    }


    /**
     * 接受请求奖励
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateChangeEvent(AdsResultEvent event) {

        // Events from ads started by other screens are ignored. The name is set in the rl_read_ads
        // click.
        if(!AdMgr.getInstance().getSrcActivityName().equals("DialogChatActivityNew")){
            return;
        }

        if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_REWARD) {
            LogUtils.i("-e--广告播放完有奖励-eee-sdbfdhb");
            // Only records the reward. The claim happens when the ad closes.
            adsRewardFlag = true;
        } else if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_SUCCESS) {
            LogUtils.i("-e-广告播放完有奖励--0");
        } else if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_FAIL) {
            LogUtils.i("-e--广告播放完有奖励--1");
            ToastUtils.showToast("视频还没准备好，请稍后再试");
            // A failed ad restores the offer and enables it again, so the player can retry.
            llReadAdsBg.setVisibility(View.VISIBLE);
            laReadLoopBg.setVisibility(View.VISIBLE);
            llReadAds.setVisibility(View.VISIBLE);
            llReadAds.setEnabled(true);
            laReadLoopBg.setEnabled(true);
            llReadAdsBg.setEnabled(true);
        } else if (event.getAdsResultType() == AdsResultEvent.ADS_RESULT_CLOSE) {
            LogUtils.i("-e--广告播放完有奖励--2");
            // Closing the ad also moves the buttons to the change-gamer state, so the rematch is
            // no longer offered.
            leaveFlagGame = true;
            tvLeave.setVisibility(View.VISIBLE);
            setInviteState(STATE_CHANGE_GAMER);
            // Claims the points only if a reward result came before the close. Otherwise it
            // restores the offer for another try.
            if(adsRewardFlag){
                sendReward();
            }else{
                ToastUtils.showToast("获取失败，请重试");
                llReadAdsBg.setVisibility(View.VISIBLE);
                laReadLoopBg.setVisibility(View.VISIBLE);
                llReadAds.setVisibility(View.VISIBLE);
                llReadAds.setEnabled(true);
                laReadLoopBg.setEnabled(true);
                llReadAdsBg.setEnabled(true);
            }
        }
    }


    /**
     * Claims the ad reward from the server. On success it hides the offer, animates the new score
     * and rank badge, and redraws the bar with the saved stage info. A win also shows the
     * multiplier animation and any rank gain. On error it restores the offer and shows the server
     * message.
     */
    private void sendReward(){

        MeaageManager.newInstance().adReward(game_id, new IBaseRequestCallback<ADReward>() {
            @Override
            public void onRequestSuccess(ADReward result) {

                llReadAdsBg.setVisibility(View.GONE);
                laReadLoopBg.setVisibility(View.GONE);
                llReadAds.setVisibility(View.GONE);
                llReadAds.setEnabled(false);
                laReadLoopBg.setEnabled(false);
                llReadAdsBg.setEnabled(false);

                AnimationUtils.addTextViewAddAnim(tvRankScore,Integer.valueOf(result.getScore()));
                EndingAnimUtil.getInstance().loadLottieRankAnim(ivRank,result.getStage());

                if(winGameFlag){
                    laMultiple.setVisibility(View.VISIBLE);

                    // A rank_up of "0" means no gain, so the banner and title stay as they are.
                    if(!"0".equals(result.getRank_up())){
                        llRankAds.setVisibility(View.VISIBLE);
                        tvRankAds.setText(String.format("排名上升%s位！",result.getRank_up()));
                        tvEndRank.setText(result.getTitle());
                    }

                    // Same formula as setRankInfo. For example, a level that needs 100 with a new
                    // update score of 10 shows 90.
                    rankProgressView.setProgress(mStageInfo.getLevel_need_score()-result.getUpdate_score());
                    rankProgressView.setTextFlag(false);
                    rankProgressView.setScore(mPkStore);

                    EndingAnimUtil.getInstance().loadLottieMultipleAnim(laMultiple,scoreIncrTimes);
                }else{
                    // A loss variant plays the renew animation and switches the bar's text flag on
                    // instead.
                    laRenew.setVisibility(View.VISIBLE);
                    rankProgressView.setMaxProgress(mStageInfo.getLevel_need_score());
                    rankProgressView.setProgress(mStageInfo.getLevel_need_score()-result.getUpdate_score());
                    rankProgressView.setTextFlag(true);
                    rankProgressView.setScore(mPkStore);

                    EndingAnimUtil.getInstance().loadLottieMultipleAnim(laRenew,0);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                llReadAdsBg.setVisibility(View.VISIBLE);
                laReadLoopBg.setVisibility(View.VISIBLE);
                llReadAds.setVisibility(View.VISIBLE);
                llReadAds.setEnabled(true);
                laReadLoopBg.setEnabled(true);
                llReadAdsBg.setEnabled(true);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Disables the change-game button and the ad offer without hiding them.
     */
    private void setEnble() {
        tvChange.setEnabled(false);
        llReadAds.setEnabled(false);

    }

    /**
     * Returns true when a process with foreground importance has the same name as this app's
     * process.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
