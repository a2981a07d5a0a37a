/*
 * Builds the byte frame for a room chat message that the socket client sends through
 * ISendable.parse(). Setters fill in the sender details, message type, content, optional emoji and
 * target. parse() packs these into a ChatLog.ChatItem and wraps it in an AC or DC chat request,
 * chosen by command. It then puts a 28-byte header in front: version, length, seq, command,
 * subCommand, srcid and desid. Each parse() call recomputes the length field and the item's
 * message id and timestamp, so an instance can be parsed again after its fields change.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketRoomChatMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    protected ChatLog.RoomEmoji roomEmoji;
    protected String mGender = "";
    /**
     * Version, seq and subCommand have no setters, so every frame from this class carries these
     * header values.
     */
    short version = 0x1001;
    /**
     * Starts at 32, but parse() overwrites it with the real frame size before encoding it.
     */
    int length = 32;
    short seq = 1;
    /**
     * Defaults to the AC chat request; any other value set through setCommand makes parse() use
     * the DC wrapper.
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016;
    ChatLog.MsgType msgType;
    private String msgId;
    private long targetUid;
    /**
     * While targetUid stays 0, parse() also uses desid as the chat item's target.
     */
    long desid = 100017;

    @Override
    public byte[] parse() {
        // Each header field keeps the leading bytes of FormatTransfer.toHH's output: two for each
        // short and eight for each id.
        byte[] version_ = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_ = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_ = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] v = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] srcid_ = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] desid_ = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // Throws NumberFormatException if the logged-in uid is not a decimal long.
        long id = Long.parseLong(AccountManager.newInstance().getLoginUid());

        // The update time is in whole seconds, cast to int for the proto field.
        long time = System.currentTimeMillis() / 1000;
        ChatLog.ChatItem.Builder log = ChatLog.ChatItem.newBuilder();
        // UniqueMsgIdUtil supplies a new id on every call, so parsing twice gives two different
        // message ids.
        log.setMsgId(UniqueMsgIdUtil.getUniqueMsgId());
        if (targetUid == 0) {
            log.setTargetId(desid);
        } else {
            log.setTargetId(targetUid);
        }
        log.setContent(content);
        // Protobuf builders reject null, so msgType must be set before parse(); the same applies
        // to any string field that a setter filled with null.
        log.setMsgType(msgType);
        log.setUpdateTime((int) time);
        ChatLog.User.Builder send = ChatLog.User.newBuilder();
        // mTalkUserId defaults to an empty string, which parseLong rejects, so setmTalkUserId must
        // be given a numeric id first.
        send.setUid(Long.parseLong(mTalkUserId));
        send.setName(mTalkUserName);
        send.setAvatar(mTalkUserAvatar);
        send.setGender(mGender);
        log.setSend(send);
        // The emoji is attached only to GIF emoji messages, and in that case it must be non-null.
        if (msgType == ChatLog.MsgType.ROOM_GIF_EMOJI) {
            log.setRoomEmoji(roomEmoji);
        }

        //序列化
        byte[] chatLog;
        // Any command other than the AC chat request falls through to the DC wrapper.
        if (command == (short) Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ.getNumber()) {
            Platform.MsgPlfAcChatReq.Builder msg = Platform.MsgPlfAcChatReq.newBuilder();
            msg.setInfo(log);
            chatLog = msg.build().toByteArray();
        }else {
            Platform.MsgPlfDcChatReq.Builder msg = Platform.MsgPlfDcChatReq.newBuilder();
            msg.setInfo(log);
            chatLog = msg.build().toByteArray();
        }

        // 8 + 8 + 4 + 8 equals the 28 header bytes (2+4+2+2+2+8+8), so length is the size of the
        // whole frame; for example, a 40-byte payload gives 68.
        length = 8 + 8 + 4 + 8  + chatLog.length;
        byte[] length_ = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        // The argument order fixes the wire layout: version, length, seq, command, subCommand,
        // srcid, desid, then the payload.
        return FormatTransfer.byteMergerAll(
                version_,
                length_,
                seq_,
                command_,
                v,
                srcid_,
                desid_,
                chatLog
        );
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public void setMsgType(ChatLog.MsgType msgType) {
        this.msgType = msgType;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public ChatLog.RoomEmoji getRoomEmoji() {
        return roomEmoji;
    }

    public void setRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        this.roomEmoji = roomEmoji;
    }

    public long getTargetUid() {
        return targetUid;
    }

    /**
     * A value of zero makes parse() fall back to desid as the target.
     */
    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
