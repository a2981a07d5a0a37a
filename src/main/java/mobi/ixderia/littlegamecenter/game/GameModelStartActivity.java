/*
 * Runs the waiting screen before a game starts: solo matchmaking when fromGo is 1 or 2, or a team
 * room that this user creates (3) or joins (4). initView reads the intent extras and sets team
 * mode. initData loads the user, then either starts matching with a one-second timer or creates
 * the room, and changeType applies the 2- or 4-player layout. Socket replies arrive as EventBus
 * events that update roomId, the member list mUserList and the avatar slots. A match notification
 * builds a JSON description of the game and opens the Cocos activity after 500 ms, while the
 * shared "isModelActivity" flag gates that handling to when this screen is alive.
 */
package mobi.ixderia.littlegamecenter.game;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.agora.rtc.IRtcEngineEventHandler;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.chat.SocketCancleGame;
import mobi.ixderia.littlegamecenter.chat.SocketCreateRoom;
import mobi.ixderia.littlegamecenter.chat.SocketExitGameRoom;
import mobi.ixderia.littlegamecenter.chat.SocketSendGame;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameMatchReceive;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.eventbus.CreateRoomReceive;
import mobi.ixderia.littlegamecenter.eventbus.EnterGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.ExitTeamGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.LeaderChangeTeamGameNtf;
import mobi.ixderia.littlegamecenter.eventbus.ModeChangeTeamGameRep;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.me.CipherTextManager;
import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.modle.ModeChangeTeamGameNtf;
import mobi.ixderia.littlegamecenter.modle.ModelUserList;
import mobi.ixderia.littlegamecenter.modle.StageInfo;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.SocketSendData;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the mode-switch listener, the permission callbacks and the voice-engine events, so
 * one activity reacts to its own selector, to permission results and to channel joins.
 */
public class GameModelStartActivity extends BaseAppActivity implements View.OnClickListener, GameModeView.ChangeModeListener, EasyPermissions.PermissionCallbacks, AGEventHandler {

