/*
 * Builds a chat-request frame for a picture message. The image location goes into the item's url
 * field, a fixed placeholder fills content, and the sender record carries the logged-in uid with
 * the configured name and avatar. A caller may preset msgId so the message keeps a known id;
 * otherwise parse() draws a new one. parse() then serializes MsgPlfChatReq and puts the 28-byte
 * header in front, recomputing the length each time.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketSendImage implements ISendable {
    /**
     * The image location. parse() sends it as the item's url, not as its content.
     */
    protected String       content        = "";
    /**
     * A decimal target id is needed before parse(). The empty default makes Integer.parseInt throw
     * NumberFormatException.
     */
    protected String       mTalkUserId    = "";
    protected String       mTalkUserName  = "";
    protected String       mTalkUserAvatar= "";
    short        version        = 0x1001;
    int          length         = 32;
    short        seq            = 1;
    short        command        = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    short        subCommand     = 0;
    long        srcid          = 100016;
    long        desid          = 100017;
    /**
     * A decimal string, or null. Non-numeric text makes Long.parseLong throw NumberFormatException
     * inside parse().
     */
    private String msgId;

    public SocketSendImage() {
    }

    @Override
    public byte[] parse() {
        byte[] firstField = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] secondField = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] thirdField = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] fourthField = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] fifthField = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] sixthField = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        String fromId = AccountManager.newInstance().getLoginUid();
        // Epoch seconds, cast to int for updateTime.
        long updateTime = System.currentTimeMillis()/1000;
        ChatLog.ChatItem.Builder item = ChatLog.ChatItem.newBuilder();
        // The id set through setMsgId is used; a new id is drawn only when none was set.
        item.setMsgId(msgId != null ? Long.parseLong(msgId) : UniqueMsgIdUtil.getUniqueMsgId());
        item.setTargetId(Integer.parseInt(mTalkUserId));
        item.setMsgType(ChatLog.MsgType.PIC);
        // The image location from content is sent as url, and the item's own content gets a fixed
        // escaped placeholder.
        item.setUrl(content);
        item.setContent("[\u56fe\u7247]");
        item.setUpdateTime((int)updateTime);
        ChatLog.User.Builder user = ChatLog.User.newBuilder();
        user.setUid(Integer.parseInt(fromId));
        // Name and avatar go on the sender record, together with the logged-in uid.
        user.setName(mTalkUserName);
        user.setAvatar(mTalkUserAvatar);
        item.setSend(user);

        Platform.MsgPlfChatReq.Builder msg = Platform.MsgPlfChatReq.newBuilder();
        msg.setInfo(item);

        byte[] seventhField = msg.build().toByteArray();

        // The header is 28 bytes, so a 120-byte body gives a length of 148.
        length = 28 + seventhField.length;

        byte[] secondFiled = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // Order: version, the length bytes (secondFiled), seq, command, subCommand, srcid, desid,
        // body.
        return FormatTransfer.byteMergerAll(firstField, secondFiled, secondField, thirdField, fourthField, fifthField, sixthField, seventhField);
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

    /**
     * Set this before parse() to keep a known id. Because it stays set, later parse() calls on
     * this object send the same id again.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
