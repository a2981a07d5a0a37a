/*
 * Turns voice-room and two-player date-room actions into socket messages for the instant-messaging
 * connection, and keeps the client's matchmaking flags on one shared instance. The senders share
 * one path: most first check network connectivity and show a toast when offline. They then send
 * only if IMService.sendManage() is non-null and SocketLoginStatus reports a logged-in socket;
 * otherwise they just write an error log. Each message carries the room id as desid, and nearly
 * all carry the logged-in user id as srcid. exitRoomBeforeEnter chains several of these calls so
 * that the old room is left before another one is entered.
 */
package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.chat.DoubleChangeGameTypeMsg;
import mobi.ixderia.littlegamecenter.chat.DoubleGameAcceptMsg;
import mobi.ixderia.littlegamecenter.chat.DoubleGameCancleMsg;
import mobi.ixderia.littlegamecenter.chat.DoubleGameExitMsg;
import mobi.ixderia.littlegamecenter.chat.DoubleGameReadyMsg;
import mobi.ixderia.littlegamecenter.chat.GetLoveMsg;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.chat.SocketDateOther;
import mobi.ixderia.littlegamecenter.chat.SocketEnterDcGetListRoomMsg;
import mobi.ixderia.littlegamecenter.chat.SocketEnterDcRoomMsg;
import mobi.ixderia.littlegamecenter.chat.SocketEnterRoomMsg;
import mobi.ixderia.littlegamecenter.chat.SocketForceMsg;
import mobi.ixderia.littlegamecenter.chat.SocketGameChangeTypeMsg;
import mobi.ixderia.littlegamecenter.chat.SocketGameExitMsg;
import mobi.ixderia.littlegamecenter.chat.SocketNoParamsMsg;
import mobi.ixderia.littlegamecenter.chat.SocketReadGame;
import mobi.ixderia.littlegamecenter.chat.SocketRoomAcceptMaiMsg;
import mobi.ixderia.littlegamecenter.chat.SocketRoomChatMsg;
import mobi.ixderia.littlegamecenter.chat.SocketRoomControlMaiMsg;
import mobi.ixderia.littlegamecenter.chat.SocketRoomGodnessReqMsg;
import mobi.ixderia.littlegamecenter.chat.SocketRoomInviteMaiMsg;
import mobi.ixderia.littlegamecenter.chat.SocketRoomMikeOptMaiMsg;
import mobi.ixderia.littlegamecenter.helper.AgoraHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.SocketLoginStatus;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * Keeps its state in public fields that callers read and write directly on the single instance,
 * while the methods below only build and send messages.
 */
public class VoiceRoomSockectMgr {
    public String mEnterSrc; //进入房间来源

    public boolean isJumping;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor keeps this the only instance.
     */
    private static VoiceRoomSockectMgr instance = new VoiceRoomSockectMgr();
    /**
     * 来自语音群组
     */
    public boolean isFromVoiceRoom;
    //当前要进入的房间是否满麦
    public boolean mIsFull;
    /**
     * Read by filterCanleMatch to decide whether a cancel must be sent; sendSokectCancleMatchData
     * clears it.
     */
    public boolean matching;//开始匹配灰色界面
    /**
     * Game type that filterCanleMatch passes to the cancel request when it finds a match running.
     */
    public int mMatchGameType;//当前游戏
    /**
     * Cleared by sendSokectCancleMatchData, and by sendSokectEnterRoomData once that method passes
     * its network check.
     */
    public boolean isMatchMode;//用户背景匹配的时候

    public String mRoomId;

    private VoiceRoomSockectMgr() {
    }

    public static VoiceRoomSockectMgr getInstance() {
        return instance;
    }

