/*
 * Builds the byte frame for a mike operation request that the socket client sends through
 * ISendable.parse(). command chooses one of three payloads. The AC and DC mike operation requests
 * carry only type, while the DC match mike operation request also carries matchId. The encoded
 * payload follows the shared 28-byte header, and parse() recomputes length on each call. Before
 * parsing, callers must set command, type and, for the match form, matchId.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketRoomMikeOptMaiMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    short version = 0x1001;
    int length = 32;
    short seq = 1;
    /**
     * Defaults to the AC form; setCommand must choose one of the three commands that parse()
     * handles.
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016;
    private String msgId;
    private int type;
    long desid = 100017;
    /**
     * Used only when command is the DC match mike operation request.
     */
    int matchId;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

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

        // Stays null if command matches none of the three branches, and the length line then
        // throws NullPointerException.
        byte[] control = null;
        //序列化
        if (command == (short) Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_OPT_REQ.getNumber()) {
            Platform.MsgPlfAcMikeOptReq.Builder msg = Platform.MsgPlfAcMikeOptReq.newBuilder();
            msg.setType(type);
            control = msg.build().toByteArray();
        } else if (command == (short) Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_OPT_REQ.getNumber()) {
            Platform.MsgPlfDcMikeOptReq.Builder msg1 = Platform.MsgPlfDcMikeOptReq.newBuilder();
            msg1.setType(type);
            control = msg1.build().toByteArray();
        } else if (command == (short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_MIKE_OPT_REQ.getNumber()) {
            Platform.MsgPlfDcMatchMikeOptReq.Builder msg2 = Platform.MsgPlfDcMatchMikeOptReq.newBuilder();
            msg2.setType(type);
            msg2.setId(matchId);
            control = msg2.build().toByteArray();
        }

        // 28 header bytes plus the payload; for example, a 10-byte payload gives 38.
        length = 28 + control.length;
        byte[] length_ = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        // The argument order fixes the wire layout: the seven header fields, then the chosen
        // request.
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
     * The command must be one that parse() handles, or no payload is built.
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
