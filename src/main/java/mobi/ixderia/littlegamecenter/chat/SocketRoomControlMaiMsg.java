/*
 * Builds the byte frame for a room mike control request that the socket client sends through
 * ISendable.parse(). command selects whether parse() encodes an AC or a DC mike request. The
 * encoded request goes after the same 28-byte header that the other room messages use. Before
 * calling parse(), callers set command, mike and, for the DC form, type and mike_pos.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketRoomControlMaiMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    short version = 0x1001;
    /**
     * parse() overwrites this with the header size plus the payload size on every call.
     */
    int length = 32;
    short seq = 1;
    /**
     * Defaults to the AC mike request; any other value set through setCommand makes parse() build
     * the DC request.
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016;
    private String msgId;
    private int mike;
    private int type;
    /**
     * Only the DC request encodes mike_pos.
     */
    private int mike_pos;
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
        if (command == (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ.getNumber()) {
            Platform.MsgPlfAcMikeReq.Builder msg = Platform.MsgPlfAcMikeReq.newBuilder();
            msg.setType(mike);
            control = msg.build().toByteArray();
        } else {
            Platform.MsgPlfDcMikeReq.Builder msg = Platform.MsgPlfDcMikeReq.newBuilder();
            msg.setMike(mike);
            msg.setType(type);
            msg.setMikePos(mike_pos);
            control = msg.build().toByteArray();
        }

        // 28 is the header size (2+4+2+2+2+8+8), so a 6-byte payload would give a length of 34.
        length = 28 + control.length;
        byte[] length_ = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        // The argument order sets the wire layout: the seven header fields first, then the proto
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

    public int getMike_pos() {
        return mike_pos;
    }

    public void setMike_pos(int mike_pos) {
        this.mike_pos = mike_pos;
    }

    public void setMike(int mike) {
        this.mike = mike;
    }

    public short getCommand() {
        return command;
    }

    /**
     * Any value other than the AC mike command selects the DC branch in parse().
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
