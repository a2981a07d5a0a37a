/*
 * Builds the framed byte packet for a killed request sent through the socket library's ISendable
 * interface. parse() joins fixed-width header fields and a protobuf body into one array. The body
 * type depends on command, which setCommand can switch away from its AC_KILLED default. Callers
 * should set uid, type, command and the two ids before calling parse, because it reads the fields
 * at call time.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfAcKilledReq;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfDcKilledReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketForceMsg implements ISendable {

    protected int uid;
    protected int type;
    short version = (4096+1);
    int length = 32;
    short seq = 1;
    /**
     * This is the default command, and parse compares against this same constant to choose the
     * body. Any other value given through setCommand makes parse build the DC killed body instead
     * of the AC one.
     */
    short command = (short)PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ_VALUE;
    short subCommand = 0;
    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    long srcid = 100016l;
    long desid = 100017l;

    @Override
    public byte[] parse() {

        // subBytes cuts each header field to a fixed width: 2 bytes each for version, sequence,
        // command and subcommand, 4 for length and 8 for each id. Those widths add up to 28, the
        // header size used below.
        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        byte[] body = null;
        if(command == (short)PLATFORM_CMD.CMD_PLF_AC_KILLED_REQ_VALUE){
            MsgPlfAcKilledReq.Builder req = MsgPlfAcKilledReq.newBuilder();
            req.setType(type);
            req.setUid(uid);
            body = req.build().toByteArray();
        }else {
            MsgPlfDcKilledReq.Builder req = MsgPlfDcKilledReq.newBuilder();
            req.setType(type);
            req.setUid(uid);
            body = req.build().toByteArray();
        }

        // The length counts the header plus the body, so a 5-byte body gives 28 + 5 = 33. It
        // replaces the field's starting value of 32 each time parse runs, and it is written into
        // the 4-byte slot that follows the version.
        length = 28 + body.length;
        byte[] ret = byteMergerAll(ver, subBytes(toHH(length), 0, 4), seq1, cmd, subcmd,
                srcid1, desid1, body);
        return ret;
    }

    public void setCommand(short command) {
        this.command = command;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