    /**
     * Cancels a running match, if any, by sending the cancel for mMatchGameType. It then drops
     * every pending callback and message on the application's shared handler, not only ones queued
     * for matching. When matching is false nothing happens, so callers can use it freely before
     * leaving a room.
     */
    public void filterCanleMatch() {
        if (matching) {
            sendSokectCancleMatchData(mMatchGameType);
            GameApplication.getsInstance().mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * type identifies the game whose match is being cancelled; this sender has no network check,
     * only the socket test.
     */
    public void sendSokectCancleMatchData(int type) {
        // The flags are reset before the socket check, so local match state is cleared even when
        // the cancel request cannot be sent.
        getInstance().isMatchMode = false;
        getInstance().matching = false;

        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketCancelMatchGameMsg msg = new SocketCancelMatchGameMsg();
            // The login uid is written twice, parsed as an int for uid and as a long for srcid.
            msg.setUid(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            msg.setType(type);
            IMService.sendManage().send(msg);
        }
    }

    /**
     * Asks the server to switch the voice room's game to type; roomId is parsed to a long and sent
     * as desid.
     */
    public void sendSokectChangeVoiceGameData(int type,String roomId) {
        // Offline calls stop here with a toast and never reach the socket test, so no error log is
        // written for them.
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }

        // When the send manager is missing or the socket is not logged in, the request is dropped
        // after an error log; nothing is kept to retry later.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketGameChangeTypeMsg msg = new SocketGameChangeTypeMsg();
            msg.setType(type);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，改变游戏类型 发送成功--"+type+",roodId="+roomId);
        } else {
            LogUtils.e("multi_mai","语音房，改变游戏类型 发送失败--"+type);
        }
    }

