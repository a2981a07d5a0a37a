/*
 * Shows the end-of-match result for a two-player game from a BattleResult parsed out of the intent
 * JSON. The logged-in user fills the left panel and the opponent the right, together with rank
 * progress, crowns, sounds and a launch payload (objectAll) for a rematch. After that the screen
 * reacts to sticky EventBus events (opponent left, rematch invite, enter game) and to
 * DialogGameHandler timers (a 30-minute auto close, a 1-second invite check, a 15-second leave
 * timeout). Buttons open a profile, follow the opponent, send a ready packet, start a new match
 * search, or return a result code to a voice-room caller. onCreate must bind views and create the
 * handler before setDialogData runs, and it registers with EventBus last so that sticky events
 * find views and payload ready.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.imui.utils.WebViewTxtActivity;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketExitGame;
import mobi.ixderia.littlegamecenter.chat.SocketReadyGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.dialog.GameUpgradeDialog;
import mobi.ixderia.littlegamecenter.eventbus.DoublePrivateExitEvent;
import mobi.ixderia.littlegamecenter.eventbus.FinishActivityEvent;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.BattleEndingList;
import mobi.ixderia.littlegamecenter.modle.BattleListInfo;
import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.RankImageView;
import mobi.ixderia.littlegamecenter.view.RankProgressView;
import mobi.ixderia.littlegamecenter.view.RankStarView;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialogChatActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnClose;

    NetworkImageView ivHeadLeft;
    TextView tvVs;
    NetworkImageView ivHeadRight;
    TextView tvNameLeft;
    TextView tvNameRight;
    Button btnFollow;
    TextView tvPlayCount;
    TextView tvScore;
    ImageView ivGameState;
    TextView tvPlayAgain;
    TextView tvChangeGamer;
    TextView tvChat;
    ImageView ivSexLeft;
    ImageView ivSexRight;
    ImageView ivCrownLeft;
    ImageView ivCrownRight;
    /**
     * Parsed by Gson from the DIALOG_GAME_INFO extra. Gson returns null for a null string, and
     * then setDialogData's catch swallows the failure on first use.
     */
    BattleResult battleResults;
    /**
     * Opponent uid, taken in setDialogData from the list entry whose uid differs from the login
     * uid. The follow button and the right avatar use it.
     */
    String uid;

    /**
     * Game launch payload built in setDialogData. The type-400 event serialises it into the
     * GAME_DATA extra and, for cocos, into DataApi.
     */
    JSONObject objectAll;
    /**
     * Stays true until play again is first tapped. It gates the invite analytics event and whether
     * a ready-type invite is still shown.
     */
    private boolean flag = true;
    /**
     * Stays true until a rematch invite from the opponent is seen. When play again is tapped, it
     * chooses between the "waiting for the other side" text (true) and the "entering game" text
     * (false).
     */
    private boolean gameInviteFlag = true;
    /**
     * Match id from DIALOG_PK_ID. It is part of the "diglog" + pkid preference key and goes into
     * the payload as pkId.
     */
    private String pkid;
    /**
     * "cocos" routes the type-400 launch to CocosAcvity. Any other value, including this empty
     * default when setDialogData fails early, routes to UnityActivity.
     */
    private String gameEngineType = "";

    TextView tvScoreBest;
    TextView tvScoreTop;
    /**
     * Set once the opponent counts as gone, by the leave event or by either handler timeout. It
     * picks result code 1 over 0 for a voice-room caller, and makes the chat button also close
     * ChatListNewActivity.
     */
    private boolean leaveFlagGame = false;
    private boolean falgLeave = false;
    /**
     * Set by a ready-type event that arrives before play again is tapped. MSG_GAME_INVITE_DELAY
     * reads it one second after creation.
     */
    private boolean falgAgain = false;
    /**
     * Cleared whenever this screen hands off to a game or to match search.
     */
    private boolean falgGameIn = true;
    /**
     * Overwritten in onCreate from DIALOG_LEAVE_FLOG, which defaults to false when the extra is
     * absent. When true, the leave event is ignored and the handler timers decide the opponent's
     * state instead.
     */
    private boolean leaveFlag = true;
    public static final String DIALOG_LEAVE_FLOG = "DIALOG_LEAVE_FLOG";

    public static final String DIALOG_GAME_INFO = "DIALOG_GAME_INFO";

    public static final String DIALOG_IS_SCORE = "DIALOG_IS_SCORE";
    public static final String DIALOG_PK_ID = "DIALOG_PK_ID";

    /**
     * "1" selects the scored layout. Any other value, null included, selects the layout without
     * tvScoreBest and tvScoreTop, so those two fields stay null.
     */
    private String isScore;
    private String gameInfo;
    ImageView ivInfo;
    RankImageView ivRank;
    RankStarView rankStar;
    RankProgressView rankProgressView;
    TextView tvRankScore;
    TextView tvRankName;
    ImageView ivVictoryAnimate;

    ImageView ivFollowHead;

    public static final String KEY_BACK_TO_VOICE_ROOM = "key_back_to_voice_room";
    /**
     * what-codes for DialogGameHandler: auto close, invite check, opponent timeout.
     */
    private static final int MSG_ROOM_DESTROY = 0x01;
    private static final int MSG_GAME_INVITE_DELAY = 0x02;
    private static final int MSG_GAME_PLAYER_LEAVE = 0x03;
    /**
     * From the "key_launch_source" extra. Empty means the default chat flow. PrivateHutActivity's
     * simple name means the voice-room flow, where buttons end with setResult instead of starting
     * new screens.
     */
    private String mGameLaunchSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isScore = getIntent().getStringExtra(DIALOG_IS_SCORE);
        // The layout is chosen and its views bound before any other extra is read, because
        // setDialogData writes into these view fields.
        setContentView(("1").equals(isScore) ? bindView(true) : bindView(false));
        pkid = getIntent().getStringExtra(DIALOG_PK_ID);
        leaveFlag = getIntent().getBooleanExtra(DIALOG_LEAVE_FLOG, false);
        gameInfo = getIntent().getStringExtra(DIALOG_GAME_INFO);
        mGameLaunchSource = getIntent().getStringExtra("key_launch_source");
        // A malformed or missing JSON leaves battleResults null or partial. The problem only
        // surfaces inside setDialogData's try block.
        battleResults = new Gson().fromJson(gameInfo, BattleResult.class);

        // The handler has to exist before setDialogData, which posts delayed messages to it at
        // once.
        mHandler = new DialogGameHandler();
        setDialogData();
        // Registering last matters: EventBus delivers any pending sticky events during register(),
        // so the handlers must already have bound views and a filled objectAll.
        EventBus.getDefault().register(this);

        // In the voice-room flow the change-player button is relabelled "change game".
        if (!TextUtils.isEmpty(mGameLaunchSource)
                && mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
            tvChangeGamer.setText("换个游戏");
        }
    }

    /**
     * Both layouts pass through bindCommonView, so every id looked up there must exist in both of
     * them.
     */
    private View bindView(boolean isScore) {
        final LayoutInflater inflater = LayoutInflater
                .from(this);
        View view;
        if (isScore) {
            view = inflater.inflate(
                    R.layout.dialog_two_player_game_end, null);
            tvScoreBest = (TextView) view.findViewById(R.id.tv_score_best);
            tvScoreTop = (TextView) view.findViewById(R.id.tv_score_top);
        } else {
            view = inflater.inflate(
                    R.layout.dialog_two_player_game_end_no_score, null);
        }
        bindCommonView(view);
        return view;
    }

    /**
     * Looks up the views shared by both layouts and routes all eight clickable ones to onClick.
     */
    private void bindCommonView(View view) {
        btnClose = (Button) view.findViewById(R.id.btn_close);

        ivHeadLeft = (NetworkImageView) view.findViewById(R.id.iv_head_left);
        tvVs = (TextView) view.findViewById(R.id.tv_vs);
        ivHeadRight = (NetworkImageView) view.findViewById(R.id.iv_head_right);
        tvNameLeft = (TextView) view.findViewById(R.id.tv_name_left);
        tvNameRight = (TextView) view.findViewById(R.id.tv_name_right);
        btnFollow = (Button) view.findViewById(R.id.btn_follow);
        tvPlayCount = (TextView) view.findViewById(R.id.tv_play_count);
        tvScore = (TextView) view.findViewById(R.id.tv_score);
        ivGameState = (ImageView) view.findViewById(R.id.iv_game_state);
        tvPlayAgain = (TextView) view.findViewById(R.id.tv_play_again);
        tvChangeGamer = (TextView) view.findViewById(R.id.tv_change_gamer);
        tvChat = (TextView) view.findViewById(R.id.tv_chat);

        ivSexLeft = (ImageView) view.findViewById(R.id.iv_sex_left);
        ivSexRight = (ImageView) view.findViewById(R.id.iv_sex_right);

        ivCrownLeft = (ImageView) view.findViewById(R.id.iv_crown_left);
        ivCrownRight = (ImageView) view.findViewById(R.id.iv_crown_right);


        ivRank = (RankImageView) view.findViewById(R.id.iv_rank);
        rankStar = (RankStarView) view.findViewById(R.id.iv_rank_star);
        rankProgressView = (RankProgressView) view.findViewById(R.id.progress_rank);
        tvRankScore = (TextView) view.findViewById(R.id.tv_rank_score);
        tvRankName = (TextView) view.findViewById(R.id.tv_rank_name);


        ivInfo = (ImageView) view.findViewById(R.id.iv_info);
        ivVictoryAnimate = (ImageView) view.findViewById(R.id.iv_victory_animate);

        btnClose.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        tvPlayAgain.setOnClickListener(this);
        tvChangeGamer.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        ivHeadLeft.setOnClickListener(this);
        ivHeadRight.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
    }

    private void setDialogData() {
        // The 30-minute auto close is 30 * 60 * 1000 = 1,800,000 ms, and it is posted even if the
        // parsing below fails.
        mHandler.sendEmptyMessageDelayed(MSG_ROOM_DESTROY, 30 * 60 * 1000);
        if (leaveFlag) {
            // Only with DIALOG_LEAVE_FLOG set. One second later MSG_GAME_INVITE_DELAY checks
            // whether an invite (the ready type) has arrived yet, and shows either the invite or the
            // opponent as gone.
            mHandler.sendEmptyMessageDelayed(MSG_GAME_INVITE_DELAY, 1000);
        }
        // Any exception here, such as an empty info list, a null AD or a non-numeric score, stops
        // the remaining UI filling and payload building. It is only printed.
        try {
            String loginUid = AccountManager.newInstance()
                    .getLoginUid();
            JSONArray array;
            array = new JSONArray();
            objectAll = new JSONObject();
            String history_hightest_score = "";
            String winCountRight = "";
            String winCountLeft = "";
            // Each entry describes one player. The login user's entry fills the left side and
            // every other entry fills the right side, so with two entries each side is written
            // once.
            for (int i = 0; i < battleResults.getList().size(); i++) {
                BattleEndingList myDates = battleResults.getList().get(i);
                String championsUid = myDates.getUid();

                // loginUid must be non-null here; otherwise the exception goes to the catch below.
                if (loginUid.equals(championsUid)) {//跟左边头像
                    ivHeadLeft.setImageWithUrl(PictureUtil.getAvatarUrl(myDates.getProfileImageUrl()), R.drawable.mine_head_bg);
                    tvNameLeft.setText(myDates.getNickname());

                    // Left side: gender "1" shows the male icon, "2" the female icon, and any
                    // other value leaves the view unchanged.
                    if (!TextUtils.isEmpty(myDates.getGender())) {
                        if (myDates.getGender().equals("1")) {
                            ivSexLeft.setBackgroundResource(R.drawable.mine_info_man);
                        } else if (myDates.getGender().equals("2")) {
                            ivSexLeft.setBackgroundResource(R.drawable.mine_info_feman);
                        }
                    }

                    // Set only when the rank-upgrade dialog is shown. It then suppresses the win,
                    // lose and draw sounds so they do not overlap with the upgrade.
                    boolean needPlayVictorySound = false;
                    if (myDates.getStageInfo() != null) {
                        setRankInfo(myDates.getStageInfo(), battleResults.getGame_name(), myDates.getStagePkScore());
                        if (myDates.getStageState() == 1) {
                            //段位升级弹框
                            showUpgradeDialog(battleResults.getGame_name(), myDates.getStageInfo().getStage_name(), myDates.getStageInfo().getStage());
                            needPlayVictorySound = true;
                        }
                    }


                    //左边
                    if ("1".equals(myDates.getPk_result_type())) {
                        ivCrownLeft.setVisibility(View.VISIBLE);
                        ivCrownRight.setVisibility(View.GONE);

                        ivGameState.setBackgroundResource(R.drawable.ic_game_victory);
                        // 没有段位升级的时候，播放胜利音效
                        if (!needPlayVictorySound) {
                            SoundPlayManager.get().play(this, R.raw.win);
                        }
                        // 胜利动画
                        playVictoryAnimate();
                        // Any exit_status other than "0", including null, adds the toast that the
                        // opponent conceded to the win.
                        if (!"0".equals(battleResults.getExit_status())) {
                            GameApplication.showToast("对方已认输");
                        }
                    } else if ("2".equals(myDates.getPk_result_type())) {
                        ivCrownRight.setVisibility(View.VISIBLE);
                        ivCrownLeft.setVisibility(View.GONE);

                        ivGameState.setBackgroundResource(R.drawable.ic_game_defeat);
                        if (!needPlayVictorySound) {
                            SoundPlayManager.get().play(this, R.raw.lose);
                        }
                    } else {
                        ivCrownRight.setVisibility(View.GONE);
                        ivCrownLeft.setVisibility(View.GONE);

                        ivGameState.setBackgroundResource(R.drawable.ic_game_draw);
                        if (!needPlayVictorySound) {
                            SoundPlayManager.get().play(this, R.raw.win);
                        }
                    }

                    // Kept as a string and parsed after the loop. If no entry matched the login
                    // uid it stays "".
                    history_hightest_score = myDates.getHistory_hightest_score();
                    // Win counts come from the first info element only. An empty info list throws
                    // into the catch.
                    winCountLeft = myDates.getInfo().get(0).getWin_cnt();
                    if ("1".equals(isScore)) {
                        tvScoreBest.setText(String.format(Locale.getDefault(), "历史最佳：%s分", history_hightest_score));
                        tvScoreTop.setText(String.format("%s分", myDates.getScore()));
                    }
                    // is_follow "1" means already followed, so the follow button is hidden and
                    // disabled.
                    if ("1".equals(myDates.getInfo().get(0).getIs_follow())) {
                        btnFollow.setVisibility(View.INVISIBLE);
                        btnFollow.setEnabled(false);
                    } else {
                        btnFollow.setEnabled(true);
                    }
                    // reach_limit 1 reports the daily gain cap and 2 the daily deduction cap.
                    // Other values show nothing.
                    if (myDates.getAD().getReach_limit() == 1) {
                        Toast.makeText(this, "今日加分到达上限咯", Toast.LENGTH_SHORT).show();
                    } else if (myDates.getAD().getReach_limit() == 2) {
                        Toast.makeText(this, "今日扣分到达上限咯", Toast.LENGTH_SHORT).show();
                    }
                } else {//右边
                    uid = myDates.getUid();


                    ivHeadRight.setImageWithUrl(PictureUtil.getAvatarUrl(myDates.getProfileImageUrl()), R.drawable.mine_head_bg);
                    tvNameRight.setText(myDates.getNickname());

                    // Right side: any non-empty gender other than "1" gets the female icon.
                    if (!TextUtils.isEmpty(myDates.getGender())) {
                        if (myDates.getGender().equals("1")) {
                            ivSexRight.setBackgroundResource(R.drawable.mine_info_man);
                        } else {
                            ivSexRight.setBackgroundResource(R.drawable.mine_info_feman);
                        }
                    }

                    winCountRight = myDates.getInfo().get(0).getWin_cnt();
                    tvPlayCount.setText(String.format(Locale.getDefault(), "今日已对决%s场", myDates.getInfo().get(0)
                            .getPlay_cnt()));
                }
                // Rewritten on every pass. For example, with left first, the first pass shows "3
                // :  " and the second "3  :  5".
                tvScore.setText(String.format("%s  :  %s", winCountLeft, winCountRight));
                JSONObject object = new JSONObject();
                object.put("uid", myDates.getUid());
                object.put("name", myDates.getNickname());
                object.put("sex", myDates.getGender());
                object.put("headImg", myDates.getProfileImageUrl());
                // isRobot carries the DIALOG_LEAVE_FLOG value for every player, both sides alike.
                object.put("isRobot", leaveFlag);
                array.put(object);
            }
            // Local path of the downloaded game, stored per game id, with "" when nothing is
            // stored.
            String gamePath = SpApi.getStringByGameKey(this,
                    battleResults.getGame_id(), "");
            objectAll.put("uid", loginUid);
            objectAll.put("gameId", battleResults.getGame_id());
            objectAll.put("gameName", battleResults.getGame_name());
            //60直接配成2
            objectAll.put("gameType", ("60").equals(battleResults.getGame_id()) ? "2"
                    : battleResults.getGame_type());
            objectAll.put("pkId", pkid);
            objectAll.put("gamePath", gamePath);
            objectAll.put("screen_orientation", battleResults.getAnd_screen_orientation());
            //游戏音效
            objectAll.put("gameVoice",
                    SpApi.getUseGameSoundEffect());
            objectAll.put("fromGo",
                    false);
            // 历史最高分取服务端与本地记录中的较大值
            int scoreOfTheGame = Math.max(Integer.parseInt(history_hightest_score),
                    SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(),
                            0));
            SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + battleResults.getGame_id(), scoreOfTheGame);
            objectAll.put("gameScore", scoreOfTheGame);
            objectAll.put("userDate", array);
            this.gameEngineType = battleResults.getAnd_game_engine_type();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 胜利动画
     */
    private void playVictoryAnimate() {
        ivVictoryAnimate.setVisibility(View.VISIBLE);
        // Slides the victory image 800 px to the right in 800 ms at constant speed, then jumps
        // back and repeats indefinitely.
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(ivVictoryAnimate, "translationX", 0f, 800);
        oa2.setDuration(800);
        oa2.setRepeatMode(ObjectAnimator.RESTART);  //ValueAnimator.REVERSE表示反转
        oa2.setRepeatCount(ObjectAnimator.INFINITE);
        oa2.setInterpolator(new LinearInterpolator());  // ObjectAnimator类中提供的接口，设置动画的插值器
        oa2.start(); //开始动画
    }

    /**
     * 段位信息
     */
    private void setRankInfo(@Nullable StageInfo stageInfo, String gameName, String socre) {
        // Progress counts up toward the next level. With level_need_score 100 and update_score 30,
        // the bar shows 70 of 100.
        if (stageInfo != null) {
            ivRank.setRankImage(stageInfo.getStage());
            rankStar.setStar(stageInfo.getLevel());
            rankProgressView.setMaxProgress(stageInfo.getLevel_need_score());
            rankProgressView.setProgress(stageInfo.getLevel_need_score() - stageInfo.getUpdate_score());
            rankProgressView.setScore(socre);
            // Shows "gameName accumulate_points score", with single spaces around the resource
            // text.
            tvRankScore.setText(String.format("%s%s%s", gameName + " ", getResources().
                            getString(R.string.accumulate_points),
                    " " + stageInfo.getScore()));
            if (tvRankName != null)
                tvRankName.setText(stageInfo.getStage_name());
            // Stage 0 replaces the stage name with the "rank not unlocked" text.
            if (stageInfo.getStage() == 0) {
                tvRankName.setText(R.string.rank_not_unlock);
            }
        }
    }

    private void showUpgradeDialog(String game, String stageName, int stage) {
        // Shown with an empty fragment tag.
        GameUpgradeDialog.newInstance(game, stageName, stage).show(getSupportFragmentManager(), "");
    }


    @Override
    public void onClick(View view) {
        // Each branch that leaves this screen calls finish(). The info page and the follow button
        // keep it open.
        switch (view.getId()) {
            case R.id.btn_close:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_exit);
                finish();
                break;
            case R.id.btn_follow:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_follow);
                // An empty type means the caller is the dialog's own follow button, so on success
                // btnFollow is the view that gets hidden.
                addFollow(uid, "");
                break;
            case R.id.iv_head_left:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_head);
                // Opens the user's own profile with jump type "0". The right-avatar branch below
                // uses the opponent uid and type "1". Both close this screen.
                Bundle bundleLeft = new Bundle();
                bundleLeft.putString("user_id", AccountManager.newInstance().getLoginUid());
                bundleLeft.putString("USER_JUMP_TYPE", "0");//0自身,1他人
                Intent intentMySelf = new Intent(this, UserProfileActivity.class);
                intentMySelf.putExtras(bundleLeft);
                startActivity(intentMySelf);
                finish();
                break;
            case R.id.iv_head_right:
                UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_head);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", uid);
                bundle.putString("USER_JUMP_TYPE", "1");//0自身,1他人
                Intent intent = new Intent(this, UserProfileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_info:
                // Opens a fixed web page in WebViewTxtActivity. The screen stays open.
                Intent intentTXT = new Intent(this, WebViewTxtActivity.class);
                String urlWebString = "http://" + "app.example/web/index.html";
                intentTXT.putExtra("URL", urlWebString);
                startActivity(intentTXT);
                break;
            case R.id.tv_change_gamer:
                // 游戏结束，根据具体入口的不同，返回对应的不同
                if (TextUtils.isEmpty(mGameLaunchSource)) {
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_another_battle);
                    RealmQuery<GameList> realmQuery = Realm.getDefaultInstance().where(GameList.class);
                    GameList gameList =
                            realmQuery.equalTo("game_id", battleResults.getGame_id()).findFirst();
                    String outPath = SpApi.getStringByGameKey(this,
                            battleResults.getGame_id(), "");

                    changePlayer(gameList, outPath, battleResults.getGame_id());
                } else {
                    // Voice-room flow: return 1 if the opponent is gone, otherwise 0. Non-empty
                    // sources other than the voice room do nothing on this button.
                    if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        setResult(leaveFlagGame ? 1 : 0);
                        finish();
                    }
                }

                break;
            case R.id.tv_chat:
                // 游戏结束，根据具体入口的不同，返回对应的不同
                if (TextUtils.isEmpty(mGameLaunchSource)) {
                    // When the opponent is gone, "return home" also closes ChatListNewActivity.
                    // Otherwise only this screen closes, back to the chat.
                    if (leaveFlagGame) {
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_return_home);
                        finish();
                        GameApplication.finishAppointActivity(
                                ChatListNewActivity.class);
                    } else {
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_find_chat);
                        finish();
                    }
                } else {
                    if (mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_return_home);
                        setResult(leaveFlagGame ? 1 : 0);
                        finish();
                    }
                }

                break;
            case R.id.tv_play_again:
                // The analytics event fires on the first tap only. In practice the button is
                // disabled after one tap anyway.
                if (flag) {
                    UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_invite_game);
                }
                flag = false;
                // The ready packet is sent before the text update. If the socket is not logged in,
                // nothing is sent but the button still changes state.
                sendMachongGame();

                // false here means the opponent already invited, so this tap accepts the invite
                // and the game is expected to start.
                if (gameInviteFlag) {
                    tvPlayAgain.setText(
                            "等待对方接受");
                } else {
                    tvPlayAgain.setText("进入游戏中");
                }
                tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                tvPlayAgain.setEnabled(false);
                break;
        }
    }

    private void addFollow(String uid, final String type) {
        // Sends the follow request through removeFollows with type "3". On success a non-empty
        // type updates ivFollowHead, and an empty type hides btnFollow. On failure the server
        // message is shown as a toast.
        AccountManager.newInstance().removeFollows(uid, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                GameApplication.showToast("关注成功");
                if (!TextUtils.isEmpty(type)) {
                    ivFollowHead.setEnabled(false);
                    ivFollowHead.setBackgroundResource(R.drawable.game_follow_false);
                } else {
                    btnFollow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                GameApplication.showToast(errorMsg);
            }
        });
    }

    /**
     * 开始游戏
     */
    private void sendMachongGame() {
        // Sends only when a send manager exists and the socket reports being logged in. Both ids
        // are the login uid parsed as a long, which throws on a non-numeric uid.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketReadyGame packet = new SocketReadyGame();
            packet.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            packet.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(packet);
        }
    }

    /**
     * 主动退出游戏
     */
    private void sendExitGame() {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            // Same guard and ids as the ready packet, with the command set to the platform PK exit
            // request.
            SocketExitGame packet = new SocketExitGame();
            packet.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            packet.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            packet.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber());
            IMService.sendManage().send(packet);
        }
    }

    /**
     * Called on the main thread, including once at register() for a pending sticky event. Type 200
     * means the opponent left, the ready type is a rematch invite, and 400 means the game is
     * starting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConnectStateChangeEvent(FinishActivityEvent finishActivityEvent) {
        if (finishActivityEvent.getFinishType() == 200) {//对方离开
            // With leaveFlag set this event is ignored, and MSG_GAME_INVITE_DELAY decides the
            // state instead.
            if (!leaveFlag) {
                falgLeave = true;
                // Clears the per-match "diglog" + pkid preference so the match is no longer marked
                // as open.
                SpApi.putBooleanByKey(this, "diglog" + pkid, false);
                tvPlayAgain.setText("对方已离开");
                tvPlayAgain.setEnabled(false);
                tvPlayAgain.setTextColor(0xFFFFFFFF);
                tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                tvChat.setText("返回首页");
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                leaveFlagGame = true;

            }
        } else if (finishActivityEvent.getFinishType() == FinishActivityEvent.CMD_PLF_PK_READY_NTF_READY) {//邀請再來一局

            // The ready type is an invite for another round. It counts only while the user has not
            // tapped play again (flag still true). falgAgain is what MSG_GAME_INVITE_DELAY reads
            // later, and the button text is left to that message when leaveFlag is set.
            if (flag) {
                falgAgain = true;
                gameInviteFlag = false;
                if (!leaveFlag && tvPlayAgain != null) {
                    tvPlayAgain.setBackgroundResource(R.drawable.shape_game_again_other);
                    tvPlayAgain.setText("对方邀请你再来一局");
                    tvPlayAgain.setTextColor(0xFFFFFFFF);
                }
            }

        } else if (finishActivityEvent.getFinishType() == 400) {//進入遊戲
            // The game is starting: mark the preferences, pass the payload and launch source, then
            // start the engine-specific activity.
            UMengEventUtil.onEvent(this, UMengEventUtil.UMengEvent.game_dialog_invite_accept);
            SpApi.putBooleanByKey(this, "diglog" + pkid, false);
            SpApi.putBooleanByKey(this, "isGame", true);
            falgGameIn = false;
            Bundle bundle = new Bundle();
            bundle.putString("GAME_DATA", objectAll.toString());
            bundle.putString("key_launch_source", mGameLaunchSource);
            if ("cocos".equals(gameEngineType)) {
                // Cocos also receives the payload through DataApi, in addition to the GAME_DATA
                // extra.
                DataApi.setGameData(objectAll.toString());
                Intent intent = new Intent(this, CocosAcvity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
            } else {
                Intent intent = new Intent(this, UnityActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
            }
            // Closes this screen and the chat list, so going back from the game does not return to
            // either one.
            finish();
            GameApplication.finishAppointActivity(ChatListNewActivity.class);
            // Only this branch removes its sticky event. The others stay cached and would be
            // delivered again to a later registration.
            EventBus.getDefault().removeStickyEvent(finishActivityEvent);
        }

    }

    /**
     * 本地没有游戏配置时先按游戏id请求，再进入匹配
     */
    private void changePlayer(GameList gameList, String outPath, String game_id) {
        // Fetches the game config by id only when Realm has no row. The network path proceeds only
        // on success; on error it shows a toast and stays on this screen.
        if (gameList == null) {
            GameManager.newInstance().getGameListById(SafeParseUtils.parseInt(game_id)
                    , new IBaseRequestCallback<IdGetGameInfo>() {
                        @Override
                        public void onRequestSuccess(IdGetGameInfo successData) {
                            LogUtils.e(successData.getConfig().getGame_name());
                            changePlayer(successData.getConfig(), outPath);
                        }

                        @Override
                        public void onRequestError(int errorCode, String errorMsg) {
                            GameApplication.showToast(errorMsg);
                            LogUtils.e(errorMsg);
                        }
                    });
        } else {
            changePlayer(gameList, outPath);
        }
    }

    private void changePlayer(GameList gameList, String outPath) {
        // Builds the match-search extras from the game config, starts GameDoubleMachingActivity,
        // and closes this screen and the chat list.
        falgGameIn = false;

        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", gameList.getGame_id());
        bundle.putString("GAME_NAME", gameList.getGame_name());
        //60直接配成2
        bundle.putString("GAME_TYPE", ("60").equals(gameList.getGame_id()) ? "2"
                : gameList.getGame_type());
        bundle.putString("GAME_PATH", outPath);
        bundle.putString("GAME_POR_LAND", gameList.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", gameList.getGame_engine_type());
        bundle.putString("GAME_IMAGE", gameList.getImg_url());
        //游戏音效
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());
        bundle.putString("GAME_SHOW_AD", gameList.getShow_ad());
        // Worked example: a config best of 80 and a stored 100 give 100, which is stored and then
        // read back into GAME_HISTORY_SCORE.
        int scoreOfTheGame = Math.max(gameList.getHistory_hightest_score()
                , SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), 0));
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameList.getGame_id(), scoreOfTheGame);

        bundle.putInt("GAME_HISTORY_SCORE", SpApi.getIntByKey(this, AccountManager.newInstance().
                getLoginUid() + gameList.getGame_id(), 0));
        Intent intent = new Intent(this, GameDoubleMachingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        GameApplication.finishAppointActivity(ChatListNewActivity.class);

    }

    /**
     * Created in onCreate on the main thread, so its messages run there and may touch views.
     */
    DialogGameHandler mHandler;

    /**
     * As an inner class it reaches the activity's fields directly. onDestroy clears its queue so
     * no delayed message runs after destruction.
     */
    private class DialogGameHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ROOM_DESTROY:// 房间销毁
                    // The 30-minute limit posted in setDialogData has passed, so the screen closes
                    // on its own.
                    finish();
                    break;
                case MSG_GAME_INVITE_DELAY:
                    // An invite arrived within the first second: show it and give the user 15 s
                    // (15,000 ms) before the opponent counts as gone.
                    if (falgAgain) {
                        gameInviteFlag = false;
                        tvPlayAgain.setBackgroundResource(R.drawable.shape_game_again_other);
                        tvPlayAgain.setText("对方邀请你再来一局");
                        tvPlayAgain.setTextColor(0xFFFFFFFF);
                        mHandler.sendEmptyMessageDelayed(MSG_GAME_PLAYER_LEAVE, 15 * 1000);
                    } else {
                        // No invite within one second counts as the opponent having left.
                        leaveFlagGame = true;
                        tvPlayAgain.setText("对方已离开");
                        tvPlayAgain.setEnabled(false);
                        tvPlayAgain.setTextColor(0xFFFFFFFF);
                        tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                        tvChat.setVisibility(View.VISIBLE);
                        tvChat.setText("返回首页");
                        tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                case MSG_GAME_PLAYER_LEAVE:
                    // Invite timeout or a DoublePrivateExitEvent: mark the opponent gone, disable
                    // play again, and show return home.
                    leaveFlagGame = true;
                    tvPlayAgain.setText("对方已离开");
                    tvPlayAgain.setEnabled(false);
                    tvPlayAgain.setTextColor(0xFFFFFFFF);
                    tvPlayAgain.setBackgroundResource(R.drawable.shape_game_back);
                    tvChat.setVisibility(View.VISIBLE);
                    tvChat.setText("返回首页");
                    tvChat.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // In the voice-room flow the change button is relabelled "change opponent".
                    if (!TextUtils.isEmpty(mGameLaunchSource)
                            && mGameLaunchSource.equals(PrivateHutActivity.class.getSimpleName())) {
                        tvChangeGamer.setText("换个对手");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void removeAllMsg() {
        // A null token removes every pending message and callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The empty-source check has no effect; the cleanup below runs in every case.
        if (TextUtils.isEmpty(mGameLaunchSource)) {
            if (!falgGameIn) {
            }
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Clears the pending timers so none of them touches views after destruction.
        removeAllMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetDoublePrivateExitEvent(DoublePrivateExitEvent event) {
        mHandler.sendEmptyMessage(MSG_GAME_PLAYER_LEAVE);
        EventBus.getDefault().removeStickyEvent(event);
    }

}
