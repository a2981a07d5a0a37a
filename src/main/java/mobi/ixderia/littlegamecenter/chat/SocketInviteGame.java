/*
 * Builds a chat packet that carries a team-game invitation. parse wraps a ChatItem holding sender,
 * target and game details in a chat request and places it after the usual 28-byte header. The
 * setters fill string and int fields that parse converts only at call time. The sender uid is
 * looked up from AccountManager during parse, so a login uid must be available by then.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.ChatLog.ChatItem;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfChatReq;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketInviteGame implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    protected String mGameId = "";
    protected String mGameName = "";
    protected String mGamePath = "";
    private int inviteType = 0;
    private String msgId;

    private int roomId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_CHAT_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    long desid = 100017l;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        String loginUid = AccountManager.newInstance().getLoginUid();
        ChatItem.Builder chatItem = ChatItem.newBuilder();
        // parse gets a new id from UniqueMsgIdUtil on every call instead of using the msgId field,
        // so the ids of two parses of one object come from two separate lookups.
        chatItem.setMsgId(UniqueMsgIdUtil.getUniqueMsgId());
        // mTalkUserId must hold a decimal integer string before parse. With the default empty
        // string, Integer.parseInt throws NumberFormatException and no packet is built.
        chatItem.setTargetId(Integer.parseInt(mTalkUserId));
        chatItem.setContent("[游戏邀请]");//游戏邀请
        chatItem.setExpires(60);
        chatItem.setMsgType(ChatLog.MsgType.INVITE_TEAM_GAME);
        // The update time is in whole seconds: milliseconds divided by 1000, then narrowed to int.
        // For example, 1500 ms becomes 1.
        long time = System.currentTimeMillis() / 1000l;
        chatItem.setUpdateTime((int)time);
        ChatLog.User.Builder send = ChatLog.User.newBuilder();
        // The sender uid belongs to the logged-in account, but the name and avatar below come from
        // the mTalkUser fields set by the caller. The login uid must also parse as an int, or this
        // line throws.
        send.setUid(Integer.parseInt(loginUid));
        send.setName(mTalkUserName);
        send.setAvatar(mTalkUserAvatar);
        chatItem.setSend(send);
        ChatLog.Game.Builder game = ChatLog.Game.newBuilder();
        // mGameId follows the same rule as mTalkUserId: an empty or non-numeric value throws here.
        game.setGameId(Integer.parseInt(mGameId));
        game.setGameName(mGameName);
        game.setGameImage(mGamePath);
        // The room id is sent as text, so roomId 42 becomes "42", and an unset roomId sends "0".
        game.setRoomId(String.valueOf(roomId));
        chatItem.setGame(game);

        MsgPlfChatReq.Builder req = MsgPlfChatReq.newBuilder();
        req.setInfo(chatItem);

        byte[] body = req.build().toByteArray();
        // The length covers the 28-byte header plus the serialized chat request. The ChatItem is
        // the largest body among these messages, so the length varies with the names and paths
        // set.
        length = 28 + body.length;
        byte[] ret = byteMergerAll(ver, subBytes(toHH(length), 0, 4), seq1, cmd, subcmd,
                srcid1, desid1, body);
        return ret;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getmTalkUserId() {
        return mTalkUserId;
    }

    public void setmTalkUserId(String mTalkUserId) {
        this.mTalkUserId = mTalkUserId;
    }

    public long getSrcid() {
        return srcid;
    }

    public void setSrcid(long srcid) {
        this.srcid = srcid;
    }

    public long getDesid() {
        return desid;
    }

    public void setDesid(long desid) {
        this.desid = desid;
    }

    public String getmTalkUserName() {
        return mTalkUserName;
    }

    public void setmTalkUserName(String mTalkUserName) {
        this.mTalkUserName = mTalkUserName;
    }

    public String getmTalkUserAvatar() {
        return mTalkUserAvatar;
    }

    public void setmTalkUserAvatar(String mTalkUserAvatar) {
        this.mTalkUserAvatar = mTalkUserAvatar;
    }

    public String getmGameId() {
        return mGameId;
    }

    public void setmGameId(String mGameId) {
        this.mGameId = mGameId;
    }

    public String getmGameName() {
        return mGameName;
    }

    public void setmGameName(String mGameName) {
        this.mGameName = mGameName;
    }

    public String getmGamePath() {
        return mGamePath;
    }

    public void setmGamePath(String mGamePath) {
        this.mGamePath = mGamePath;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