    /**
     * Ends the room's game; type is sent in the message's state field rather than a type field.
     */
    public void sendSokectExitGameData(int type,String roomId) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketGameExitMsg msg = new SocketGameExitMsg();
            msg.setState(type);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，退出游戏 发送成功--"+type+",roodId="+roomId);

        } else {
            LogUtils.e("multi_mai","语音房，退出游戏 发送失败--"+type);
        }
    }

    /**
     * Sends a mic control request built from the command type, mic flag, request flag and seat
     * position. Only flag 0 goes through the fast-click throttle, so other flag values are never
     * rate limited here. A throttled call shows a toast and sends nothing.
     */
    public void sendSokectRequestMaiData(short type, int mic_flag, int flag, String roomId, int position) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (flag == 0) {
            if (VoiceRoomUtils.isMaiReqFastClick()) {
                ToastUtils.showToast("请求太频繁啦，稍后再试试");
                return;
            }
        }


        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomControlMaiMsg msg = new SocketRoomControlMaiMsg();
            msg.setCommand(type);
            msg.setMike_pos(position);
            msg.setMike(mic_flag);
            msg.setType(flag);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai",type+ "语音房，请求上麦 发送成功-mRoomId-" + roomId+",position="+position);
        } else {
            LogUtils.e("multi_mai",type+ "语音房，请求上麦 发送失败-mRoomId-" + roomId);
        }
    }

    /**
     * Invites uid onto a mic after three local checks in order: network, that the user is still in
     * the room, and that they are not already on a mic. Any failed check shows its own toast and
     * stops.
     */
    public void sendSokectInviteMaiData(String uid, String roomId) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (!VoiceRoomUtils.checkOnRoom(uid)) {
            ToastUtils.showToast("邀请失败，对方已离开房间");
            return;
        }

        if (VoiceRoomUtils.checkeOnMic(uid)) {
            ToastUtils.showToast("用户已在麦上");
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomInviteMaiMsg msg = new SocketRoomInviteMaiMsg();
            msg.setUid(SafeParseUtils.parseLong(uid));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，邀请上麦 发送成功--");
            // This toast appears right after the send and before any reply, so it reports that the
            // invite went out, not that it was accepted.
            ToastUtils.showToast("邀请成功，等待对方同意");
        } else {
            LogUtils.e("multi_mai","语音房，邀请上麦 发送失败--");
        }
    }

    /**
     * Answers a mic invitation; action carries the accept or refuse choice together with the
     * inviter's uid.
     */
    public void sendSokectAcceptMaiData(String uid, int action, String roomId) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomAcceptMaiMsg msg = new SocketRoomAcceptMaiMsg();
            msg.setUid(SafeParseUtils.parseLong(uid));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            msg.setAction(action);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，接受、拒绝上麦 发送成功--");
        } else {
            LogUtils.e("multi_mai","语音房，接受、拒绝上麦 发送失败--");
        }
    }

    //断网重连的时候，请求恢复用户在房间的状态
    public void sendSokectUpdateData(String roomId) {
        // There is no network check here; the method relies only on the socket being logged in
        // again and sends a recovery command whose only payload is the two ids.
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketNoParamsMsg msg = new SocketNoParamsMsg();
            msg.setCommand((short) Common.PLATFORM_CMD.CMD_PLF_AC_RECOVERY_REQ.getNumber());
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，重连，恢复房间状态 发送成功--" + roomId);
        } else {
            LogUtils.e("multi_mai","语音房，重连，恢复房间状态  sockect发送失败--");
        }
    }

    /**
     * roomId is parsed twice, as an int id and as a long desid, so the same string fills both
     * fields.
     */
    public void sendSokectEnterRoomData(String roomId, int enter_type) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        // isMatchMode is cleared before the socket check, so entering a room ends match mode
        // locally even when the enter request is not sent; an offline call returns earlier and
        // leaves the flag as it is.
        getInstance().isMatchMode = false;
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketEnterRoomMsg msg = new SocketEnterRoomMsg();
            msg.setId(SafeParseUtils.parseInt(roomId));
            msg.setEnter_type(enter_type);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai",enter_type+"语音房，enter room 发送成功--" + roomId);

        } else {
            LogUtils.e("multi_mai","语音房，enter room  sockect发送失败--");
        }
    }

    /**
     * Leaves a room using the command type given by the caller, such as the two exit commands
     * chosen in exitRoomBeforeEnter.
     */
    public void sendSokectExitRoomData(short type, String roomId) {
        LogUtils.i("multi_mai","语音房，离开房间 sendSokectExitRoomData--" + roomId);
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        // An empty or null roomId returns silently, with nothing logged beyond the entry line
        // above.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        try {
            if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
                SocketNoParamsMsg msg = new SocketNoParamsMsg();
                msg.setCommand(type);
                msg.setDesid(SafeParseUtils.parseLong(roomId));
                msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
                IMService.sendManage().send(msg);

                LogUtils.i("multi_mai","语音房，离开房间 发送成功--" + roomId);
                // The audio foreground service is closed only after a successful send; on the
                // failure branch it keeps running and the user is asked to retry.
                AgoraHelper.getInstance().closeAgoraForegroundService();

            } else {
                LogUtils.e("multi_mai","语音房，离开房间 发送失败--");
                ToastUtils.showToast("退出失败，请重试");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes forceUid from a mic or from the room, as chosen by flag; the log text names 0 for
     * the mic and 1 for the room.
     */
    public void sendSokectForceData(short type, String roomId, int forceUid, int flag) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }

        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketForceMsg msg = new SocketForceMsg();
            msg.setCommand(type);
            msg.setType(flag);
            msg.setUid(forceUid);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，0,踢麦，1踢房间 发送成功--" + roomId + ",forceUid=" + forceUid + ",type=" + flag);

        } else {
            LogUtils.e("multi_mai","语音房，0,踢麦，1踢房间 发送失败--");
        }
    }

    /**
     * Turns the mic on or off according to flag; the log treats 0 as open and any other value as
     * close.
     */
    public void sendSokectMikeOptData(short type, int flag, String roomId, String matchId) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomMikeOptMaiMsg msg = new SocketRoomMikeOptMaiMsg();
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            msg.setCommand(type);
            // matchId is optional, and null or empty leaves it unset. A non-numeric string makes
            // Integer.parseInt throw NumberFormatException before anything is sent.
            if (!TextUtils.isEmpty(matchId)) {
                msg.setMatchId(Integer.parseInt(matchId));
            }
            msg.setType(flag);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai",roomId + "语音房，打开、关闭麦克风 发送成功--" + (flag == 0 ? "open" : "close"));
        } else {
            LogUtils.e("multi_mai","语音房，打开、关闭麦克风 发送失败--");
        }
    }



    /**
     * Sends a room chat message with a fresh id from UniqueMsgIdUtil on every call. When info is
     * present it adds the speaker's avatar, uid, name and sex, the last two as strings. emoji is
     * attached only when non-null, so a plain text message leaves both unset.
     */
    public void sendSokectRoomChatData(short type, ChatLog.MsgType msgType, String msg, Common.PkPlayerInfo info, String roomId, ChatLog.RoomEmoji emoji) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomChatMsg m = new SocketRoomChatMsg();
            m.setCommand(type);
            m.setContent(msg);
            m.setMsgType(msgType);
            m.setDesid(SafeParseUtils.parseLong(roomId));
            m.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            m.setMsgId(UniqueMsgIdUtil.getUniqueStringMsgId());
            if (info != null) {
                m.setmTalkUserAvatar(info.getHeadImage());
                m.setmTalkUserId(String.valueOf(info.getUid()));
                m.setmTalkUserName(info.getName());
                m.setmGender(String.valueOf(info.getSex()));
            }
            if (emoji != null) {
                m.setRoomEmoji(emoji);
            }

            IMService.sendManage().send(m);
            LogUtils.i("multi_mai",type + "语音房，房间聊天文本消息 发送成功-mRoomId-" + roomId+",content="+msg);
        } else {
            LogUtils.e("multi_mai","语音房，普通文本消息 sockect发送失败--");
        }
    }


    /**
     * Builds the same message type and fields as sendSokectRoomChatData, plus targetUid parsed to
     * a long to name the receiver.
     */
    public void sendSokectRoomLoveData(short type, ChatLog.MsgType msgType, String msg, Common.PkPlayerInfo info, String roomId, ChatLog.RoomEmoji emoji,String targetUid) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomChatMsg m = new SocketRoomChatMsg();
            m.setCommand(type);
            m.setContent(msg);
            m.setMsgType(msgType);
            m.setTargetUid(SafeParseUtils.parseLong(targetUid));
            m.setDesid(SafeParseUtils.parseLong(roomId));
            m.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            m.setMsgId(UniqueMsgIdUtil.getUniqueStringMsgId());
            if (info != null) {
                m.setmTalkUserAvatar(info.getHeadImage());
                m.setmTalkUserId(String.valueOf(info.getUid()));
                m.setmTalkUserName(info.getName());
                m.setmGender(String.valueOf(info.getSex()));
            }
            if (emoji != null) {
                m.setRoomEmoji(emoji);
            }

            IMService.sendManage().send(m);
            LogUtils.i("multi_mai","语音房，房间聊天文本消息 发送成功-mRoomId-" + roomId);
        } else {
            LogUtils.e("multi_mai","语音房，普通文本消息 sockect发送失败--");
        }
    }

    public void sendSokectOnlineInfoData(String roomId) {
    }

    /**
     * Sends a ready toggle whose type is the inverse of readyType: readyType 1 sends 0, and any
     * other value, such as 0 or 2, sends 1.
     */
    public void readySockectGame(String roomId,int readyType){
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketReadGame msg=new SocketReadGame();
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setType(readyType==1?0:1);
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，游戏准备 发送成功-需要的readyType-" + (readyType==1?0:1));
        }
    }



    /**
     * Enters a two-player date room. Like sendSokectEnterRoomData it puts the parsed room id in
     * both id and desid, but it leaves the match flags alone.
     */
    public void sendSokectEnterDcRoomData(String roomId) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketEnterDcRoomMsg msg = new SocketEnterDcRoomMsg();
            msg.setId(SafeParseUtils.parseInt(roomId));
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","双人约玩，enter room 发送成功--" + roomId);
        } else {
            LogUtils.e("multi_mai","双人约玩，enter room  sockect发送失败--");
        }
    }

    /**
     * Requests one page of the date room's list under the caller's command type; page is passed
     * through unchanged.
     */
    public void sendSokectEnterGetListData(short type, String roomID, int page) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketEnterDcGetListRoomMsg msg = new SocketEnterDcGetListRoomMsg();
            msg.setCommand(type);
            msg.setPage(page);
            msg.setDesid(SafeParseUtils.parseLong(roomID));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai",page+"双人约玩，分页数据 发送成功--" + roomID);
        } else {
            LogUtils.e("multi_mai","双人约玩，分页数据  sockect发送失败--");
        }
    }

    /**
     * gender travels in the message's mike field.
     */
    public void sendSokectGodnessReqData(String roomID, int gender) {
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketRoomGodnessReqMsg msg = new SocketRoomGodnessReqMsg();
            msg.setMike(gender);
            msg.setDesid(SafeParseUtils.parseLong(roomID));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai",gender+ "双人约玩，请求女神 发送成功--" + roomID);
        } else {
            LogUtils.e("multi_mai","双人约玩，请求女神  sockect发送失败--");
        }
    }

    /**
     * Skips the network check and sends position as micPos along with the room and user ids.
     */
    public void sendSokectDateOtherData(String roomID, int uid, int position) {
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            SocketDateOther msg = new SocketDateOther();
            msg.setMicPos(position);
            msg.setDesid(SafeParseUtils.parseLong(roomID));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 发送成功,roomId=" + roomID + ",uid=" + uid+",micpos="+position);
        } else {
            LogUtils.e("multi_mai","语音房，约人  sockect发送失败--");
        }
    }

    /**
     * This method and the next three tie a two-player game to matchId, which must be a decimal int
     * string. Integer.parseInt throws NumberFormatException on null or other text before the send.
     * None of the four checks network state first; gameId goes into the type field here.
     */
    public void sendSokectDcGameReadyData(String roomId,int gameId,String matchId){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            DoubleGameReadyMsg msg=new DoubleGameReadyMsg();
            msg.setMacthId(Integer.parseInt(matchId));
            msg.setType(gameId);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 游戏准备,roomId=" + roomId + ",gameId=" + gameId);
        } else {
            LogUtils.e("multi_mai","语音房，约人  游戏准备--");
        }
    }

    /**
     * Sends matchId with the room and user ids.
     */
    public void sendSokectDcGameCancleData(String roomId,int gameId,String matchId){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            DoubleGameCancleMsg msg=new DoubleGameCancleMsg();
            msg.setMatchId(Integer.parseInt(matchId));
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 游戏准备,roomId=" + roomId + ",gameId=" + gameId+",matchId="+matchId);
        } else {
            LogUtils.e("multi_mai","语音房，约人  游戏准备--");
        }
    }

    /**
     * isAccept goes into the action field next to matchId.
     */
    public void sendSokectDcGameAcceptData(String roomId,int isAccept,int gameId,String matchId){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            DoubleGameAcceptMsg msg=new DoubleGameAcceptMsg();
            msg.setMatchId(Integer.parseInt(matchId));
            msg.setAction(isAccept);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 游戏接受,roomId=" + roomId + ",action=" + isAccept+",matchId="+matchId);
        } else {
            LogUtils.e("multi_mai","语音房，约人  游戏接受--");
        }
    }


    /**
     * Leaves the matched game named by matchId.
     */
    public void sendSokectDcGameExitData(String roomId,int gameId,String matchId){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            DoubleGameExitMsg msg=new DoubleGameExitMsg();
            msg.setMatchId(Integer.parseInt(matchId));
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 游戏退出,roomId=" + roomId + ",matchId="+matchId);
        } else {
            LogUtils.e("multi_mai","语音房，约人  游戏退出--");
        }
    }




    /**
     * Changes the game shown on the mic at micPos; gameId goes into the type field.
     */
    public void sendSokectDcChangeGameNameData(String roomId,int gameId,int micPos){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            DoubleChangeGameTypeMsg msg=new DoubleChangeGameTypeMsg();
            msg.setMicPos(micPos);
            msg.setType(gameId);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，约人 在麦上修改游戏名字,roomId=" + roomId + ",micPos=" + micPos+",gameId="+gameId);
        } else {
            LogUtils.e("multi_mai","语音房，约人  在麦上修改游戏名字--");
        }
    }


    /**
     * Requests to grab the love item loveId in roomId; no network check comes before the socket
     * test.
     */
    public void sendSokectGetLoveData(String roomId,int loveId){
        if (IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus()) {
            GetLoveMsg msg=new GetLoveMsg();
            msg.setLoveId(loveId);
            msg.setDesid(SafeParseUtils.parseLong(roomId));
            msg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
            IMService.sendManage().send(msg);
            LogUtils.i("multi_mai","语音房，请求抢爱心=" + roomId + ",loveId=" + loveId);
        } else {
            LogUtils.e("multi_mai","语音房，请求抢爱心-error-");
        }
    }

    /**
     * Leaves oldRoomId before another room is entered. A gameName of "390" picks
     * CMD_PLF_DC_EXIT_REQ and clears that room's entry in VoiceDoubleRoomRecovertMgr. Any other
     * value, including null, picks CMD_PLF_AC_EXIT_REQ and clears VoiceRoomRecovertMgr.
     */
    public void exitRoomBeforeEnter(String oldRoomId, String gameName) {
        // The match cancel runs first, so a pending match and its handler callbacks are dropped
        // before the exit request goes out.
        getInstance().filterCanleMatch();
        VoiceRoomSockectMgr.getInstance().sendSokectExitRoomData("390".equals(gameName) ?
                (short) Common.PLATFORM_CMD.CMD_PLF_DC_EXIT_REQ.getNumber() :
                (short) Common.PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ.getNumber(), oldRoomId);
        // Leaving the mic, removing the float view and clearing recovery data all run even when
        // the exit send returned early because of no network or an empty roomId.
        VoiceMgr.getInstance().simpleLeaveMai();

        //清除悬浮窗
        FloatViewManager.get().removeFloatView();

        if ("390".equals(gameName)) {
            VoiceDoubleRoomRecovertMgr.getInstance().removeData(oldRoomId);
        } else {
            VoiceRoomRecovertMgr.getInstance().removeData();
        }
    }


    /**
     * List of player info created empty along with the instance; because the instance is a
     * singleton, every caller sees the same list.
     */
    public List<Common.PkPlayerInfo> matchEnterNtfList=new ArrayList<>();




}
