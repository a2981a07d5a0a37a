/*
 * Builds one chat-request frame that carries an emoji message, in the form the socket client's
 * ISendable contract asks for. Callers fill the target id, display name, avatar and emoji fields
 * through the setters, and then parse() writes a 28-byte header and appends the serialized
 * MsgPlfChatReq protobuf. The header's length field is recomputed from the body size on every
 * parse(), so a value given to setLength does not survive. The sender uid is read from the
 * logged-in account when parse() runs, not from a field.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;
import mobi.ixderia.littlegamecenter.util.UniqueMsgIdUtil;

public class SocketSendEmoji implements ISendable {
    protected String       content        = "";
    /**
     * Target id as a decimal string. parse() converts it with Integer.parseInt, so the empty
     * default or any non-numeric text makes parse() throw NumberFormatException.
     */
    protected String       mTalkUserId    = "";
    /**
     * Name and avatar are placed on the sender User record, next to the logged-in uid.
     */
    protected String       mTalkUserName  = "";
    protected String       mTalkUserAvatar= "";
    /**
     * Copied into the Emoj sub-message. A null emoj_url makes the generated protobuf setter throw
     * NullPointerException, so set it before parse().
     */
    protected long emoj_id;
    protected String emoj_url;
    protected boolean is_gif;
    protected float width;
    protected float height;
    /**
     * Header values written ahead of the body. They keep these defaults unless a setter changes
     * them.
     */
    short        version        = 0x1001;
    /**
     * Only a starting value. parse() replaces it with 28 plus the body length.
     */
    int          length         = 32;
    short        seq            = 1;
    short        command        = (short) Common.PLATFORM_CMD.CMD_PLF_CHAT_REQ.getNumber();
    short        subCommand     = 0;
    /**
     * Source and destination ids, each written as 8 header bytes.
     */
    long        srcid          = 100016;
    long        desid          = 100017;

    @Override
    public byte[] parse() {
        // Each header value goes through FormatTransfer.toHH and keeps its first bytes: 2 for a
        // short, 8 for a long. The 4-byte length field is built later because it depends on the
        // body.
        byte[] firstField = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] secondField = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] thirdField = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] fourthField = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] fifthField = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] sixthField = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // The uid is read at call time, so each parse() uses the account logged in at that moment.
        // A null or non-numeric uid fails Integer.parseInt further down.
        String fromId = AccountManager.newInstance().getLoginUid();
        // Epoch seconds, narrowed to int for the protobuf field.
        long updateTime = System.currentTimeMillis()/1000;
        ChatLog.ChatItem.Builder item = ChatLog.ChatItem.newBuilder();
        // A new id is drawn on every call, so parsing the same object twice gives two different
        // message ids.
        item.setMsgId(UniqueMsgIdUtil.getUniqueMsgId());
        item.setTargetId(Integer.parseInt(mTalkUserId));
        // Content gets a fixed escaped placeholder, not the content field. The emoji itself
        // travels in the Emoj sub-message.
        item.setContent("[\u52a8\u753b\u8868\u60c5]");
        item.setMsgType(ChatLog.MsgType.EMOJI);
        item.setUpdateTime((int)updateTime);
        ChatLog.User.Builder user = ChatLog.User.newBuilder();
        user.setUid(Integer.parseInt(fromId));
        user.setName(mTalkUserName);
        user.setAvatar(mTalkUserAvatar);
        item.setSend(user);
        ChatLog.Emoj.Builder emojInfo = ChatLog.Emoj.newBuilder();
        emojInfo.setEmojId(emoj_id);
        emojInfo.setEmojUrl(emoj_url);
        emojInfo.setIsGif(is_gif);
        emojInfo.setWidth(width);
        emojInfo.setHeight(height);
        item.setEmoj(emojInfo);

        Platform.MsgPlfChatReq.Builder msg = Platform.MsgPlfChatReq.newBuilder();
        msg.setInfo(item);

        byte[] seventhField = msg.build().toByteArray();

        // The header is 2+4+2+2+2+8+8 = 28 bytes. A 50-byte body gives a length of 78, which is
        // the size of the whole frame.
        length = 28 + seventhField.length;

        byte[] secondFiled = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // Order matters: version, then the length bytes (secondFiled), then seq (secondField),
        // command, subCommand, srcid, desid and the body.
        return FormatTransfer.byteMergerAll(firstField, secondFiled, secondField, thirdField, fourthField, fifthField, sixthField, seventhField);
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getEmoj_id() {
        return emoj_id;
    }

    public void setEmoj_id(long emoj_id) {
        this.emoj_id = emoj_id;
    }

    public String getEmoj_url() {
        return emoj_url;
    }

    public void setEmoj_url(String emoj_url) {
        this.emoj_url = emoj_url;
    }

    public boolean isIs_gif() {
        return is_gif;
    }

    public void setIs_gif(boolean is_gif) {
        this.is_gif = is_gif;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    /**
     * Returns the length computed by the last parse(), or 32 before any call.
     */
    public int getLength() {
        return length;
    }

    /**
     * The next parse() overwrites any value set here.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public short getSeq() {
        return seq;
    }

    public void setSeq(short seq) {
        this.seq = seq;
    }

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public short getSubCommand() {
        return subCommand;
    }

    public void setSubCommand(short subCommand) {
        this.subCommand = subCommand;
    }
}
