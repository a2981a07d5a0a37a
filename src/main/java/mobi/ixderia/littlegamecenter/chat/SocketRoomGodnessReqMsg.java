/*
 * Builds the byte frame for a DC goddess request that the socket client sends through
 * ISendable.parse(). parse() always encodes a MsgPlfDcGoddessReq carrying the source id and the
 * mike value, whatever command holds. command only changes the header's command field. The frame
 * is the shared 28-byte header followed by that payload, and length is recomputed on each call.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketRoomGodnessReqMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    short version = 0x1001;
    int length = 32;
    short seq = 1;
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_GODDESS_REQ.getNumber();
    short subCommand = 0;
    /**
     * srcid goes into the header and also, narrowed to int, into the payload's uid.
     */
    long srcid = 100016;
    private String msgId;
    private int mike;
    long desid = 100017;


    @Override
    public byte[] parse() {
        // Each header field keeps the leading bytes of toHH's output: two for each short and eight
        // for each id.
        byte[] version_ = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_ = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_ = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] v = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] srcid_ = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] desid_ = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        byte[] control;
        //序列化
        Platform.MsgPlfDcGoddessReq.Builder msg = Platform.MsgPlfDcGoddessReq.newBuilder();
        // The cast keeps only the low 32 bits, so an srcid above Integer.MAX_VALUE arrives
        // changed; the default of 100016 fits unchanged.
        msg.setUid((int) srcid);
        msg.setMike(mike);
        control = msg.build().toByteArray();
        // Header bytes plus payload; for example, a 4-byte payload gives 32.
        length = 28 + control.length;
        byte[] length_ = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        // The argument order fixes the wire layout: version, length, seq, command, subCommand,
        // srcid, desid, then the goddess request.
        return FormatTransfer.byteMergerAll(
                version_,
                length_,
                seq_,
                command_,
                v,
                srcid_,
                desid_,
                control
        );
    }

    /**
     * This changes only the header's command; the payload stays a goddess request.
     */
    public void setCommand(short command) {
        this.command = command;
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

    public int getMike() {
        return mike;
    }

    public void setMike(int mike) {
        this.mike = mike;
    }

}
