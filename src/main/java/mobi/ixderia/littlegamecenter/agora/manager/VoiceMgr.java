/*
 * Runs voice "lianmai" sessions on the app's RTC engine for three callers, chosen by mGameType:
 * "2" and "3" in games, and "-1" from the chat list. A start call checks the record-audio
 * permission and picks a room id: a generated one, a received invite's id, or the multi-person id.
 * It then requests a token, leaves any current channel and joins. The RTC event handler calls back
 * into onJoinChannelSuccess, onChatListJoinChannelSuccess, onError or onLeaveChanel, which update
 * the UI and notify the peer by broadcast or IM socket message. Incoming invite, accept and quit
 * notices arrive through detailElseLianMaiIm and detailChatListLianmaiIm and can force a
 * leave-and-rejoin. All state sits in one shared singleton, and the per-user mic and speaker
 * states are stored in Realm.
 */
package mobi.ixderia.littlegamecenter.agora.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import java.io.File;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.interfaces.IsetAllVoiceCallBack;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketReceiveLianmaiVoice;
import mobi.ixderia.littlegamecenter.chat.SocketSendLianmaiVoice;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityEvent;
import mobi.ixderia.littlegamecenter.eventbus.LianmaiActivityNewEvent;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.MikeSpeakerData;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ILianMaiListener;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceAudio;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Process-wide holder of session state. sendRoomId, recvRoomId and recvlastRoomId start as a
 * single space rather than empty, so the first invite compares unequal to any real room id and
 * counts as new. The keep* fields remember the last successful own room and the peer's room after
 * the screen that started the call is gone.
 */
public class VoiceMgr {
    //连麦token
    private String mToken = "";

    //发送请求，返回的房间id（即自己主动发起的连麦的标志id，用来加入频到）
    private String sendRoomId = " ";
    //接收到对方请求（对方发起连麦请求后，收到的广播里附带的id）
    private String recvRoomId = " ";
    //上一个请求对方的频道id（目的：用来判断是否同一个id，如果同一个，被动连麦到已经共鸣的
    private String recvlastRoomId = " ";

    //连麦成功后的id（来自哪个id：自己主动发起的或者被动的）
    private String keepSuccessRoomId = "";

    //连麦成功后关联的对方的id
    private String keepOppositeSuccessRoomId = "";


    //对麦的id
    private String keepOppositeId = "";


    /**
     * True once a join has completed, and false again after a leave, error or reset. Almost every
     * branch reads it to decide between joining and quitting, so it must stay in step with the
     * engine.
     */
    private boolean isJoinChannel = false;

    /**
     * Set while one channel is being left so that another can be joined. onLeaveChanel then keeps
     * the button lit, and voiceToggle skips the "-1" waiting animation.
     */
    private boolean isReJoinChannel = false;

    //判定是否存在被邀请的请求
    private boolean isRecvExistInviteReq = false;

    //判定是否存在接受请求
    private boolean isRecvExistAcceptReq = false;

    /**
     * Last activity handed in by any entry point. It is used for broadcasts, strings and
     * runOnUiThread, so a call that reaches those before any activity was set fails with a null
     * pointer.
     */
    private Activity activity;

    /**
     * Mode selector compared as a string: "2" is two-person in a game, "3" is multi-person, "-1"
     * is the chat list. Any other value, or null, makes most branches do nothing.
     */
    private String mGameType;

    /**
     * Created lazily by getmVoiceAudio and not reset by this class.
     */
    private VoiceAudio mVoiceAudio;

    /**
     * Last handler given to addVoiceHandler. Removal uses the argument passed in, not this field.
     */
    private AGEventHandler handler;

    public String test = "test";

    //传递 灯控件的
    private ImageView mIvLianMai;

    //传递 灯控件的;
    private ImageView mIvMicrophone;

    /**
     * Looping "waiting" animation shown on mIvLianMai. It is stopped on every failure or success
     * path that restores the icon.
     */
    private AnimationDrawable anim;

    //true 新的id false ：表示被动连到一个已经共鸣到的id上
    private boolean isNewRoomId = false;

    /**
     * UI sink for button states. It is replaced by setVoiceParams and setchatListParams; when it
     * is null, status updates are silently dropped.
     */
    private ILianMaiListener iLianMaiListener;

    /**
     * Peer uid as a string. It is only overwritten by a non-empty value in modes "2" and "-1", so
     * restarts that pass "" keep the previous peer. Socket messages parse it as a long.
     */
    private String mTalkUserId;

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static VoiceMgr instance = new VoiceMgr();

    /**
     * Room id for mode "3". startLianMai stores it, and comfirmCorrectRoom uses it unchanged.
     */
    private String mMultiRoomId;

    /**
     * Room actually requested for the join. It is set only after a token arrives and is later used
     * to leave or to name the room in accept and invite messages.
     */
    private String joinRoomId = "";

    /**
     * Private so that callers go through getInstance.
     */
    private VoiceMgr() {

    }

    public String getKeepSuccessRoomId() {
        return keepSuccessRoomId;
    }

    public void setKeepSuccessRoomId(String keepSuccessRoomId) {
        this.keepSuccessRoomId = keepSuccessRoomId;
    }

    public String getKeepOppositeSuccessRoomId() {
        return keepOppositeSuccessRoomId;
    }

    public void setKeepOppositeSuccessRoomId(String keepOppositeSuccessRoomId) {
        this.keepOppositeSuccessRoomId = keepOppositeSuccessRoomId;
    }

    public static VoiceMgr getInstance() {
        return instance;
    }

    /**
     * Returns the same VoiceAudio on every call, creating it on first use.
     */
    public VoiceAudio getmVoiceAudio() {
        if (mVoiceAudio == null) {
            mVoiceAudio = new VoiceAudio();
        }
        return mVoiceAudio;
    }

    /**
     * Lets a screen set the mode and listener without starting a call, so later callbacks route to
     * it.
     */
    public void setVoiceParams(String mGameType, ILianMaiListener iLianMaiListener) {
        this.mGameType = mGameType;
        this.iLianMaiListener = iLianMaiListener;
    }

