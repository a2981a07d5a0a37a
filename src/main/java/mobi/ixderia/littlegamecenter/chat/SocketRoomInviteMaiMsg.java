/*
 * Builds the byte frame for an AC mike invite request that the socket client sends through
 * ISendable.parse(). The payload carries only the invited uid. The header uses the fixed command
 * plus the instance's srcid and desid. The uid must be set before parse(), because it is the only
 * payload input.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketRoomInviteMaiMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    short version = 0x1001;
    int length = 32;
    short seq = 1;
    /**
     * There is no setCommand here, so every frame from this class carries the AC invite command.
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_INVITE_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016;
    private String msgId;
    private int type;
    /**
     * parse() sends this narrowed to int.
     */
    private long uid;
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
        Platform.MsgPlfAcMikeInviteReq.Builder msg = Platform.MsgPlfAcMikeInviteReq.newBuilder();
        // Only the low 32 bits of uid are sent, so an id beyond int range changes on the wire.
        msg.setUid((int) uid);
        control = msg.build().toByteArray();


        // The frame size is the 28 header bytes (2+4+2+2+2+8+8) plus the encoded invite.
        length = 28 + control.length;
        byte[] length_ = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        // The argument order fixes the wire layout: the seven header fields, then the invite
        // payload.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
