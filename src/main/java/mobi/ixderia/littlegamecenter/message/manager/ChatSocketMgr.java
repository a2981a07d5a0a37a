/*
 * Singleton that builds outgoing socket packets for game invites, invite refusals and private-hut
 * messages, and hands each one to IMService.sendManage().send. Each send method first copies the
 * logged-in user's uid, nickname and avatar from AccountManager into the shared mLogin fields,
 * then fills the packet from them. If no user is logged in, the values from an earlier call are
 * used. Only the refusal path checks the network and socket login first, and afterwards it records
 * the message in SpApi and refreshes its adapter row.
 */
package mobi.ixderia.littlegamecenter.message.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.chat.SocketPkInvite;
import mobi.ixderia.littlegamecenter.chat.SocketPrivateHutSendTxt;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.GainDataUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

/**
 * socket消息发送管理
 */

public class ChatSocketMgr {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ChatSocketMgr instance = new ChatSocketMgr();


    /**
     * Profile cache shared by all send methods and overwritten on each call; mLoginGender is only
     * set by sendSokectPriHut.
     */
    private String mLoginUserName, mLoginUserAvatar, mLoginGender, mLoginUserId;

    private ChatSocketMgr() {
    }

    public static ChatSocketMgr getInstance() {
        return instance;
    }

    //拒绝游戏邀请
    public void sendSokectRefuseInvite(Context context, String userId, MyMessage message, MsgListAdapter<MyMessage> mMsgListAdapter) {
        // Without a network connection the user gets a toast and nothing is sent or stored.
        if (!CommonUtils.isNetWorkConnected(GameApplication.getsInstance())) {
            ToastUtils.showToast(GameApplication.getsInstance().getString(R.string.net_no_connect));
            return;
        }
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (userInfo != null) {
            mLoginUserId = userInfo.getUid();
            mLoginUserName = userInfo.getNickname();
            mLoginUserAvatar = GainDataUtils.gainUserHead(userInfo);
        }
        // If the socket is not logged in or no uid is cached, the method returns quietly and the
        // message status stays unchanged.
        if (GainDataUtils.socketLoginStatus() && !TextUtils.isEmpty(mLoginUserId)) {
            SocketPkInvite invite = new SocketPkInvite();
            invite.setmTalkUserId(userId);
            invite.setmTalkUserName(mLoginUserName);
            invite.setmTalkUserAvatar(mLoginUserAvatar);
            // Long.parseLong throws NumberFormatException when the uid or userId is null or not
            // numeric.
            invite.setSrcid(Long.parseLong(mLoginUserId));
            invite.setDesid(Long.parseLong(userId));
            invite.setmGameId(String.valueOf(message.getGameId()));
            invite.setmGameName(message.getGameName());
            invite.setmGamePath(message.getMediaFilePath());
            // Invite type 2 is fixed for this refusal path, while sendSokectGameInvite takes the
            // type from its caller.
            invite.setInviteType(2);
            // The refusal carries the message id of the invite being answered, not a new id.
            invite.setMsgId(message.getMessageId());
            IMService.sendManage().send(invite);

            // After sending, the message id is stored as true in preferences, and the row with
            // that id in the adapter is re-rendered with INVITE status.
            SpApi.putBooleanByKey(context, message.getMessageId(), true);
            message.setMessageStatus(IMessage.MessageStatus.INVITE);
            mMsgListAdapter.updateMessage(message.getMessageId(), message);
        }
    }

    //邀请游戏
    public void sendSokectGameInvite(String userId, String msgId, String gameId, String gameName, String gamePath,int inviteType) {
        // Does no network or socket-login check. If no user has ever been loaded, mLoginUserId is
        // null and Long.parseLong throws before anything is sent.
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (userInfo != null) {
            mLoginUserId = userInfo.getUid();
            mLoginUserName = userInfo.getNickname();
            mLoginUserAvatar = GainDataUtils.gainUserHead(userInfo);
        }
        SocketPkInvite invite = new SocketPkInvite();
        invite.setmTalkUserId(userId);
        invite.setmTalkUserName(mLoginUserName);
        invite.setmTalkUserAvatar(mLoginUserAvatar);
        invite.setSrcid(Long.parseLong(mLoginUserId));
        invite.setDesid(Long.parseLong(userId));
        invite.setmGameId(gameId);
        invite.setmGameName(gameName);
        invite.setmGamePath(gamePath);
        invite.setInviteType(inviteType);
        invite.setMsgId(msgId);
        IMService.sendManage().send(invite);
    }

    /**
     * userId fills the talk-user field and desId becomes the numeric destination. The source id is
     * read from AccountManager.getLoginUid() and not from the cached field.
     */
    public void sendSokectPriHut(String content, String userId, String desId, ChatLog.RoomEmoji emojiName, ChatLog.MsgType txt) {
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (userInfo != null) {
            mLoginUserId = userInfo.getUid();
            mLoginUserName = userInfo.getNickname();
            mLoginUserAvatar = GainDataUtils.gainUserHead(userInfo);
            mLoginGender = userInfo.getGender();
        }

        // A fresh id is made on every call, so two identical sends become two distinct messages.
        String msgId = UniqueMsgIdUtil.getUniqueStringMsgId();

        SocketPrivateHutSendTxt socketPrivateHutTxt = new SocketPrivateHutSendTxt();
        socketPrivateHutTxt.setContent(content);
        socketPrivateHutTxt.setmTalkUserId(userId);
        socketPrivateHutTxt.setmTalkUserName(mLoginUserName);
        socketPrivateHutTxt.setmTalkUserAvatar(mLoginUserAvatar);
        socketPrivateHutTxt.setmGender(mLoginGender);
        socketPrivateHutTxt.setSrcid(Long.parseLong(AccountManager.newInstance().getLoginUid()));
        socketPrivateHutTxt.setDesid(SafeParseUtils.parseLong(desId));
        socketPrivateHutTxt.setMsgId(msgId);
        socketPrivateHutTxt.setMsgType(txt);
        // The emoji is set only when one is given, so a plain text message leaves it unset.
        if (emojiName != null) socketPrivateHutTxt.setRoomEmoji(emojiName);
        IMService.sendManage().send(socketPrivateHutTxt);

    }
}