    /**
     * Registers the handler that receives join, leave and error events from the worker thread.
     * Exceptions, such as a missing worker, are printed and swallowed, so registration can fail
     * silently.
     */
    public void addVoiceHandler(AGEventHandler handler) {
        this.handler = handler;
        try {
            LogUtils.i("multi_mai", "VoiceMgr,addEventHandler=" + handler);
            GameApplication.getsInstance().worker().eventHandler().addEventHandler(handler);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of addVoiceHandler. It reaches the event handler through getWorkerThread, and
     * failures are printed only.
     */
    public void removeVoiceHandler(AGEventHandler handler) {
        try {
            GameApplication.getsInstance().getWorkerThread().eventHandler().removeEventHandler(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves whatever channel the engine is in without touching any flag here. When there is no
     * worker thread it does nothing.
     */
    public void simpleLeaveMai() {
        if (GameApplication.getsInstance().getWorkerThread() != null) {
            GameApplication.getsInstance().getWorkerThread().getRtcEngine().leaveChannel();
        }
    }

    /**
     * Entry point for game and chat-list calls. It records the mode, activity and room, then
     * continues to comfirmCorrectRoom only if audio recording is already permitted. Otherwise it
     * asks for the permission with request code 101, and the caller must restart after the grant.
     */
    public void startLianMai(String roomId, String gameType, Activity activity, String mTalkUserId) {
        LogUtils.e("multi_mai", "VoiceMgr,startLianmai roomId=" + roomId + ",gameType=" + gameType + ",isJoinChannel=" + isJoinChannel);
        this.mGameType = gameType;
        this.activity = activity;
        // Only the two-person modes take a peer id. Passing "" keeps the peer already stored,
        // which the rejoin paths rely on.
        if ((!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) ||
                (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1"))) {
            if (!TextUtils.isEmpty(mTalkUserId)) {
                this.mTalkUserId = mTalkUserId;
            }
        }
        mMultiRoomId = roomId;
        // Without the permission nothing is joined or reset here; the flow stops at the permission
        // request.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            comfirmCorrectRoom();
        } else {
            EasyPermissions.requestPermissions(activity,
                    activity.getString(R.string.lianmai_get_record_permission),
                    101, Manifest.permission.RECORD_AUDIO);
        }

    }

    /**
     * Reports the stored speaker and mic states to the callback on the UI thread. The row is
     * queried afresh for each read.
     */
    public void initGameSpeakerAndMicUi(Activity activity, IsetAllVoiceCallBack isetAllVoiceCallBack) {
        LogUtils.i("multi_mai", "VoiceMgr,初始化游戏UI");
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (quary() != null) {
                    if (isetAllVoiceCallBack != null) {
                        isetAllVoiceCallBack.onSuccess(quary().isSpeaker_state(), quary().isMike_state());
                    }
                } else {
                    if (isetAllVoiceCallBack != null) {
                        // No stored row means defaults of 1 and 1. Elsewhere 1 means on and 2
                        // means off, as onJoinChannelSuccess shows.
                        isetAllVoiceCallBack.onSuccess(1, 1);
                    }

                }
            }
        });
    }


    /**
     * Chooses which room to toggle. Mode "3" always uses mMultiRoomId. Modes "2" and "-1" use the
     * invite's recvRoomId when an invite is pending, otherwise their own sendRoomId. In any mode,
     * isJoinChannel decides whether the toggle joins or quits.
     */
    public void comfirmCorrectRoom() {
        //多人
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            //执行连麦
            voiceToggle(mMultiRoomId, isJoinChannel);
        } else if ((!TextUtils.isEmpty(mGameType) && mGameType.equals("2"))
                || ((!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")))) {
            //确定当前的id
            if (isRecvExistInviteReq) {
                // With a pending invite, the received room is toggled whether or not a channel is
                // joined.
                if (!isJoinChannel) {
                    //执行连麦
                    voiceToggle(recvRoomId, isJoinChannel);

                } else {
                    voiceToggle(recvRoomId, isJoinChannel);
                }
                LogUtils.e("multi_mai", "comfirmCorrectRoom 2人--,存在邀请请求，准备连麦前的id=" + recvRoomId);
            } else {
                if (!isJoinChannel) {
                    // A fresh own room id is generated only when not joined: whole seconds since
                    // the epoch followed by the login uid string. For example, millis 5000 and uid
                    // "42" give "542". When already joined, the previous sendRoomId is reused, so
                    // the quit names the same room.
                    sendRoomId = ((System.currentTimeMillis() / 1000)) + AccountManager.newInstance().getLoginUid();
                    //执行连麦
                    voiceToggle(sendRoomId, isJoinChannel);

                } else {
                    voiceToggle(sendRoomId, isJoinChannel);
                }
                LogUtils.e("multi_mai", "comfirmCorrectRoom 2人--,不存在邀请请求，准备连麦前的id=" + sendRoomId);

            }
        }

    }

    //开关麦流程--start

    /**
     * 点击连麦按钮--开始连麦按钮
     */
    private void voiceToggle(String roomId, boolean isJoinChannel) {

        // Joins when not joined: request a token, then startJoinChannel. Otherwise quits: leave
        // the engine channel, tell the peer (a broadcast in mode "2", a socket message in mode
        // "-1"), and store mic state 2. The quit branch does not clear isJoinChannel; that happens
        // in onLeaveChanel.
        if (!isJoinChannel) {
            // The waiting animation starts only for a user-started chat-list call. A forced rejoin
            // keeps the current icon.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1") && !isReJoinChannel) {
                startLianmaiAnimation();

            }
            LogUtils.i("multi_mai", "第一次进频道请求token--roomId=" + roomId);
            // The token is requested for this exact room. The join happens only from the success
            // callback, so nothing is joined if the request fails.
            MeaageManager.newInstance().requestLianmaiVoiceToken(
                    roomId,
                    0,
                    new IBaseRequestCallback<String>() {
                        @Override
                        public void onRequestSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // The response must be JSON with a "token" string. The token is
                                // kept in the shared field, overwriting any earlier one.
                                mToken = jsonObject.getString("token");
                                LogUtils.i("multi_mai", "openOrCloseLianmaiVoice onRequestSuccess token received");
                            } catch (JSONException e) {
                                LogUtils.e("multi_mai", "openOrCloseLianmaiVoice exception: " + e.getMessage());
                                // A malformed response ends here without joining and without the
                                // per-mode UI reset done in onRequestError, so a "-1" animation
                                // keeps running.
                                return;
                            }
                            // joinRoomId is recorded just before joining, so later leaves and
                            // accept or invite messages name the room that was requested.
                            VoiceMgr.this.joinRoomId = roomId;
                            startJoinChannel(roomId, mToken);
                        }

                        @Override
                        public void onRequestError(int code, String message) {
                            LogUtils.e("multi_mai", "onRequestToken  errCode---" + code + ",errMsg--" + message);
                            // Failure restores each mode's idle UI: mode "2" turns the own button
                            // off, mode "3" reports status "1", and mode "-1" stops the animation
                            // and resets the icon. mIvLianMai must already be set for mode "-1".
                            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
                            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                                setPersonBtnStatus(false);
                            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
                                setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "1");

                            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                                if (anim != null) {
                                    if (anim.isRunning()) {
                                        anim.stop();
                                    }
                                }
                                //变为正常
                                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
                            }


                        }
                    }
            );
        } else {
            // Quitting is a deliberate action, so any pending rejoin marker is cleared first.
            isReJoinChannel = false;
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                //退出频道
                simpleLeaveMai();
                LogUtils.i("multi_mai", "需要退出频道--发送退出广播 CMD_PLF_MIKE_QUIT_REQ");
                // The pending invite is dropped, so the next start in this mode generates its own
                // room id instead of reusing the invite's.
                isRecvExistInviteReq = false;
                //发送广播，改变麦和喇叭的状态
                sendBroadcastToIm(roomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ_VALUE, "2");

                //把连麦无效保存到数据库中
                save2peopleMicState(true);


            }

            // The chat-list quit also clears the invite flag held in LianmaiActivityEvent, so both
            // copies agree.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                //退出频道
                simpleLeaveMai();
                isRecvExistInviteReq = false;
                LianmaiActivityEvent.getInstance().setInviteReq(false);
                // The chat list tells the peer through the IM socket rather than a broadcast.
                sendServerCmd(roomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ_VALUE);
                //把连麦无效保存到数据库中
                save2peopleMicState(true);
            }
        }

    }

    //把连麦无效保存到数据库中
    private void save2peopleMicState(boolean notMike) {
        // Persists only the mic state for the logged-in uid: notMike true stores 2, false stores
        // 1. Passing isMike true and isAll false means an existing row keeps its speaker state.
        MikeSpeakerData mikeSpeakerData = new MikeSpeakerData();
        mikeSpeakerData.setUid(AccountManager.newInstance().getLoginUid());
        mikeSpeakerData.setMike_state(notMike ? 2 : 1);
        insertOrUpdate(mikeSpeakerData, true, false);
    }

    //发送广播，用来改变连麦成功的效果
    private void sendBroadcastToIm(String roomId, short cmd, String data) {
        LogUtils.e("multi_mai", "发送广播，cmd=" + cmd + ",roomId=" + roomId + ",mTalkUserId=" + mTalkUserId);
        // In mode "2", a broadcast without a peer id is skipped entirely, so the peer's UI is not
        // told about this change.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2") && TextUtils.isEmpty(mTalkUserId)) {
            LogUtils.e("multi_mai", "开始发送 2人，对方id为空,不通知对方");
            return;
        }
        Intent accept_inviteIntent = new Intent();
        accept_inviteIntent.setAction("com.ixderia.android.recvServerCmd");
        // Included so that receivers in packages that are currently stopped can still get the
        // broadcast.
        accept_inviteIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        accept_inviteIntent.putExtra("roomId", roomId);
        accept_inviteIntent.putExtra("type", data);
        //发送给对方的id
        accept_inviteIntent.putExtra("id", mTalkUserId);
        accept_inviteIntent.putExtra("cmd", cmd);
        accept_inviteIntent.putExtra("gameType", mGameType);
        // Requires activity to be non-null; every caller reaches here after an activity has been
        // stored.
        activity.sendBroadcast(accept_inviteIntent);
        LogUtils.i("multi_mai", "开始发送 2人，sendBroadcastToIm,mTalkUserId=" + mTalkUserId + ",type=" + data);

    }


    //加入频道
    private void startJoinChannel(String roomId, String token) {
        // Leaves first so that an earlier stream is released before the new join. This makes the
        // method usable for both a first join and a switch.
        try {

            //======连麦时加入之前，先把所有的pip都释放了
            simpleLeaveMai();

            // Without a worker or a login uid the join is skipped silently, and no flag or UI is
            // changed. The uid must parse as an int; a non-numeric uid, or one above
            // Integer.MAX_VALUE, throws and lands in the catch below.
            if (GameApplication.getsInstance().worker() != null && !TextUtils.isEmpty(AccountManager.newInstance().getLoginUid())) {
                GameApplication.getsInstance().worker().joinChannel(token, roomId,
                        Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                LogUtils.i("multi_mai", "false" + "," + "是否debug" + "," + "加入声网频道-" + "roomId-" + roomId + ", id:" + Integer.parseInt(AccountManager.newInstance().getLoginUid()));
            }
        } catch (Exception e) {
            LogUtils.e("multi_mai", "加入声网频道--error=" + e.getMessage());
            GameApplication.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));

            // The error path mirrors the token-failure handling, except that mode "3" gets no UI
            // update here.
            isJoinChannel = false;
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setPersonBtnStatus(false);

            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {

            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
                if (anim != null) {
                    if (anim.isRunning()) {
                        anim.stop();
                    }
                }

                //变为正常
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            }

        }

    }

    //开净麦流程--end

    public void setOppositeMultiBtnStatus(String uid, String progressStatus) {
        //1:连麦失败
        if (iLianMaiListener != null) {
            // Forwards the per-user multi-person status string to the listener. The callers here
            // use "1" after failure, "2" with the mic on and "3" with the mic off.
            iLianMaiListener.setOppositeMultiBtnStatus(uid, progressStatus);
        }

    }

    public void setActiveUser(String uid) {
        if (iLianMaiListener != null) {
            iLianMaiListener.setActiveUser(uid);
        }

    }

    /**
     * 是否打开/关闭所有远程音频混音串流
     *
     * @param mute
     */
    public void setAllRemoteAudioBtnStatus(String mute) {
        if (iLianMaiListener != null) {
            iLianMaiListener.setAllRemoteAudioBtnStatus(mute);
        }

    }


    /**
     * Only a joined mode "2" call turns its button off and broadcasts a quit. The RTC channel
     * itself is not left here, and the handler is removed in every case.
     */
    public void leaveChannel(AGEventHandler handler) {

        if (isJoinChannel) {
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                setPersonBtnStatus(false);

                //退出麦后，发广播给对方，让其变为正常状态
                sendBroadcastToIm(mTalkUserId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ_VALUE, "2");
            }
        }
        // Removing the handler stops further engine events from reaching this screen, even when no
        // call was active.
        removeVoiceHandler(handler);
    }


    //灯处理（fragment和activity 公用的）
    public void detailElseLianMaiIm(Intent intent) {
        // Unpacks an IM broadcast. Command 100 carries no invite or accept flags, so it leaves the
        // current ones untouched; other commands overwrite both flags, with false as the default
        // when an extra is absent.
        int cmd = intent.getIntExtra("cmd", 0);
        long sayUid = intent.getLongExtra("sayUid", 0);
        // Flags must be set before detailLianmaiIm runs, because comfirmCorrectRoom reads
        // isRecvExistInviteReq to choose the room.
        if (cmd != 100) {
            isRecvExistInviteReq = intent.getBooleanExtra("invite", false);
            isRecvExistAcceptReq = intent.getBooleanExtra("accept", false);
        }
        detailLianmaiIm(cmd, intent.getStringExtra("roomId"), sayUid);
    }

    /**
     * 连麦状态回调
     *
     * @param cmd
     * @param roomId
     * @param sayUid
     */
    private void detailLianmaiIm(int cmd, String roomId, long sayUid) {
        // lm_code is read from shared preferences with a default of 9, so a missing value never
        // matches the timeout check below.
        int lm_code = SpApi.getIntByKey(GameApplication.getsInstance(), "lm_code", 9);
        // Command 100 only acts when lm_code is 3. It then shows a timeout and leaves or resets.
        if (cmd == 100) {
            if (lm_code == 3) {
                ToastUtils.showToast("连接超时");
                setmIvLianMaiFalse();
            }
        } else if (cmd == 300) {
            // Command 300 is an invite from the peer. In mode "2" it records the peer, lights the
            // peer's indicator, and decides whether the invite's room differs from the one last
            // quit (recvlastRoomId).
            recvRoomId = roomId;
            LogUtils.e("multi_mai", "2人连麦--游戏，对面连麦反馈回来的 所以被对面控制的连麦标志要点亮=" + sayUid);
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                keepOppositeSuccessRoomId = recvRoomId;
                keepOppositeId = String.valueOf(sayUid);
                setOppositeBtnStatus(true);
                LogUtils.e("multi_mai", "2人连麦--游戏，需要开启对方的灯-对方的id=" + sayUid);


                //true 新的id false ：表示被动连到一个已经共鸣到的id上
                if (recvlastRoomId.equals(recvRoomId)) {
                    // For example, if room "A" was quit earlier, recvlastRoomId is "A". A new
                    // invite for "A" gives false, and a new invite for "B" gives true.
                    isNewRoomId = false;
                } else {
                    isNewRoomId = true;
                }


                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，recvRoomId=" + recvRoomId);
                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，recvlastRoomId=" + recvlastRoomId);
                LogUtils.e("multi_mai", "定位，2人游戏，收到对方的邀请，isNewRoomId=" + isNewRoomId);

                // Already in a call: a new room forces leave-and-join; the same room only sends an
                // accept back.
                if (isJoinChannel) {
                    if (isNewRoomId) {
                        if (isJoinChannel) {
                            //需要将自己之前的流释放
                            isReJoinChannel = true;
                            if (GameApplication.getsInstance().worker() != null) {
                                // isReJoinChannel is set before leaving, so the onLeaveChanel that
                                // follows does not turn the own button off during the switch.
                                GameApplication.getsInstance().worker().leaveChannel(joinRoomId);
                            }

                            isJoinChannel = false;
                        }
                        //加入新的id频道
                        comfirmCorrectRoom();
                        LogUtils.e("multi_mai", "2人连麦--配合加入新房间");
                    } else {
                        // The channel is already shared with the peer, so only an accept is
                        // broadcast for that room and no rejoin happens.
                        sendBroadcastToIm(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ_VALUE, "1");
                    }

                } else {
                    // Not in a call: the join happens only if the stored mic state is on (1). With
                    // no row, or with mic off, the invite just lights the peer indicator.
                    if (quary() != null && quary().isMike_state() == 1) {
                        //加入新的id频道，保证挂的时候，尽快能够恢复正常
                        LogUtils.e("multi_mai", "2人连麦--配合加入新房间,之前没有加入成功，但是本地需保持");
                        //多余的人退出麦
                        simpleLeaveMai();
                        //加入新的id频道
                        comfirmCorrectRoom();
                    }


                }
            }

        } else if (cmd == 200) {
            // Command 200 is the peer accepting an invite. The peer is then in this user's own
            // room, so that room becomes the peer's room.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                //只有本人主动连才接受这个广播。
                keepOppositeSuccessRoomId = keepSuccessRoomId;
                keepOppositeId = String.valueOf(sayUid);
                LogUtils.e("multi_mai", "2人连麦--对面连麦反馈回来的 CMD_PLF_MIKE_ACCEPT_NTF=" + sayUid);
                setOppositeBtnStatus(true);
            }


        } else if (cmd == 400) {
            // Command 400 is the peer quitting. recvlastRoomId takes the invite room before
            // recvRoomId is overwritten below, so a later invite to the same room is treated as
            // not new.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                keepOppositeSuccessRoomId = "";
                keepOppositeId = "";
                SpApi.setQuitReq(true);
                setOppositeBtnStatus(false);
                recvlastRoomId = recvRoomId;

            }
        }

        // Runs for every command, including 100, whose broadcast may carry no room id, so
        // recvRoomId can become null.
        recvRoomId = roomId;

    }

    private void setmIvLianMaiFalse() {
        // Shared failure reset. It leaves joinRoomId only if a channel was joined, then restores
        // the idle UI for mode "-1" or "2". Other modes only get the leave.
        if (isJoinChannel) {
            //改变状态，然后退出房间
            if (GameApplication.getsInstance().worker() != null) {
                GameApplication.getsInstance().worker().leaveChannel(joinRoomId);
            }
            isJoinChannel = false;
        }


        //连麦失败
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("-1")) {
            if (anim != null) {
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
            if (null != mIvLianMai) {
                mIvLianMai.setImageResource(R.drawable.lianmai_normal);
            }


        } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            setPersonBtnStatus(false);
        }
    }


    private void setOppositeBtnStatus(boolean isSuccess) {
        LogUtils.e("multi_mai", "voiceMgr，2人setOppositeBtnStatus=" + isSuccess);
        if (iLianMaiListener != null) {
            iLianMaiListener.setOppositeBtnStatus(isSuccess);
        }

    }


    private void setPersonBtnStatus(boolean isSuccess) {
        LogUtils.e("multi_mai", "voiceMgr，2人setPersonBtnStatus=" + isSuccess);
        if (iLianMaiListener != null) {
            LogUtils.e("multi_mai", "voiceMgr，iLianMaiListener setPersonBtnStatus=" + isSuccess);
            iLianMaiListener.setPersonBtnStatus(isSuccess);
        }
    }

    /**
     * Called for a join error from the RTC engine. It clears the joined flag before the
     * mode-specific reset, so setmIvLianMaiFalse does not try to leave.
     */
    public void onError() {
        LogUtils.e("multi_mai", "onJoinChannel  onError---");
        ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.voice_lianmai_error_tips));
        isJoinChannel = false;
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
            setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "1");

        } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
            // In mode "2", setmIvLianMaiFalse already turns the own button off. The next line
            // repeats that through the same listener.
            setmIvLianMaiFalse();
            setPersonBtnStatus(false);

        }

    }

    /**
     * Called after the engine has left a channel. It forgets the own success room and clears the
     * joined flag. The button stays lit when the leave was part of a rejoin.
     */
    public void onLeaveChanel() {
        //退出房间后，关掉Id
        keepSuccessRoomId = "";
        LogUtils.i("multi_mai", "voiceMgr,onLeaveChanel---" + activity);
        isJoinChannel = false;
        //状态变为正常  接听状态
        if (!isReJoinChannel) {
            setPersonBtnStatus(false);
        }


    }


    /**
     * Restores the call indicators when a screen is rebuilt. The mic indicator lights only if the
     * stored peer matches the user now shown.
     */
    public void initKeepUi(Activity activity, String currentTalkUserId) {
        LogUtils.i("multi_mai", "voiceMgr,initKeepUi，currentTalkUserId---" + currentTalkUserId + "，keepOppositeId---" + keepOppositeId + "，keepSuccessRoomId---" + keepSuccessRoomId
                + "，keepOppositeSuccessRoomId---" + keepOppositeSuccessRoomId + "，isJoinChannel---" + isJoinChannel);
        this.activity = activity;
        // Either a remembered success room or a live join is enough to show the lit connect icon.
        if (!TextUtils.isEmpty(keepSuccessRoomId) || isJoinChannel == true) {
            if (mIvLianMai != null) {
                mIvLianMai.setImageResource(R.drawable.lian_mai_true);
            }

        }

        // currentTalkUserId is dereferenced only when a peer room is stored, thanks to the
        // short-circuit, so null is tolerated while no peer room is stored.
        if (!TextUtils.isEmpty(keepOppositeSuccessRoomId) && currentTalkUserId.equals(keepOppositeId)) {
            if (mIvMicrophone != null) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            }

        }
    }

    /**
     * The end-of-game mic icon depends only on whether an own success room is stored, not on the
     * live join flag.
     */
    public void initEndingGameKeepUi(@NonNull ImageView view) {
        LogUtils.i("multi_mai", "voiceMgr,initEndingGameKeepUi，keepOppositeId---" + keepOppositeId + "，keepSuccessRoomId---" + keepSuccessRoomId
                + "，keepOppositeSuccessRoomId---" + keepOppositeSuccessRoomId + "，isJoinChannel---" + isJoinChannel);
        view.setBackgroundResource(!TextUtils.isEmpty(keepSuccessRoomId) ? R.drawable.ic_game_end_mic_on : R.drawable.ic_game_end_mic_off);
    }


    /**
     * Called after the engine has joined roomId. If a new-room invite arrived during the join in
     * mode "2", it immediately leaves and restarts on recvRoomId. Otherwise it becomes a
     * broadcaster, restores audio routing, and applies per-mode state.
     */
    public void onJoinChannelSuccess(String roomId) {
        // isNewRoomId is cleared here, so the restart below completes normally on its own success
        // callback.
        if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2") && isNewRoomId) {
            isJoinChannel = false;
            isNewRoomId = false;
            isReJoinChannel = true;
            //退出频道
            simpleLeaveMai();
            LogUtils.e("multi_mai", "定位，2人游戏，在连麦成功的过程中，收到了对方的邀请，需退麦，连对方的" + recvRoomId);
            // The empty peer id keeps mTalkUserId. isJoinChannel is false at this point, so the
            // restart takes the join branch.
            startLianMai(recvRoomId, "2", activity, "");

        } else {
            //设置成主播（1：主播）
            GameApplication.getsInstance().getWorkerThread().getRtcEngine().setClientRole(1);
            // Only mode "2" marks itself joined and remembers the room here. Mode "3" relies on
            // setJoinChannel, and the chat list on onChatListJoinChannelSuccess.
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                isJoinChannel = true;
                //只有自己开麦的才赋值
                keepSuccessRoomId = roomId;
            }

            //正常状态--手动调用控制麦和喇叭的状态！
            initEarPhoneInsert();
            //如果是多人模式
            if (!TextUtils.isEmpty(mGameType) && mGameType.equals("3")) {
                // Mode "3" restores the stored states, where 2 means off: speaker 2 mutes all
                // remote audio, mic 2 mutes local audio and reports status "3".
                if (quary() != null) {
                    if (quary().isSpeaker_state() == 2) {
                        controlOtherMai(true);
                    } else {
                        controlOtherMai(false);
                    }

                    if (quary().isMike_state() == 2) {
                        controlSelfMai(true);
                        //关麦状态
                        setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "3");
                    } else {
                        controlSelfMai(false);
                        //开净麦
                        setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "2");
                    }
                } else {
                    // With no stored row, mode "3" starts with everything on and reports status
                    // "2".
                    controlOtherMai(false);
                    controlSelfMai(false);
                    //开净麦
                    setOppositeMultiBtnStatus(AccountManager.newInstance().getLoginUid(), "2");
                }


            } else if (!TextUtils.isEmpty(mGameType) && mGameType.equals("2")) {
                // The own button turns on before telling the peer, and then the mic state is saved
                // as on.
                setPersonBtnStatus(true);
                //反馈同意广播给游戏app端
                if (isRecvExistInviteReq) {
                    // Answering a pending invite sends an accept; starting a call sends an invite.
                    // Both name joinRoomId, the room actually joined.
                    sendBroadcastToIm(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ_VALUE, "2");
                } else {
                    sendBroadcastToIm(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ_VALUE, "2");

                }
                //把连麦有效保存到数据库中
                save2peopleMicState(false);

            }

        }
    }

    /**
     * Routes output to the loudspeaker unless a wired headset is plugged in. It is called again
     * whenever remote muting changes.
     */
    public void initEarPhoneInsert() {

        if (getAudioState()) {
            controlSpeakout(false);

        } else {
            controlSpeakout(true);
        }
    }

    /**
     * Voice-room variant. The activity must implement AGEventHandler, because the cast throws
     * otherwise. It registers the handler, then joins channelName once the permission is present;
     * without it, it only requests the permission with code 101.
     */
    public void startLianmaiForNormal(Activity activity, String channelName) {
        this.activity = activity;
        addVoiceHandler((AGEventHandler) activity);
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
            startLianmaiForNormalWithPermission(channelName);
        } else {
            EasyPermissions.requestPermissions(activity,
                    activity.getString(R.string.lianmai_get_record_permission),
                    101, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Joins channelName directly after the token arrives. It neither leaves a current channel nor
     * sets joinRoomId or isJoinChannel, so the game and chat-list state is unaffected.
     */
    public void startLianmaiForNormalWithPermission(String channelName) {
        MeaageManager.newInstance().requestLianmaiVoiceToken(
                channelName,
                0,
                new IBaseRequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A local token; the shared mToken field is not changed on this path.
                            String mToken = jsonObject.getString("token");

                            LogUtils.i("multi_mai", "false" + "startLianmaiForNormalWithPermission onRequestSuccess token received");
                            // Requires a worker and a numeric login uid. A parse failure is caught
                            // below and only logged, with no UI change.
                            if (GameApplication.getsInstance().worker() != null && !TextUtils.isEmpty(AccountManager.newInstance().getLoginUid())) {
                                LogUtils.i("multi_mai", "false" + "是否debug" + "," + "加入声网频道-worker().joinChannel-" + channelName + ", id:"
                                        + Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                                GameApplication.getsInstance().getWorkerThread().joinChannel(mToken, channelName,
                                        Integer.parseInt(AccountManager.newInstance().getLoginUid()));
                            }
                        } catch (Exception e) {
                            LogUtils.e("multi_mai", "startLianmaiForNormalWithPermission exception: " + e.getMessage());
                        }

                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        LogUtils.e("multi_mai", "连麦，获取token exception: " + code + "," + message);
                    }
                }
        );
    }

    /**
     * Leaves the named voice-room channel through the worker. When there is no worker it does
     * nothing.
     */
    public void leaveLianmaiVoiceRoom(String rid) {
        if (GameApplication.getsInstance().worker() != null) {
            GameApplication.getsInstance().worker().leaveChannel(rid);
            LogUtils.i("multi_mai", "语音房，退出shengwang连麦");
        }
    }


    /**
     * Switches the engine role: 1 sends and receives audio, 2 only listens.
     */
    public void controlUpOrDownMai(boolean isUp) {
        LogUtils.i("multi_mai", "控制上下麦-" + (isUp ? true : false));
        if (isUp) {
            //用来控制主播-true 还是 观众false,游戏打开麦的是主播模式（1：主播，2：观众）
            GameApplication.getsInstance().getWorkerThread().getRtcEngine().setClientRole(1);
        } else {
            GameApplication.getsInstance().getWorkerThread().getRtcEngine().setClientRole(2);
        }

    }


    /**
     * 是否启动/停止来自自己的音频流传输。true 停止
     *
     * @param stop
     */
    public void controlSelfMai(boolean stop) {

        LogUtils.i("multi_mai", "控制开关自己的声音流（开、关麦）-" + (stop ? "关麦" : "开麦"));
        // true stops sending local audio while the channel stays joined; false resumes it.
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().muteLocalAudioStream(stop);

    }

    /**
     * 是否停止接收其他人的声音流。true 停止接收
     *
     * @param isReceive
     */
    public void controlOtherMai(boolean isReceive) {
        LogUtils.i("multi_mai", "控制禁别人的声音流）-" + (isReceive ? "关闭别人流" : "打开别人流"));
        // true mutes every remote stream.
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().muteAllRemoteAudioStreams(isReceive);
        // Re-applies headset or loudspeaker routing after the remote-mute change.
        VoiceMgr.getInstance().initEarPhoneInsert();
    }

    /**
     * 控制连麦的声音
     *
     * @param progress 0--400 ; 100正常
     */
    public void controlPlaybackSignalVolume(int progress) {
        LogUtils.i("multi_mai", "controlPlaybackSignalVolume 真正控制连麦播放的声音-" + progress);
        // The value is passed straight to the engine without clamping.
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().adjustPlaybackSignalVolume(progress);
    }

    //收回音机
    private void controlSpeakout(boolean draw) {
        // true routes output to the loudspeaker. The engine's return code is only logged.
        int code = GameApplication.getsInstance().getWorkerThread().getRtcEngine().setEnableSpeakerphone(draw);
        LogUtils.i("multi_mai", "控制禁别人的声音流）成功么-" + (draw ? "外放" : "内放") + code);
    }


    //======================持久化保存start

    public synchronized MikeSpeakerData quary() {
        // Looks up the stored row for the current login uid. It returns null when none exists,
        // which callers treat as "use defaults".
        MikeSpeakerData ip = Realm.getDefaultInstance().
                where(MikeSpeakerData.class).
                equalTo("uid", AccountManager.newInstance().getLoginUid()).
                findFirst();
        LogUtils.i("multi_mai", "数据库，查询后的结果：" + ip);
        return ip;
    }

    /**
     * Writes the whole object inside a transaction, creating the row or overwriting it.
     */
    private synchronized void insert(MikeSpeakerData data) {
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealmOrUpdate(data);
        Realm.getDefaultInstance().commitTransaction();
        LogUtils.i("multi_mai", "数据库，插入后的结果：" + data);
    }

    /**
     * Changes an existing row in a transaction. isAll copies both states; otherwise isMike selects
     * the mic state or the speaker state. If the row is missing, nothing is written.
     */
    private synchronized void update(MikeSpeakerData mikeSpeakerData, boolean isMike, boolean isAll) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MikeSpeakerData ip = Realm.getDefaultInstance().
                        where(MikeSpeakerData.class).
                        equalTo("uid", AccountManager.newInstance().getLoginUid()).
                        findFirst();
                // The row is looked up again inside the transaction, so the incoming object is
                // only read for its values.
                if (ip != null) {
                    if (isAll) {
                        ip.setMike_state(mikeSpeakerData.isMike_state());
                        ip.setSpeaker_state(mikeSpeakerData.isSpeaker_state());
                    } else {
                        if (isMike) {
                            ip.setMike_state(mikeSpeakerData.isMike_state());
                        } else {
                            ip.setSpeaker_state(mikeSpeakerData.isSpeaker_state());
                        }
                    }
                    LogUtils.i("multi_mai", "数据库，更新后的结果：" + ip);
                }
            }
        });
    }

    /**
     * When no row exists the whole object is inserted, including any field the caller did not set.
     * When a row exists, only the fields chosen by isMike and isAll are updated.
     */
    public void insertOrUpdate(MikeSpeakerData ip, boolean isMike, boolean isAll) {
        if (quary() == null) {
            insert(ip);
        } else {
            update(ip, isMike, isAll);
        }
    }


    //======================持久化保存end

    /**
     * 当前是否插拔了耳机
     *
     * @return true 耳机，false 手机
     */
    public boolean getAudioState() {
        // Asks AudioManager whether a wired headset is connected; Bluetooth output is not detected
        // here.
        AudioManager mAudioManager = (AudioManager) GameApplication.getsInstance().getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.isWiredHeadsetOn();
    }

    //聊天列表点击连麦
    public void onChatListActivityError() {
        // Chat-list join failure: shows a timeout toast, clears the joined flag, stops the
        // animation, leaves the engine channel and resets the icon. It needs both activity and
        // mIvLianMai to be set.
        GameApplication.showToast(activity.getString(R.string.channel_timeout));
        isJoinChannel = false;
        if (anim != null) {
            if (anim.isRunning()) {
                anim.stop();
            }
        }

        simpleLeaveMai();
        //变为正常
        mIvLianMai.setImageResource(R.drawable.lianmai_normal);
    }

    /**
     * Chat-list counterpart of onJoinChannelSuccess. It stores roomId as the own success room
     * first, then either restarts on the invite's room from LianmaiActivityEvent or completes the
     * call.
     */
    public void onChatListJoinChannelSuccess(Activity activity, String roomId) {
        this.activity = activity;
        keepSuccessRoomId = roomId;
        LogUtils.e("multi_mai", "定位，ChatListNewActivity，onChatListJoinChannelSuccess=" + joinRoomId);
        // A new-room invite arrived during the join, so this channel is dropped and the invite's
        // room is joined instead, with the peer id kept.
        if (isNewRoomId) {
            isJoinChannel = false;
            isNewRoomId = false;
            isReJoinChannel = true;
            //退出频道
            simpleLeaveMai();
            LogUtils.e("multi_mai", "定位，在连麦成功的过程中，收到了对方的邀请，需退麦，连对方的" + LianmaiActivityEvent.getInstance().getRoomId());
            startLianMai(LianmaiActivityEvent.getInstance().getRoomId(), "-1", activity, "");

        } else {
            //控制上下麦
            controlUpOrDownMai(true);
            // Becomes a broadcaster first, then routes audio, so the user is heard immediately.
            initEarPhoneInsert();
            isJoinChannel = true;
            // Icon changes run on the UI thread because this callback may arrive from the engine's
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (anim != null && anim.isRunning()) {
                        anim.stop();
                    }
                    mIvLianMai.setImageResource(R.drawable.lian_mai_true);
                }
            });
            // Answering an invite sends the receive-side message; otherwise an invite goes to the
            // peer. Both name joinRoomId.
            if (isRecvExistInviteReq) {
                recvServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ_VALUE);
            } else {
                sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ_VALUE);
            }
            //把连麦有效保存到数据库中
            save2peopleMicState(false);

        }
    }

    /**
     * Sends the receive-side socket message with status 1, own uid as the source and the peer as
     * the destination. It is skipped when there is no send manager or the socket is not logged in.
     * A null or non-numeric uid or peer id throws NumberFormatException before sending, and the
     * exception is printed only.
     */
    public void recvServerCmd(String roomId, short cmd) {
        LogUtils.i("multi_mai", "ChatListNewActivity，recvServerCmd,roomId=" + roomId);
        try {
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                SocketReceiveLianmaiVoice socketSendMessage = new SocketReceiveLianmaiVoice();
                socketSendMessage.setmTalkUserId(mTalkUserId);
                socketSendMessage.setRoomid(roomId);
                socketSendMessage.setStatus(1);
                socketSendMessage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketSendMessage.setDesid(Long.parseLong(mTalkUserId));
                //srcid 是自己，desid 是对方
                IMService.sendManage().send(socketSendMessage);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a socket message whose type is cmd, from this user to mTalkUserId. It has the same
     * guards and the same handling of unparseable ids as recvServerCmd.
     */
    public void sendServerCmd(String roomId, short cmd) {
        LogUtils.i("multi_mai", "ChatListNewActivity，sendServerCmd,roomId=" + roomId);
        try {
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                SocketSendLianmaiVoice socketSendMessage = new SocketSendLianmaiVoice(cmd);
                socketSendMessage.setmTalkUserId(mTalkUserId);
                socketSendMessage.setRoomid(roomId);
                //desid 是对方
                socketSendMessage.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
                socketSendMessage.setDesid(Long.parseLong(mTalkUserId));
                IMService.sendManage().send(socketSendMessage);
            }
        } catch (NumberFormatException e) {
            LogUtils.i("multi_mai", "ChatListNewActivity，sendServerCmd,error=" + e.getStackTrace().toString());

            e.printStackTrace();
        }
    }

    /**
     * Chat-list handler for IM mic events. It copies the invite, accept and quit flags from
     * LianmaiActivityEvent, then acts on the event type: a reply code, an invite, an accept or a
     * quit notice. recvRoomId always ends as the event singleton's room id.
     */
    public void detailChatListLianmaiIm(Activity activity, LianmaiActivityNewEvent lianmaiActivityEvent, String onLineStatus,
                                        boolean isNeedRefresh, TextView tvOnlineStatus, boolean isNeedUpdate, IListener iListener) {
        this.activity = activity;


        //连麦反馈
        int repRcode = LianmaiActivityEvent.getInstance().getIsRepRcode();
        // These flags are overwritten from the shared event on every call, so the values from the
        // previous event do not carry over.
        isRecvExistInviteReq = LianmaiActivityEvent.getInstance().isInviteReq();
        isRecvExistAcceptReq = LianmaiActivityEvent.getInstance().isAcceptReq();
        isRecvExistQuitReq = LianmaiActivityEvent.getInstance().isQuitReq();

        // For a reply: code 1 means the peer did not connect, and the peer is shown offline unless
        // a refresh is pending. Code 3 is a timeout. Code 0 resets only when the chat screen
        // marked it, and clears that mark. Code 2 changes nothing.
        if (lianmaiActivityEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_REP) {
            if (repRcode == 1) {
                if (!"1".equals(onLineStatus)) {
                    ToastUtils.showToast(R.string.lianmai_other_not_online);
                }
                if (!isNeedRefresh) {
                    tvOnlineStatus.setText(R.string.lianmai_state_offline);
                    tvOnlineStatus.setTextColor(activity.getResources().getColor(R.color.color_FFAAAAAA));
                }
                setmIvLianMaiFalse();
            } else if (repRcode == 2) {

            } else if (repRcode == 0) {
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            } else if (repRcode == 3) {
                ToastUtils.showToast(activity.getString(R.string.connection_timed_out));
                setmIvLianMaiFalse();
            }

        } else if (lianmaiActivityEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_INVITE_NTF) {
            // The invite's room becomes the peer's room, so initKeepUi can relight the mic icon
            // later.
            recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();
            keepOppositeSuccessRoomId = recvRoomId;
            keepOppositeId = String.valueOf(lianmaiActivityEvent.getSayUid());

            //收到对方邀请，直接设置被监听者的退麦和关麦按钮无效
            isReJoinChannel = true;


            // The mic icon lights, and the optional listener fires, only when exactly one of
            // invite and accept is pending. With both or neither pending, nothing changes.
            if ((isRecvExistInviteReq == true && isRecvExistAcceptReq == false) || (isRecvExistAcceptReq == true && isRecvExistInviteReq == false)) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
                if (isNeedUpdate) {
                    if (iListener != null) {
                        iListener.success();
                    }
                }

            }


            //true 新的id false ：表示被动连到一个已经共鸣到的id上
            if (recvlastRoomId.equals(LianmaiActivityEvent.getInstance().getRoomId())) {
                // Same test as the game path. An invite for the room last quit rejoins nothing and
                // only accepts.
                isNewRoomId = false;
            } else {
                isNewRoomId = true;
            }


            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请，LianmaiActivityEvent.getInstance().getRoomId()=" + LianmaiActivityEvent.getInstance().getRoomId());
            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请，recvlastRoomId=" + recvlastRoomId);
            LogUtils.e("multi_mai", "定位，ChatListNewActivity，收到对方的邀请=" + isNewRoomId);


            // A new room while joined means leaving and calling startLianMai on the invite's room.
            // isReJoinChannel is still true during that call, so voiceToggle skips the waiting
            // animation.
            if (isJoinChannel) {
                if (isNewRoomId) {
                    if (isJoinChannel) {
                        //退出频道
                        simpleLeaveMai();
                        isJoinChannel = false;
                    }
                    //加入新的id频道
                    startLianMai(LianmaiActivityEvent.getInstance().getRoomId(), "-1", activity, "");
                } else {
                    // The same room is already shared, so only an accept is sent back for it.
                    recvServerCmd(recvlastRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ_VALUE);
                }

            }
            // Cleared after the synchronous part of any restart, so later user-started calls
            // animate again.
            isReJoinChannel = false;


        } else if (lianmaiActivityEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_ACCEPT_NTF) {
            // An accept means the peer joined this user's own room.
            keepOppositeSuccessRoomId = keepSuccessRoomId;
            keepOppositeId = String.valueOf(lianmaiActivityEvent.getSayUid());

            if (repRcode == 0) {
                if (LianmaiActivityEvent.getInstance().isChatActivity()) {
                    setmIvLianMaiFalse();
                    LianmaiActivityEvent.getInstance().setChatActivity(false);
                }
            }
            if ((isRecvExistInviteReq == true && isRecvExistAcceptReq == false) || (isRecvExistAcceptReq == true && isRecvExistInviteReq == false)) {
                mIvMicrophone.setImageResource(R.drawable.microphone_pressed);
            }

        } else if (lianmaiActivityEvent.getmLianmaiType() == LianmaiActivityNewEvent.CMD_PLF_MIKE_QUIT_NTF) {
            // Quit handling records the quit in the shared event, resets the mic icon and forgets
            // the peer. recvlastRoomId takes the previous invite room before recvRoomId is
            // replaced below.
            isRecvExistQuitReq = false;
            LianmaiActivityEvent.getInstance().setQuitReq(true);
            mIvMicrophone.setImageResource(R.drawable.microphone_normal);
            keepOppositeSuccessRoomId = "";
            keepOppositeId = "";
            recvlastRoomId = recvRoomId;

        }

        // The room id is taken from the shared event after every event type, including replies and
        // quits.
        recvRoomId = LianmaiActivityEvent.getInstance().getRoomId();

    }

    /**
     * Mirrors the quit flag from LianmaiActivityEvent; only detailChatListLianmaiIm writes it.
     */
    private boolean isRecvExistQuitReq = false;

    public void chatListLianmaiExit() {

        // chatListReset clears isJoinChannel, so the quit is sent from inside this check, after
        // the reset. The quit goes to joinRoomId, the room actually joined.
        if (isJoinChannel) {
            //不管有没有点击退麦操作，直接退出频道即可,且恢复默认设置
            chatListReset();
            sendServerCmd(joinRoomId, (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_QUIT_REQ_VALUE);
        }
        // Ensures the flag is false even when no channel was joined and nothing was sent.
        isJoinChannel = false;
    }

    /**
     * Only acts while joined: leaves the channel, restores the idle icon, and clears the invite
     * and accept flags both here and in LianmaiActivityEvent, so a later start generates its own
     * room id.
     */
    public void chatListReset() {
        if (isJoinChannel) {
            simpleLeaveMai();
            if (anim != null) {
                if (anim.isRunning()) {
                    anim.stop();
                }
            }
            //变为正常
            mIvLianMai.setImageResource(R.drawable.lianmai_normal);

            isRecvExistInviteReq = false;
            isRecvExistAcceptReq = false;
            isJoinChannel = false;

            LianmaiActivityEvent.getInstance().setInviteReq(false);
            LianmaiActivityEvent.getInstance().setAcceptReq(false);
        }
    }

    /**
     * Must run before any chat-list flow. The animation, icon and failure handlers dereference
     * mIvLianMai and mIvMicrophone without null checks.
     */
    public void setchatListParams(ImageView mIvLianMai, ImageView mIvMicrophone, String gameType
            , Activity activity, ILianMaiListener iLianMaiListener) {
        this.activity = activity;
        this.mIvLianMai = mIvLianMai;
        this.mIvMicrophone = mIvMicrophone;
        this.mGameType = gameType;
        this.iLianMaiListener = iLianMaiListener;
    }

    /**
     * Posts to the UI thread. The lianmai_wait_animation resource must be an animation drawable,
     * or the cast below throws.
     */
    public void startLianmaiAnimation() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //变为等待接听状态
                mIvLianMai.setImageResource(R.drawable.lianmai_wait_animation);
                // The drawable is read back after setImageResource, so anim refers to the instance
                // the view actually shows.
                anim = (AnimationDrawable) mIvLianMai.getDrawable();
                //设置false，循环播放动画
                anim.setOneShot(false);
                //启动动画
                anim.start();
            }
        });

    }

    public boolean isJoinChannel() {
        return isJoinChannel;
    }

    public void setJoinChannel(boolean joinChannel) {
        isJoinChannel = joinChannel;
    }

    /**
     * 重置连麦数据
     */
    public void resetKeepInitStatus() {
        // Clears the join flag and both remembered rooms. keepOppositeId stays, but initKeepUi
        // will not light the mic while the peer room is empty.
        isJoinChannel = false;
        keepSuccessRoomId = "";
        keepOppositeSuccessRoomId = "";
    }


    /**
     * 标记当前的连麦，是否邀请，
     * true 是对方邀请的（那么要把灯点亮），false，是自己邀请的
     */
    public boolean isRecvExistInviteReq() {
        return isRecvExistInviteReq;
    }

    public boolean isRecvExistAcceptReq() {
        return isRecvExistAcceptReq;
    }

    /* 设置声网录音start */
    public void startRecoding() {
        // Records mixed call audio to a fixed AAC file under external storage, inside a folder
        // named after the package, and each call targets the same path.
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().startAudioRecording(Environment.getExternalStorageDirectory() +
                File.separator + GameApplication.getsInstance().getPackageName() + "/moli_agora_audio/moli_audio.aac", 0);

    }

    public void stopRecoding() {
        GameApplication.getsInstance().getWorkerThread().getRtcEngine().stopAudioRecording();

    }
    /* 设置声网录音end */

}
