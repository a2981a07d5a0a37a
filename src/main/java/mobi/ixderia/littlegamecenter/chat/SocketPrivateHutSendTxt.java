/*
 * Builds the binary frame for a chat message to a match partner under CMD_PLF_DC_MATCH_CHAT_REQ,
 * for text and other ChatLog.MsgType kinds, room GIF emoji among them. Callers set the target id,
 * content, sender name, avatar, gender, message type and, for emoji, the RoomEmoji before the
 * socket library calls parse. parse builds a ChatLog.ChatItem with an id from UniqueMsgIdUtil and
 * the logged-in uid as sender. It then wraps the item in Platform.MsgPlfDcMatchChatReq and puts
 * the same 28-byte header in front, recomputing length each time.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketPrivateHutSendTxt implements ISendable {
    protected String content = "";
    /**
     * Parsed with Integer.parseInt as the target id, so it must be numeric before parse; the empty
     * default throws NumberFormatException.
     */
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    /**
     * Copied into the sender block unchanged; the generated protobuf string setter throws on null,
     * so it must stay non-null.
     */
    protected String mGender = "";
    private String msgId;
    private int targetUid;
    /**
     * Put into the body only when msgType is ROOM_GIF_EMOJI; other types leave it out.
     */
    private ChatLog.RoomEmoji roomEmoji;
    /**
     * 消息类型
     */
    ChatLog.MsgType msgType;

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
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_CHAT_REQ.getNumber();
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
        byte[] head = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq = FormatTransfer.subBytes(FormatTransfer.toHH(this.seq), 0, 2);
        byte[] cmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.command), 0, 2);
        byte[] subcmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] srcid = FormatTransfer.subBytes(FormatTransfer.toHH(this.srcid), 0, 8);
        byte[] desid = FormatTransfer.subBytes(FormatTransfer.toHH(this.desid), 0, 8);
        // Fetched on each call and parsed as an int, so the sender is whoever is logged in when
        // the frame is built.
        String uid = AccountManager.newInstance().getLoginUid();
        // Unix seconds, narrowed to int for the update time.
        long timestamp = System.currentTimeMillis() / 1000;
        ChatLog.ChatItem.Builder chatBuilder = ChatLog.ChatItem.newBuilder();
        // 设置消息id
        chatBuilder.setMsgId(UniqueMsgIdUtil.getUniqueMsgId());
        // 消息接收方ID
        chatBuilder.setTargetId(Integer.parseInt(mTalkUserId));
        // 消息内容
        chatBuilder.setContent(content);
        // 设置消息类型
        chatBuilder.setMsgType(msgType);
        // 消息更新时间
        chatBuilder.setUpdateTime((int) timestamp);

        // 发送方用户信息
        ChatLog.User.Builder userBuilder = ChatLog.User.newBuilder();
        userBuilder.setUid(Integer.parseInt(uid));
        userBuilder.setName(mTalkUserName);
        userBuilder.setAvatar(mTalkUserAvatar);
        userBuilder.setGender(mGender);
        chatBuilder.setSend(userBuilder);
        // For ROOM_GIF_EMOJI, roomEmoji must be set beforehand, because the protobuf message
        // setter rejects null.
        if (msgType == ChatLog.MsgType.ROOM_GIF_EMOJI) {
            chatBuilder.setRoomEmoji(roomEmoji);
        }

        Platform.MsgPlfDcMatchChatReq.Builder builder = Platform.MsgPlfDcMatchChatReq.newBuilder();
        builder.setInfo(chatBuilder);

        byte[] body = builder.build().toByteArray();
        // Total frame size is the body plus 28 header bytes (2+4+2+2+2+8+8), so a 30-byte body
        // yields 58.
        this.length = body.length + 4 + 4 + 8 + 8 + 4;
        byte[] len = FormatTransfer.subBytes(FormatTransfer.toHH(this.length), 0, 4);
        // The concatenation order fixes the wire layout and must match the 28 header bytes counted
        // above.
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

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    public ChatLog.RoomEmoji getRoomEmoji() {
        return roomEmoji;
    }

    public void setRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        this.roomEmoji = roomEmoji;
    }

    public ChatLog.MsgType getMsgType() {
        return msgType;
    }

    /**
     * msgType has no default and must be set before parse, because the protobuf enum setter throws
     * NullPointerException on null.
     */
    public void setMsgType(ChatLog.MsgType msgType) {
        this.msgType = msgType;
    }
}
