/*
 * Builds the binary frame that sends a PK game invitation, or an accept, reject or cancel reply to
 * one, when the socket library calls parse. Callers fill the target user, sender display fields,
 * game fields, message id and invite type through the setters first. parse then reads the
 * logged-in uid from AccountManager, wraps a ChatLog.ChatItem in a Platform.MsgPlfChatReq and puts
 * a 28-byte header in front of it. The header ids keep their defaults unless setSrcid or setDesid
 * change them, and length is recomputed on every call.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketPkInvite implements ISendable {
    protected String content = "";
    /**
     * Must hold a decimal int string before parse, since Integer.parseInt throws
     * NumberFormatException on the empty default.
     */
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    /**
     * Parsed with Integer.parseInt in parse, so it has the same numeric requirement as
     * mTalkUserId.
     */
    protected String mGameId = "";
    protected String mGameName = "";
    protected String mGamePath = "";
    /**
     * 0 is invite, 1 accept, 2 reject and 3 cancel; any other value leaves the message type unset
     * in the body.
     */
    private int inviteType = 0;
    /**
     * Null until setMsgId is called; parse passes it to Long.valueOf, which throws
     * NumberFormatException for null or non-numeric text.
     */
    private String msgId;

    /**
     * unsigned short
     */
    short version = 0x1001;
    /**
     * unsigned int
     */
    int length = 4 + 4 + 8 + 8 + 8;
    /**
     * unsigned short
     */
    short seq = 1;
    /**
     * unsigned short
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    /**
     * unsigned short
     */
    short subCommand = 0;
    /**
     * unsigned long 8
     */
    long srcid = 100016l;
    /**
     * unsigned long 8
     */
    long desid = 100017l;

    @Override
    public byte[] parse() {
        // Each header field goes through FormatTransfer.toHH and is cut to its wire width: 2 bytes
        // for version, seq, command and subCommand, and 8 for the two ids.
        byte[] head = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq = FormatTransfer.subBytes(FormatTransfer.toHH(this.seq), 0, 2);
        byte[] cmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.command), 0, 2);
        byte[] subcmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] srcid = FormatTransfer.subBytes(FormatTransfer.toHH(this.srcid), 0, 8);
        byte[] desid = FormatTransfer.subBytes(FormatTransfer.toHH(this.desid), 0, 8);
        // Read on each parse call, so the sender uid is whoever is logged in when the frame is
        // built.
        String uid = AccountManager.newInstance().getLoginUid();
        // Seconds since the epoch, narrowed to int below for the update time.
        long timestamp = System.currentTimeMillis() / 1000;
        ChatLog.ChatItem.Builder chatBuilder = ChatLog.ChatItem.newBuilder();
        // 设置消息id
        chatBuilder.setMsgId(Long.valueOf(msgId));
        // 消息接收方ID
        chatBuilder.setTargetId(Integer.parseInt(mTalkUserId));
        // The body text is always this fixed invitation label; the game block below carries the
        // details.
        chatBuilder.setContent("[游戏邀请]");
        // 设置过期时间
        chatBuilder.setExpires(60);
        // 设置消息类型
        if (inviteType == 0) {
            chatBuilder.setMsgType(ChatLog.MsgType.INVITE);
        } else if (inviteType == 1) {
            chatBuilder.setMsgType(ChatLog.MsgType.ACCEPT);
        } else if (inviteType == 2) {
            chatBuilder.setMsgType(ChatLog.MsgType.REJECT);
        } else if (inviteType == 3) {
            chatBuilder.setMsgType(ChatLog.MsgType.CANCLE);
        }

        // 消息更新时间
        chatBuilder.setUpdateTime((int) timestamp);

        // 发送方用户信息
        ChatLog.User.Builder userBuilder = ChatLog.User.newBuilder();
        // The sender uid is the logged-in account, while the name and avatar come from the
        // mTalkUser fields set by the caller.
        userBuilder.setUid(Integer.parseInt(uid));
        userBuilder.setName(mTalkUserName);
        userBuilder.setAvatar(mTalkUserAvatar);
        chatBuilder.setSend(userBuilder);

        // 设置游戏信息
        ChatLog.Game.Builder gameBuilder = ChatLog.Game.newBuilder();
        gameBuilder.setGameId(Integer.parseInt(mGameId));
        gameBuilder.setGameName(mGameName);
        gameBuilder.setGameImage(mGamePath);

        chatBuilder.setGame(gameBuilder);

        Platform.MsgPlfChatReq.Builder builder = Platform.MsgPlfChatReq.newBuilder();
        builder.setInfo(chatBuilder);

        byte[] body = builder.build().toByteArray();
        // Length covers the whole frame: 28 header bytes (2 version + 4 length + 2 seq + 2 command
        // + 2 subCommand + 8 srcid + 8 desid) plus the body, so a 50-byte body gives 78. The
        // field's initial value is replaced here on every call.
        this.length = body.length + 4 + 4 + 8 + 8 + 4;
        byte[] len = FormatTransfer.subBytes(FormatTransfer.toHH(this.length), 0, 4);
        // The merge order is the wire layout and must stay in step with the 28 header bytes
        // counted in length.
        return FormatTransfer.byteMergerAll(head, len, seq, cmd, subcmd, srcid, desid, body);//head+length+seq+cmd+subcmd+srcid+desid+body;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
