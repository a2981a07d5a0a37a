/*
 * Packs a match request whose body carries uid and type, behind the same 28-byte header as the
 * other messages in this package. Here desid starts at 0 and has no setter, so srcid is the only
 * routing id a caller can change. setUid and setType must come before parse, which reads both when
 * it builds the body.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfAcMatchReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketMatchGameMsg implements ISendable {

    private int uid;
    private int type;

    short version = (4096+1);
    /**
     * This starts at the header size alone, but parse overwrites it with the full packet length
     * before it is written.
     */
    int length = 28;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_AC_MATCH_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    /**
     * The destination id is 0 here, and it is still encoded as 8 bytes in the header.
     */
    long desid = 0;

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

    public long getSrcid() {
        return srcid;
    }

    public void setSrcid(long srcid) {
        this.srcid = srcid;
    }

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);


        MsgPlfAcMatchReq.Builder req = MsgPlfAcMatchReq.newBuilder();
        req.setUid(uid);
        req.setType(type);

        byte[] body = req.build().toByteArray();
        // For example, a 4-byte body gives 28 + 4 = 32.
        length = 28 + body.length;
        byte[] ret = byteMergerAll(ver, subBytes(toHH(length), 0, 4), seq1, cmd, subcmd,
                srcid1, desid1, body);
        return ret;
    }
}