    /**
     * Toggles for hearing others' audio and for this user's microphone; changeType hides both in
     * 2-player mode and restores their selected state from stored voice data.
     */
    @BindView(R.id.ctv_speaker)
    CheckedTextView mTvSpeaker;
    @BindView(R.id.ctv_micro)
    CheckedTextView mTvMicro;
    /**
     * Mode selector; setCanClickOut enables it only for the host, and changemode receives its
     * picks.
     */
    @BindView(R.id.gmv)
    GameModeView gmv;
    /**
     * Waiting view holding the animated tip text and the seconds counter, shown while a match or
     * team start is pending.
     */
    @BindView(R.id.ll_maching)
    LinearLayout llMaching;
    @BindView(R.id.iv_start_game)
    ImageView ivStartGame;
    /**
     * Four avatar slots in seat order; slot i lines up with mUserList.get(i), ivHeadCircle.get(i)
     * and the i-th player of a match notification.
     */
    @BindViews({R.id.ni_head_first, R.id.ni_head_second, R.id.ni_head_third, R.id.ni_head_four})
    List<NetworkImageView> mMoreMatchList;
    @BindView(R.id.iv_model_back)
    ImageView mIvClose;
    @BindView(R.id.ll_head_four)
    LinearLayout llHeadFour;
    /**
     * Containers for seats three and four, hidden by changeType when the 2-player mode is chosen.
     */
    @BindView(R.id.ll_head_third)
    LinearLayout llHeadThird;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_maching_time)
    TextView tvMachingTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Quick-invite avatars filled from the first two friends returned by getFriendsData; tapping
     * one sends a team invite to that friend.
     */
    @BindView(R.id.model_online_head_first)
    NetworkImageView modelOnlineHeadFirst;
    @BindView(R.id.model_online_head_second)
    NetworkImageView modelOnlineHeadSecond;
    @BindView(R.id.tv_maching_tips)
    TextView tvMachingTips;
    /**
     * Holds the animator most recently started by playAnimator, so onGetGameMessageEvent can end
     * it when a match is found.
     */
    ValueAnimator valueAnimator;
    /**
     * Rank ring behind each avatar slot; getStageInfo shows it with a stage background and
     * onGetGameExitEvent hides it again.
     */
    @BindViews({R.id.iv_head_first, R.id.iv_head_second, R.id.iv_head_third, R.id.iv_head_four})
    List<ImageView> ivHeadCircle;

    /**
     * "1" selects the 2-player layout in changeType and any other value the 4-player one;
     * mode-change notifications rewrite it.
     */
    private String modelType;
    private String fromGo;// 为1和2时单独匹配，为3时创建房间，为4时加入已有房间
    private String fromGoType;// 1:邀请分享的好友  2、3:复制房间号
    /**
     * Parsed with Integer.parseInt when the match, cancel and create requests are built, so it
     * must hold digits on those paths; mode changes set it to 60 or 61.
     */
    private String gameId = "";
    private String userGsonList = ""; // 好友组队传过来的 用户列表的json串
    /**
     * False for solo matching (fromGo 1 or 2) and true otherwise; decides whether back and the
     * timeout leave the room or cancel the match.
     */
    private boolean isTeam = false;
    /**
     * Cleared before a match request is sent and set to true when the match reply carries a
     * non-zero rcode.
     */
    private boolean flag = false;
    /**
     * Reused for each player while the match JSON is built: true when that player's mid is 0.
     */
    private boolean isRobot = false;
    /**
     * Launch settings copied from the stored game record in resetView and written into the JSON
     * that starts the game.
     */
    private String gameName = "";
    private String gameOrientation = "";
    private String gameType = "";
    private String gamePath = "";
    /**
     * Best of the stored highest score and the per-user value saved under uid plus gameId; for
     * example 120 and 150 give 150, which resetView then saves back.
     */
    private int gameHistoryScore = 0;
    private String gameEngineType = "";
    private boolean gameVoice = true;
    /**
     * Team room id: taken from the intent for fromGo 4 (-1 when the extra is missing) or from the
     * create-room reply for fromGo 3, and also used as the voice channel name.
     */
    private int roomId;
    /**
     * True for the room creator or after a leader-change notice names this user; picks which exit
     * dialog is shown.
     */
    private boolean roomHost = false;
    private String gameShowAd = "";
    /**
     * Seat count sent as cur_member when the room is created; changeType sets it to 2 or 4.
     */
    private int member = 4;

    private String modelOnlineUidFirst;   //第一个好友的uid
    private String modelOnlineUidSecond;    //第二个好友的uid
    private String modelOnlineNameFirst;   //第一个好友的name
    private String modelOnlineNameSecond;    //第二个好友的name
    private String modelOnlineHeadFirstStr;
    private String modelOnlineHeadSecondStr;

    private String shareUserId;  //分享好友的ID
    /**
     * Head image and name of the shared friend, sent along with the invite once the create-room
     * reply gives a room id.
     */
    private String shareUserHead;
    private String shareUserName;
    /**
     * Created on the first tap and reused afterwards, so its gameId argument is the value at the
     * time of creation.
     */
    private GameFriendsDialog gameFriendsDialog;

    //邀请好友
    @OnClick({R.id.invite_qq_bg, R.id.invite_wechat_bg, R.id.invite_qq_circle_bg, R.id.model_online_head_first, R.id.model_online_head_second})
    public void onViewClicked(View view) {
        // The two copy buttons hand the user, game and room ids to CipherTextManager with copy
        // type 2 or 3; roomId is still 0 until an intent extra or the create-room reply sets it.
        switch (view.getId()) {
            case R.id.invite_qq_bg:
                CipherTextManager.newInstance().copyId(GameModelStartActivity.this, SafeParseUtils.parseInt(loginUser.getUid()), SafeParseUtils.parseInt(gameId), roomId, 2);
                break;
            case R.id.invite_wechat_bg:
                CipherTextManager.newInstance().copyId(GameModelStartActivity.this, SafeParseUtils.parseInt(loginUser.getUid()), SafeParseUtils.parseInt(gameId), roomId, 3);
                break;
            case R.id.invite_qq_circle_bg:
                // A listener is set again on every tap; each friend picked in the dialog receives
                // an invite for the current gameId and roomId.
                if (gameFriendsDialog == null) {
                    gameFriendsDialog = new GameFriendsDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gameId", gameId);
                    gameFriendsDialog.setArguments(bundle);
                }
                gameFriendsDialog.show(getFragmentManager(), "");
                gameFriendsDialog.setStateChangeListener(new GameFriendsDialog.StateChangeListener() {
                    @Override
                    public void onSuccess(GetFriendsToGameList.FriendBean friendBean) {
                        SocketSendData.inviteTeamGame(friendBean.getFriend_uid(), friendBean.getFriend_name(),
                                friendBean.getImg_url(), gameId, roomId);
                    }
                });
                break;
            case R.id.model_online_head_first:
                // The toast shows before the invite goes out and does not wait for a reply; the
                // friend fields stay null until getFriendsData has succeeded.
                GameApplication.showToast("邀请成功");
                SocketSendData.inviteTeamGame(modelOnlineUidFirst, modelOnlineNameFirst,
                        modelOnlineHeadFirstStr, gameId, roomId);
                break;
            case R.id.model_online_head_second:
                GameApplication.showToast("邀请成功");
                SocketSendData.inviteTeamGame(modelOnlineUidSecond, modelOnlineNameSecond,
                        modelOnlineHeadSecondStr, gameId, roomId);
                break;
        }
    }

    /**
     * Set from AccountManager in initData or from the user-info callback; its uid is read for
     * invites and for the launch JSON.
     */
    UserInfo loginUser;
    /**
     * Used only when no cached login user exists: a non-null result becomes loginUser and fills
     * the slots through resetView, while a failure just shows the error.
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

    /**
     * Reads the launch extras and wires the click listeners; initData later branches on the fromGo
     * and modelType values read here.
     */
    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBarWhite(this);
        ButterKnife.bind(this);
        modelType = getIntent().getStringExtra(SELECT_MODEL_TYPE);
        gameId = getIntent().getStringExtra(GAME_ID);
        fromGo = getIntent().getStringExtra(FROM_GO);
        // fromGo 3 makes this user the host and keeps the share target and fromGoType for
        // onGetCreateRoomEvent.
        if ("3".equals(fromGo)) {
            roomHost = true;
            fromGoType = getIntent().getStringExtra(FROM_GO_TYPE);
            shareUserId = getIntent().getStringExtra(SHARE_USER_ID);
            shareUserHead = getIntent().getStringExtra(SHARE_USER_HEAD);
            shareUserName = getIntent().getStringExtra(SHARE_USER_NAME);
        } else if ("4".equals(fromGo)) {
            userGsonList = getIntent().getStringExtra(USER_LIST);
            roomId = getIntent().getIntExtra(GAME_ROOM_ID, -1);
            VoiceMgr.getInstance().startLianmaiForNormal(this, String.valueOf(roomId));
        }
        ivStartGame.setClickable(true);
        mIvClose.setOnClickListener(this);
        ivStartGame.setOnClickListener(this);
        mTvSpeaker.setOnClickListener(this);
        mTvMicro.setOnClickListener(this);
        gmv.setListener(this);
        // Marks the screen as open; onGetGameMessageEvent drops match notifications while this
        // flag is false, and onDestroy clears it.
        SpApi.putBooleanByKey(GameModelStartActivity.this, "isModelActivity", true);

        // Solo matching hides the share bar and the mode selector; every other fromGo shows them.
        if ("1".equals(fromGo) || "2".equals(fromGo)) {
            isTeam = false;
            mLlShare.setVisibility(View.GONE);
            mTvShare.setVisibility(View.GONE);
            gmv.setVisibility(View.GONE);
        } else {
            isTeam = true;
            mLlShare.setVisibility(View.VISIBLE);
            mTvShare.setVisibility(View.VISIBLE);
            gmv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_model_start;
    }

    /**
     * Loads the user, cached or fetched, then starts the flow chosen by fromGo and fetches the
     * quick-invite friends.
     */
    @Override
    protected void initData() {
        super.initData();
        loginUser = AccountManager.newInstance().getLoginUser();
        if (loginUser != null) {
            resetView(loginUser);
        } else {
            String uid = AccountManager.newInstance().getLoginUid();
            AccountManager.newInstance().callUserInfoDetail(uid, iUserInfoCallback);
        }
        // Solo matching: the start button stays hidden, the mode selector is locked, and the timer
        // counts seconds toward the 90-second timeout while the match request is sent.
        if ("1".equals(fromGo) || "2".equals(fromGo)) {
            isTeam = false;
            llMaching.setVisibility(View.VISIBLE);
            ivStartGame.setVisibility(View.GONE);
            ivStartGame.setClickable(false);
            gmv.setCanClickOut(false);
            playAnimator(tvMachingTips, "匹配中");
            timer.schedule(task, 1000, 1000);
            sendMachongGame();
        } else if ("3".equals(fromGo)) {
            llMaching.setVisibility(View.GONE);
            ivStartGame.setVisibility(View.VISIBLE);
            ivStartGame.setClickable(true);
            gmv.setCanClickOut(true);
            ivStartGame.setBackgroundResource(R.drawable.model_start_game);
            // changeType() runs first so that createRoom reads the member count of the selected
            // mode. The room code is copied once the create-room reply sets roomId.
            changeType();
            createRoom();
        } else if ("4".equals(fromGo)) {
            llMaching.setVisibility(View.GONE);
            ivStartGame.setVisibility(View.VISIBLE);
            ivStartGame.setClickable(false);
            gmv.setCanClickOut(false);
            ivStartGame.setBackgroundResource(R.drawable.game_wait_start);
        }
        // changeType runs here for every fromGo, so the layout and the voice toggles match
        // modelType in all branches.
        getFriendsData();
        changeType();
    }

    /**
     * Applies modelType to the layout and to the room fields: "1" hides seats three and four and
     * the voice toggles and sets member 2 and gameType "2"; any other value shows them with member
     * 4 and gameType "3". It then restores the speaker and microphone toggles from the stored
     * voice state, where state 2 means selected.
     */
    private void changeType() {
        if ("1".equals(modelType)) {
            //2人模式
            llHeadFour.setVisibility(View.GONE);
            llHeadThird.setVisibility(View.GONE);
            llHeadFour.setVisibility(View.GONE);
            mTvSpeaker.setVisibility(View.GONE);
            mTvMicro.setVisibility(View.GONE);
            gameType = "2";
            member = 2;
            gmv.setMode(1);
        } else {
            //4人模式
            gameType = "3";
            member = 4;
            gmv.setMode(2);
            llHeadFour.setVisibility(View.VISIBLE);
            llHeadThird.setVisibility(View.VISIBLE);
            llHeadFour.setVisibility(View.VISIBLE);
            mTvSpeaker.setVisibility(View.VISIBLE);
            mTvMicro.setVisibility(View.VISIBLE);
        }
        mTvSpeaker.setCheckMarkDrawable(R.drawable.select_speaker);
        mTvMicro.setCheckMarkDrawable(R.drawable.select_micro);
        // With no stored voice state both toggles start unselected.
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

    /**
     * Cycles one to three dots after msg every 2 seconds, repeating without end; ofInt(0, 3) can
     * report 3 at the end of a cycle, and the range check skips it so scoreText[3] is never read.
     * Example: an animated value of 1 shows msg followed by "..".
     */
    private void playAnimator(TextView v, String msg) {
        valueAnimator = ValueAnimator.ofInt(0, 3);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setDuration(2000);
        final String[] scoreText = new String[]{".", "..", "..."};
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                if (i >= 0 && i < 3) {
                    v.setText(msg + scoreText[i]);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * The back icon, both voice toggles and the start button share this handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_model_back:
                // In a team room the back icon asks first through a dialog; solo matching cancels
                // at once.
                if (isTeam) {
                    if (roomHost) {
                        roomHostTureDialog();
                    } else {
                        roomHostFalseDialog();
                    }
                } else {
                    cancleMachongGame();
                }
                break;
            case R.id.ctv_speaker:
                LogUtils.i("multi_mai", "dianji-speaker");
                // Selected means others' audio is played; the state is stored as 2 for on and 1
                // for off, so changeType and onJoinChannelSuccess can restore it later.
                mTvSpeaker.setSelected(!mTvSpeaker.isSelected());
                VoiceMgr.getInstance().controlOtherMai(mTvSpeaker.isSelected());
                MikeSpeakerData insertMikeData = new MikeSpeakerData();
                insertMikeData.setUid(AccountManager.newInstance().getLoginUid());
                insertMikeData.setSpeaker_state(mTvSpeaker.isSelected() ? 2 : 1);
                VoiceMgr.getInstance().insertOrUpdate(insertMikeData, false, false);
                break;
            case R.id.ctv_micro:
                LogUtils.i("multi_mai", "dianji-speaker");
                // Same pattern for this user's microphone, stored through the mike flag of
                // insertOrUpdate.
                mTvMicro.setSelected(!mTvMicro.isSelected());
                VoiceMgr.getInstance().controlSelfMai(mTvMicro.isSelected());
                MikeSpeakerData inserMiceData = new MikeSpeakerData();
                inserMiceData.setUid(AccountManager.newInstance().getLoginUid());
                inserMiceData.setMike_state(mTvMicro.isSelected() ? 2 : 1);
                VoiceMgr.getInstance().insertOrUpdate(inserMiceData, true, false);
                break;
            // Host start: shows the waiting view and runs the same one-second timer, so the
            // 90-second timeout also covers a team start; matchStarted stops the host dialog from
            // starting a second time.
            case R.id.iv_start_game:
                llMaching.setVisibility(View.VISIBLE);
                ivStartGame.setVisibility(View.GONE);
                playAnimator(tvMachingTips, "请等待");
                matchStarted = true;
                timer.schedule(task, 1000, 1000);
                SocketSendData.startTeamGame(roomId);
                break;
        }
    }

    /**
     * Sends a PK match request with this user as both source and destination; nothing is sent
     * while the socket is logged out, and the reply arrives as ChatGameMatchReceive.
     */
    private void sendMachongGame() {
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            flag = false;
            SocketSendGame addFriend = new SocketSendGame();
            addFriend.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setGameId(Integer.parseInt(gameId));
            addFriend.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber());
            IMService.sendManage().send(addFriend);
        }
    }

    /**
     * Rebuilds mUserList and the avatars: for a joined room from the intent's JSON array of {img,
     * uid} objects, otherwise with this user alone in slot 0, and asks getStageInfo for the rank
     * rings. It then copies the win count, rank and launch settings from the stored record whose
     * game_id is "60".
     */
    private void resetView(UserInfo userInfo) {
        GameList gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", "60").findFirst();
        if ("4".equals(fromGo)) {
            mUserList.clear();
            userGsonList = getIntent().getStringExtra(USER_LIST);
            JSONArray jsonArray;
            try {
                // Builds a comma list without a trailing comma; for example uids 7 and 9 give
                // "7,9".
                StringBuffer uids = new StringBuffer();
                jsonArray = new JSONArray(userGsonList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String img = jsonObject.getString("img");
                    String uid = jsonObject.getString("uid");
                    mMoreMatchList.get(i).setImageWithUrl(PictureUtil.getAvatarUrl(img), R.drawable.mine_head_bg);
                    if (i == jsonArray.length() - 1) {
                        uids.append(uid);
                    } else {
                        uids.append(uid);
                        uids.append(",");
                    }
                    ModelUserList modelUserList = new ModelUserList();
                    modelUserList.setUid(uid);
                    modelUserList.setImg(img);
                    mUserList.add(modelUserList);
                }
                // An empty index makes getStageInfo paint ring i from reply entry i, in list
                // order.
                getStageInfo(uids.toString(), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            mUserList.clear();
            // Index "0" puts this user's rank ring on slot 0.
            getStageInfo(userInfo.getUid(), "0");
            mMoreMatchList.get(0).setImageWithUrl(PictureUtil.getAvatarUrl(userInfo.getProfileImageUrl()), R.drawable.mine_head_bg);
            ModelUserList myself = new ModelUserList();
            myself.setUid(userInfo.getUid());
            myself.setImg(userInfo.getProfileImageUrl());
            mUserList.add(myself);
        }
        // A stage rank of "-1" is shown as not ranked instead of a number.
        if ("-1".equals(gameList.getStageRank())) {
            tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt(), "未上榜"));
        } else {
            tvContent.setText(String.format(Locale.getDefault(), "获胜局数：%s / 赛季排名：%s", gameList.getWin_cnt(), gameList.getStageRank()));
        }
        String game_path = SpApi.getStringByGameKey(this, gameList.getGame_id(), "");
        gameName = gameList.getGame_name();
        gamePath = game_path;
        gameEngineType = gameList.getGame_engine_type();
        gameVoice = SpApi.getUseGameSoundEffect();
        gameOrientation = gameList.getScreen_orientation();
        // The larger score wins; for example a stored 120 and a saved 150 give 150.
        gameHistoryScore = Math.max(gameList.getHistory_hightest_score(), SpApi.getIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, 0));
        gameShowAd = gameList.getShow_ad();
        SpApi.putIntByKey(this, AccountManager.newInstance().getLoginUid() + gameId, gameHistoryScore);

    }

    /**
     * Ring backgrounds for stages 1 to 8; stage s uses index s - 1, so stage 3 picks the third
     * drawable.
     */
    private int[] mRankRes = {
            R.drawable.ic_rank_state_bg_1,
            R.drawable.ic_rank_state_bg_2,
            R.drawable.ic_rank_state_bg_3,
            R.drawable.ic_rank_state_bg_4,
            R.drawable.ic_rank_state_bg_5,
            R.drawable.ic_rank_state_bg_6,
            R.drawable.ic_rank_state_bg_7,
            R.drawable.ic_rank_state_bg_8
    };

    /**
     * Fetches stage info for comma-separated uids in game 60. With a non-empty index every valid
     * entry paints the single ring at that index; with an empty index entry i paints ring i, so
     * the reply order has to follow the slot order. Null entries and stages outside 1 to 8 are
     * skipped, and request errors are ignored.
     */
    private void getStageInfo(String uids, final String index) {
        // An empty uid list returns before any request is made.
        if (TextUtils.isEmpty(uids) || TextUtils.isEmpty("60")) {
            return;
        }
        GameManager.newInstance().getSysLevelStageInfo("60", uids, new IBaseRequestCallback<List<StageInfo>>() {
            @Override
            public void onRequestSuccess(List<StageInfo> data) {
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        StageInfo stageInfo = data.get(i);
                        if (stageInfo != null && stageInfo.getStage() > 0 && stageInfo.getStage() <= 8) {
                            if (!TextUtils.isEmpty(index)) {
                                ivHeadCircle.get(Integer.parseInt(index)).setVisibility(View.VISIBLE);
                                ivHeadCircle.get(Integer.parseInt(index)).setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                            } else {
                                ivHeadCircle.get(i).setVisibility(View.VISIBLE);
                                ivHeadCircle.get(i).setBackgroundResource(mRankRes[stageInfo.getStage() - 1]);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
            }
        });
    }

    /**
     * Requests page 1 of the friends list with "5" as the second argument; when at least two
     * friends come back, the first two fill the quick-invite avatars and their uid, name and image
     * fields, and with fewer they stay unset.
     */
    private void getFriendsData() {
        AccountManager.newInstance().requestFriendsList(1, "5", new IBaseRequestCallback<FriendsData>() {
            @Override
            public void onRequestSuccess(final FriendsData data) {
                if (data.getList() != null && data.getList().size() >= 2) {
                    modelOnlineUidFirst = ((FriendsList) data.getList().get(0)).getFriend_uid();
                    modelOnlineUidSecond = ((FriendsList) data.getList().get(1)).getFriend_uid();
                    modelOnlineNameFirst = ((FriendsList) data.getList().get(0)).getFriend_name();
                    modelOnlineNameSecond = ((FriendsList) data.getList().get(1)).getFriend_name();
                    modelOnlineHeadFirstStr = ((FriendsList) data.getList().get(0)).getImg_url();
                    modelOnlineHeadSecondStr = ((FriendsList) data.getList().get(1)).getImg_url();
                    modelOnlineHeadFirst.setImageWithUrl(PictureUtil.getAvatarUrl(((FriendsList) data.getList().get(0)).getImg_url()), R.drawable.mine_head_bg);
                    modelOnlineHeadSecond.setImageWithUrl(PictureUtil.getAvatarUrl(((FriendsList) data.getList().get(1)).getImg_url()), R.drawable.mine_head_bg);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * Handles the create-room reply: a zero rcode gives roomId, which joins the voice channel and
     * then either invites the shared friend (fromGoType 1) or copies the room code (2 or 3). A
     * non-zero rcode changes nothing, and parse errors are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCreateRoomEvent(CreateRoomReceive receive) {
        Platform.MsgPlfGpCreateRep createRoom;
        try {
            createRoom = Platform.MsgPlfGpCreateRep.parseFrom(receive.getChatData());
            if (createRoom.getRcode() == 0) {
                roomId = createRoom.getId();
                VoiceMgr.getInstance().startLianmaiForNormal(this, String.valueOf(roomId));
                if ("1".equals(fromGoType)) {
                    SocketSendData.inviteTeamGame(shareUserId, shareUserName, shareUserHead, gameId, roomId);
                } else if ("2".equals(fromGoType) || "3".equals(fromGoType)) {
                    // The copy types 2 and 3 are the same ones the invite buttons use.
                    CipherTextManager.newInstance().copyId(GameModelStartActivity.this,
                            SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()), SafeParseUtils.parseInt(gameId), roomId,
                            "2".equals(fromGoType) ? 2 : 3);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After joining voice, others' audio follows the stored speaker state (off when none is
     * stored), the own microphone starts muted, and VoiceMgr's earphone and
     * controlUpOrDownMai(true) setup runs.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.i("multi_mai", "GameModelActivity，onJoinChannelSuccess=" + channel);
        if (VoiceMgr.getInstance().quary() != null) {
            //查询到了数据
            VoiceMgr.getInstance().controlOtherMai(VoiceMgr.getInstance().quary().isSpeaker_state() == 2);

        } else {
            //没有查到数据
            VoiceMgr.getInstance().controlOtherMai(false);
        }
        VoiceMgr.getInstance().controlSelfMai(false);
        VoiceMgr.getInstance().initEarPhoneInsert();
        VoiceMgr.getInstance().controlUpOrDownMai(true);

    }

    @Override
    public void onError(int err) {
        LogUtils.i("multi_mai", "GameModelActivity，lianmai onError=" + err);
    }

    /**
     * Sticky, so an enter notice posted before registration still reaches this screen; it is
     * removed after handling so it is not delivered again. A uid not yet listed takes the next
     * free slot, index mUserList.size(), for its avatar and rank ring, while listed uids are
     * ignored. Example: with two members present, the newcomer goes to slot 2.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameEnterEvent(EnterGameNtf enterGame) {
        try {
            Platform.MsgPlfGpEnterNtf msgPlfGpEnterNtf = Platform.MsgPlfGpEnterNtf.parseFrom(enterGame.getChatData());
            if (!inList(msgPlfGpEnterNtf.getInfo().getUid())) {
                // getStageInfo is called before the add, so the index passed is the slot the
                // newcomer is about to take.
                getStageInfo(String.valueOf(msgPlfGpEnterNtf.getInfo().getUid()), String.valueOf(mUserList.size()));
                mMoreMatchList.get(mUserList.size()).setImageWithUrl(PictureUtil.getAvatarUrl(msgPlfGpEnterNtf.getInfo().getHeadImage()), R.drawable.mine_head_bg);
                ModelUserList joinUser = new ModelUserList();
                joinUser.setUid(String.valueOf(msgPlfGpEnterNtf.getInfo().getUid()));
                joinUser.setImg(msgPlfGpEnterNtf.getInfo().getHeadImage());
                mUserList.add(joinUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().removeStickyEvent(enterGame);
    }

    /**
     * Clears every occupied slot, removes the leaver, then redraws the remaining members packed
     * from slot 0 and requests all their rank rings again. Example: members A, B and C with B
     * leaving become A in slot 0 and C in slot 1, and slot 2 is left empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetGameExitEvent(ExitTeamGameNtf exitTeamGameNtf) {
        try {
            Platform.MsgPlfGpExitNtf msgPlfGpExitNtf = Platform.MsgPlfGpExitNtf.parseFrom(exitTeamGameNtf.getChatData());
            // Clearing before the removal also covers the old last slot, which no longer holds a
            // member once the list shrinks.
            for (int i = 0; i < mUserList.size(); i++) {
                mMoreMatchList.get(i).setImageWithUrl(PictureUtil.getAvatarUrl(""), R.drawable.empty_micro);
                ivHeadCircle.get(i).setVisibility(View.GONE);
            }
            removeList(String.valueOf(msgPlfGpExitNtf.getUid()));
            StringBuffer uids = new StringBuffer();
            for (int i = 0; i < mUserList.size(); i++) {
                mMoreMatchList.get(i).setImageWithUrl(PictureUtil.getAvatarUrl(mUserList.get(i).getImg()), R.drawable.mine_head_bg);
                if (i == mUserList.size() - 1) {
                    uids.append(mUserList.get(i).getUid());
                } else {
                    uids.append(mUserList.get(i).getUid());
                    uids.append(",");
                }
            }
            getStageInfo(uids.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing the sticky event stops the same exit from being applied again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(exitTeamGameNtf);

    }


    /**
     * When the new leader is this user, they become host and get the enabled start button and mode
     * selector; for other users nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameLeaderEvent(LeaderChangeTeamGameNtf leaderChangeTeamGameNtf) {
        try {
            Platform.MsgPlfGpLeaderChangeNtf msgPlfGpLeaderChangeNtf = Platform.MsgPlfGpLeaderChangeNtf.parseFrom(leaderChangeTeamGameNtf.getChatData());
            if (AccountManager.newInstance().getLoginUid().equals(String.valueOf(msgPlfGpLeaderChangeNtf.getLeader()))) {
                roomHost = true;
                gmv.setCanClickOut(true);
                llMaching.setVisibility(View.GONE);
                ivStartGame.setVisibility(View.VISIBLE);
                ivStartGame.setClickable(true);
                ivStartGame.setBackgroundResource(R.drawable.model_start_game);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Server-confirmed mode change: 2 members map to game 60 and modelType "1", 4 members to game
     * 61 and "2", and changeType then redraws. Any other member count keeps the old mode but still
     * reruns changeType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameModeEvent(ModeChangeTeamGameNtf modeChangeTeamGameNtf) {
        try {
            Platform.MsgPlfGpModeChangeNtf msgPlfGpModeChangeNtf = Platform.MsgPlfGpModeChangeNtf.parseFrom(modeChangeTeamGameNtf.getChatData());
            if (msgPlfGpModeChangeNtf.getMember() == 2) {
                gameId = "60";
                modelType = "1";
                gmv.setMode(1);
            } else if (msgPlfGpModeChangeNtf.getMember() == 4) {
                gameId = "61";
                modelType = "2";
                gmv.setMode(2);
            }
            changeType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refused mode change (non-zero rcode) puts the selector back on the mode that matches the
     * unchanged modelType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameEventRep(ModeChangeTeamGameRep modeChangeTeamGameRep) {
        try {
            Platform.MsgPlfGpModeChangeRep msgPlfGpModeChangeRep = Platform.MsgPlfGpModeChangeRep.parseFrom(modeChangeTeamGameRep.getChatData());
            if (msgPlfGpModeChangeRep.getRcode() != 0) {
                if ("1".equals(modelType)) {
                    gmv.setMode(1);
                } else {
                    gmv.setMode(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry with this uid, using the iterator so removal during the loop is allowed.
     */
    private void removeList(String uid) {
        Iterator<ModelUserList> iterator = mUserList.iterator();
        while (iterator.hasNext()) {
            ModelUserList next = iterator.next();
            if (uid.equals(String.valueOf(next.getUid()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Compares the uid's decimal string with each member's uid taken as a string; returns false on
     * an empty list.
     */
    private boolean inList(int uid) {
        for (int i = 0; i < mUserList.size(); i++) {
            if (String.valueOf(uid).equals(String.valueOf(mUserList.get(i).getUid()))) {
                return true;
            }
        }
        return false;
    }

    //匹配是否返回成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMatchEvent(ChatGameMatchReceive event) {
        try {
            Platform.MsgPlfPkMatchRep msgPlfPkMatchRep = Platform.MsgPlfPkMatchRep.parseFrom(event.getChatData());
            // A zero rcode leaves flag unchanged; the actual match arrives later as the
            // notification handled in onGetGameMessageEvent.
            if (msgPlfPkMatchRep.getRcode() != 0) {
                flag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One Timer and one TimerTask for the whole screen, cancelled in onDestroy; a TimerTask can be
     * scheduled only once, which is why the host dialog checks matchStarted before scheduling.
     */
    Timer timer = new Timer();
    /**
     * Set when a team start is sent, from the button or the host dialog, so the dialog does not
     * start a second time.
     */
    private boolean matchStarted = false;
    /**
     * Seconds shown while waiting; at 90 the wait ends with a toast and a leave or cancel.
     */
    private int recLen = 0;
    /**
     * Match id from the last match notification; used as the voice channel when permissions are
     * granted outside team mode.
     */
    private long mPkgId;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The timer runs on its own thread, so the counter and views are updated on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen++;
                    tvMachingTime.setText(String.format(Locale.getDefault(), "%ds", recLen));
                    // The equality check fires once; both cancel paths finish the activity, and
                    // onDestroy then stops the timer.
                    if (recLen == 90) {
                        ToastUtils.showToast("当前未匹配到玩家，换个游戏试试吧～");
                        if (isTeam) {
                            cancleTeamGame();
                        } else {
                            cancleMachongGame();
                        }
                    }
                }
            });
        }
    };

    /**
     * Match found: switches to the success button, records the match id, requests rank rings,
     * stores the opponent for 2-player games, and builds the launch JSON with one entry per
     * player. After 500 ms it saves the JSON through DataApi, opens CocosAcvity with it in a
     * bundle and finishes. Parse or JSON errors are logged and the screen stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameMessageEvent(ChatGameReceive event) {
        try {
            // Notifications arriving while the open flag is false are dropped before any view
            // changes.
            if (!SpApi.getBooleanByKey(this, "isModelActivity", false)) return;
            if (valueAnimator != null) {
                valueAnimator.end();
            }
            ivStartGame.setClickable(false);
            ivStartGame.setBackgroundResource(R.drawable.model_start_game_success);
            llMaching.setVisibility(View.GONE);
            ivStartGame.setVisibility(View.VISIBLE);
            Platform.MsgPlfPkMatchNtf gameMessage = Platform.MsgPlfPkMatchNtf.parseFrom(event.getChatData());
            mPkgId = gameMessage.getId();
            LogUtils.i("multi_mai", "gameModel，匹配成功 id=" + mPkgId);
            JSONArray userArray = new JSONArray();
            final JSONObject objectAll = new JSONObject();
            // Rank rings are requested for 2- or 4-player matches; other counts skip the request.
            if (gameMessage.getInfoCount() == 2) {
                Log.e("tag", gameMessage.getInfo(0).getUid() + "," + gameMessage.getInfo(1).getUid());
                getStageInfo(gameMessage.getInfo(0).getUid() + "," + gameMessage.getInfo(1).getUid(), "");
            } else if (gameMessage.getInfoCount() == 4) {
                getStageInfo(gameMessage.getInfo(0).getUid() + "," + gameMessage.getInfo(1).getUid() +
                        "," + gameMessage.getInfo(2).getUid() + "," + gameMessage.getInfo(3).getUid(), "");
            }
            for (int i = 0; i < gameMessage.getInfoCount(); i++) {
                // In a 2-player match the player whose uid differs from the login uid is saved as
                // the opponent through SpApi.
                if (gameMessage.getInfoCount() == 2) {
                    if (gameMessage.getInfo(i).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                        SpApi.setGameUserId(String.valueOf(gameMessage.getInfo(i).getUid()));
                        SpApi.setGameUserName(gameMessage.getInfo(i).getName());
                        SpApi.setGameUserHead(gameMessage.getInfo(i).getHeadImage());
                    }
                }
                mMoreMatchList.get(i).setImageWithUrl(PictureUtil.getAvatarUrl(gameMessage.getInfo(i).getHeadImage()), R.drawable.mine_head_bg);
                // mid 0 marks that player as a robot in the JSON entry.
                if (gameMessage.getInfo(i).getMid() == 0) {
                    isRobot = true;
                } else {
                    isRobot = false;
                }
                JSONObject objectTemp = new JSONObject();
                objectTemp.put("uid", gameMessage.getInfo(i).getUid());
                objectTemp.put("name", gameMessage.getInfo(i).getName());
                objectTemp.put("sex", gameMessage.getInfo(i).getSex());
                objectTemp.put("headImg", gameMessage.getInfo(i).getHeadImage());
                objectTemp.put("isRobot", isRobot);
                userArray.put(objectTemp);
            }
            objectAll.put("uid", loginUser.getUid());
            objectAll.put("gameId", gameId);
            objectAll.put("gameName", gameName);
            // Game 60 reports gameType "2"; other games use the value changeType set.
            if ("60".equals(gameId)) {
                objectAll.put("gameType", "2");
            } else {
                objectAll.put("gameType", gameType);
            }
            objectAll.put("gamePath", gamePath);
            objectAll.put("screen_orientation", gameOrientation);
            objectAll.put("gameScore", gameHistoryScore);
            objectAll.put("userDate", userArray);
            objectAll.put("gameVoice", gameVoice);
            objectAll.put("fromGo", false);
            objectAll.put("fromTeam", isTeam);
            // Cocos games receive pkId as a string; other engines receive the number.
            if ("cocos".equals(gameEngineType)) {
                objectAll.put("pkId", String.valueOf(gameMessage.getId()));
            } else {
                objectAll.put("pkId", gameMessage.getId());
            }
            objectAll.put("host", gameMessage.getHost());
            objectAll.put("ip", BaseAppRequest.URL_BASE_SERVER);
            LogUtils.i(objectAll.toString());
            // Closes the mode-select screen before the delayed launch.
            GameApplication.finishAppointActivity(GameModelSelectActivity.class);
            // Handler(Callback) uses the current thread's looper, which is the main one because
            // this subscriber runs in MAIN mode.
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GAME_DATA", objectAll.toString());
                    SpApi.putBooleanByKey(GameModelStartActivity.this, "isGame", true);
                    DataApi.setGameData(objectAll.toString());
                    gotoActivity(CocosAcvity.class, bundle);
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

    /**
     * Sends an exit for roomId when the socket is logged in, leaves voice and finishes; used by
     * both exit dialogs and by the team timeout.
     */
    private void cancleTeamGame() {
        //退出组队房间
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketExitGameRoom socketExitGameRoom = new SocketExitGameRoom();
            socketExitGameRoom.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            socketExitGameRoom.setDesid(roomId);
            IMService.sendManage().send(socketExitGameRoom);
        }
        VoiceMgr.getInstance().simpleLeaveMai();
        finish();
    }

    /**
     * Sends a PK cancel for gameId when the socket is logged in, leaves voice, unregisters this
     * voice handler and finishes.
     */
    private void cancleMachongGame() {
        //取消匹配
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketCancleGame addFriend = new SocketCancleGame();
            addFriend.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setGameId(Integer.parseInt(gameId));
            addFriend.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber());
            IMService.sendManage().send(addFriend);
        }
        VoiceMgr.getInstance().simpleLeaveMai();
        VoiceMgr.getInstance().removeVoiceHandler(this);
        finish();
    }

    // 创建房间
    private void createRoom() {
        // Returns without sending when the send manager is null or the socket is logged out;
        // otherwise asks for a room with cur_member from member and max_member 4, and
        // onGetCreateRoomEvent handles the reply.
        if (IMService.sendManage() == null) {
            return;
        }
        if (SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            final SocketCreateRoom addFriend = new SocketCreateRoom();
            addFriend.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setDesid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
            addFriend.setGameId(Integer.parseInt(gameId));
            addFriend.setCur_member(member);
            addFriend.setMax_member(4);
            addFriend.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_GP_CREATE_REQ.getNumber());
            IMService.sendManage().send(addFriend);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Clears the open flag so late match notifications are ignored, stops the timer and
     * unregisters from voice events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("multi_mai", "ModelStart onDestroy");
        SpApi.putBooleanByKey(GameModelStartActivity.this, "isModelActivity", false);
        if (timer != null) {
            timer.cancel();
        }
        VoiceMgr.getInstance().removeVoiceHandler(this);
    }

    /**
     * Same choice as the back icon; in solo mode it leaves voice and removes the handler, and
     * cancleMachongGame repeats both steps before finishing.
     */
    @Override
    public void onBackPressed() {
        if (isTeam) {
            if (roomHost) {
                roomHostTureDialog();
            } else {
                roomHostFalseDialog();
            }
        } else {
            VoiceMgr.getInstance().simpleLeaveMai();
            VoiceMgr.getInstance().removeVoiceHandler(this);
            cancleMachongGame();
        }
    }

    /**
     * Mode 1 requests 2 players on game 60 when the room is in 4-player mode and holds at most two
     * members; three members show the limit toast instead. Mode 2 requests 4 players on game 61.
     * The local mode changes only when onGetGameModeEvent arrives.
     */
    @Override
    public void changemode(int mode) {
        if (1 == mode) {
            if (modelType.equals("2")) {
                if (mUserList.size() > 2) {
                    GameApplication.showToast("人数超过限制，无法切换");
                } else {
                    SocketSendData.modelChangeTeamGame(roomId, 2, 60);
                }
            }
        } else if (2 == mode) {
            SocketSendData.modelChangeTeamGame(roomId, 4, 61);
        }
    }

    /**
     * The voice channel is the room id for teams and the match id otherwise.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (isTeam) {
            VoiceMgr.getInstance().startLianmaiForNormalWithPermission(String.valueOf(roomId));
        } else {
            VoiceMgr.getInstance().startLianmaiForNormalWithPermission(String.valueOf(mPkgId));
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Host exit dialog that offers to start now; the start path returns early when matching has
     * already started, so the timer task and start request are not issued twice.
     */
    private void roomHostTureDialog() {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("等不到好友组队？ \n点击开始游戏秒速匹配队友开战哦！");
        builder.setPositiveButton("开始游戏",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (matchStarted) {
                            return;
                        }
                        matchStarted = true;
                        llMaching.setVisibility(View.VISIBLE);
                        ivStartGame.setVisibility(View.GONE);
                        playAnimator(tvMachingTips, "请等待");
                        timer.schedule(task, 1000, 1000);
                        SocketSendData.startTeamGame(roomId);
                    }
                }
        );
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancleTeamGame();
                    }
                });
        builder.create().show();
    }

    /**
     * Member exit confirmation; continuing only closes the dialog, and exiting leaves the room.
     */
    private void roomHostFalseDialog() {
        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage("中途退出将影响其他玩家匹配哦， \n确定退出吗？");
        builder.setPositiveButton("继续玩",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancleTeamGame();
                    }
                });
        builder.create().show();
    }

    /**
     * Intent extra keys; initView reads them, and resetView reads USER_LIST again for a joined
     * room.
     */
    public static final String SELECT_MODEL_TYPE = "SELECT_MODEL_TYPE";

    public static final String FROM_GO = "FROM_GO";

    public static final String FROM_GO_TYPE = "FROM_GO_TYPE";

    public static final String SHARE_USER_ID = "SHARE_USER_ID";

    public static final String SHARE_USER_HEAD = "SHARE_USER_HEAD";

    public static final String SHARE_USER_NAME = "SHARE_USER_NAME";

    public static final String USER_LIST = "USER_LIST";

    public static final String GAME_ID = "GAME_ID";

    public static final String GAME_ROOM_ID = "GAME_ROOM_ID";

    public static final String GAME_SHOW_AD = "GAME_SHOW_AD";

    /**
     * Room members in seat order; its size is the next free slot for onGetGameEnterEvent, and
     * changemode checks it against the 2-player limit.
     */
    public List<ModelUserList> mUserList = new ArrayList<>();
}
