/*
 * Builds one outgoing voice-chat frame for the socket client. It uses the same 28-byte header
 * layout and chat-request command as a text message, followed by a protobuf chat request. Its
 * AUDIO item holds a link in place of text, plus a duration and a sender record. Callers set the
 * link through setContent and the length through setDuration, then call parse, which also reads
 * the login uid and the clock.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketSendVoice implements ISendable {
    protected String content = "";
    protected String mTalkUserId = "";
    protected int duration = 0;
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    /**
     * When this is null, parse draws a fresh id on each call, so a resend only keeps the same id
     * if a numeric value is set here.
     */
    private String msgId;

    short version = 4097;
    /**
     * This is only an initial value; parse always recomputes it from the body size.
     */
    int length = 32;
    short seq = 1;
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016;
    long desid = 100017;

    @Override
    public byte[] parse() {
        // These widths (2 bytes per short, 8 per id, and 4 for length below) add up to the 28 that
        // is assumed when length is computed.
        byte[] bt_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] bt_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] bt_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] bt_subcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] bt_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] bt_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // The login uid and mTalkUserId are both passed to Integer.parseInt, so each must be
        // numeric text in int range or parse throws NumberFormatException. The empty default
        // mTalkUserId must be replaced first.
        String myId = AccountManager.newInstance().getLoginUid();
        long now = System.currentTimeMillis() / 1000;
        //构建ChatItem对象,用于接收参数封包
        ChatLog.ChatItem.Builder chatItem = ChatLog.ChatItem.newBuilder();
        chatItem.setMsgId(msgId != null ? Long.parseLong(msgId) : UniqueMsgIdUtil.getUniqueMsgId());
        chatItem.setTargetId(Integer.parseInt(mTalkUserId));
        chatItem.setMsgType(ChatLog.MsgType.AUDIO);
        // In this frame content carries the audio link and duration goes into chatTime. The item's
        // text field gets a fixed label instead of user input.
        chatItem.setUrl(content);
        chatItem.setChatTime(duration);
        chatItem.setContent("[语音]");
        // Seconds since the epoch, narrowed to int.
        chatItem.setUpdateTime((int) now);

        //构建user
        ChatLog.User.Builder mUser = ChatLog.User.newBuilder();
        mUser.setUid(Integer.parseInt(myId));
        mUser.setName(mTalkUserName);
        mUser.setAvatar(mTalkUserAvatar);
        chatItem.setSend(mUser);

        //构建聊天请求实体
        Platform.MsgPlfChatReq.Builder loginbuilder = Platform.MsgPlfChatReq.newBuilder();
        loginbuilder.setInfo(chatItem);
        byte[] messageByte = loginbuilder.build().toByteArray();

        // 28 = header size without the protobuf body
        length = 28 + messageByte.length;
        // Length covers header plus body: 2+4+2+2+2+8+8 = 28, so a 35-byte body makes 63, written
        // in 4 bytes.
        byte[] bt_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        return FormatTransfer.byteMergerAll(
                bt_version,
                bt_length,
                bt_seq,
                bt_command,
                bt_subcommand,
                bt_srcid,
                bt_desid,
                messageByte);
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
}
