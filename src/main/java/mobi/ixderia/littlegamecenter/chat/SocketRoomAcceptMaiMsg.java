/*
 * Builds the frame that answers a mic request in a room under CMD_PLF_AC_MIKE_ACCEPT_REQ. The
 * Platform.MsgPlfAcMikeAcceptReq body carries only uid and action, both set through setters before
 * the socket library calls parse. parse puts in front the same 28-byte header used by the other
 * chat senders and recomputes length.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketRoomAcceptMaiMsg implements ISendable {
    /**
     * Package-private and 0 by default; parse narrows it to int, so only its low 32 bits reach the
     * body.
     */
    long uid;
    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    private int type;
    /**
     * Written to the body unchanged; it is 0 until setAction is called.
     */
    private int action;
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
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_ACCEPT_REQ.getNumber();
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
        Platform.MsgPlfAcMikeAcceptReq.Builder builder = Platform.MsgPlfAcMikeAcceptReq.newBuilder();
        // The cast keeps the low 32 bits: 5000 stays 5000, while 2147483648 becomes -2147483648.
        builder.setUid((int)uid);
        builder.setAction(action);

        byte[] body = builder.build().toByteArray();
        // Length is the body size plus 28 header bytes, so an 8-byte body gives 36, the full frame
        // length.
        this.length = body.length + 4 + 4 + 8 + 8 + 4;
        byte[] len = FormatTransfer.subBytes(FormatTransfer.toHH(this.length), 0, 4);
        // The merge order is the wire layout and must match the 28 header bytes counted in length.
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Takes a long, but parse fills the body field through an int cast.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
