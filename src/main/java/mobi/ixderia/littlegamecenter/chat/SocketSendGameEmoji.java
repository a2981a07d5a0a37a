/*
 * Builds a chat-request frame whose ChatItem is typed TEXT and carries its text in the
 * contentEmoji field, addressed to mTalkUserId. Only the sender uid is attached, with no name or
 * avatar. parse() draws a new message id on each call, serializes a MsgPlfChatReq, and puts in
 * front of it the 28-byte header, whose length is recomputed from the body.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketSendGameEmoji implements ISendable {
    /**
     * Passed unchanged to setContentEmoji. A null value makes the protobuf setter throw
     * NullPointerException.
     */
    protected String       content        = "";
    /**
     * Must hold a decimal id before parse(), because the empty default fails Integer.parseInt.
     */
    protected String       mTalkUserId    = "";
    short        version        = 0x1001;
    int          length         = 32;
    short        seq            = 1;
    short        command        = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    short        subCommand     = 0;
    long        srcid          = 100016;
    long        desid          = 100017;



    @Override
    public byte[] parse() {
        byte[] firstField = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] secondField = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] thirdField = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] fourthField = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] fifthField = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] sixthField = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // The uid is read when parse() runs. A null or non-numeric uid throws in Integer.parseInt
        // below.
        String fromId = AccountManager.newInstance().getLoginUid();
        // Seconds since the epoch, cast to int for updateTime.
        long updateTime = System.currentTimeMillis()/1000;
        ChatLog.ChatItem.Builder item = ChatLog.ChatItem.newBuilder();
        item.setMsgId(UniqueMsgIdUtil.getUniqueMsgId());
        item.setTargetId(Integer.parseInt(mTalkUserId));
        // The text goes to contentEmoji, not to content, while msgType stays TEXT.
        item.setContentEmoji(content);
        item.setMsgType(ChatLog.MsgType.TEXT);
        item.setUpdateTime((int)updateTime);
        ChatLog.User.Builder user = ChatLog.User.newBuilder();
        user.setUid(Integer.parseInt(fromId));
        item.setSend(user);

        Platform.MsgPlfChatReq.Builder msg = Platform.MsgPlfChatReq.newBuilder();
        msg.setInfo(item);

        byte[] seventhField = msg.build().toByteArray();

        // The header is 28 bytes, so a 30-byte body yields a length of 58.
        length = 28 + seventhField.length;

        byte[] secondFiled = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The length bytes follow version and come before seq.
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
}
