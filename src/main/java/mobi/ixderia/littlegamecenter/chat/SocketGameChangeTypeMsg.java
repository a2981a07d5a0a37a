/*
 * Packs a type-change request made of a 28-byte header and a protobuf body that carries only the
 * type. Call setType before parse, because parse reads the field while building the body. The
 * srcid and desid setters change the two 8-byte id slots of the header.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfAcTypeChangeReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketGameChangeTypeMsg implements ISendable {

    private int type;

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_AC_TYPE_CHANGE_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    long desid = 100017l;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        MsgPlfAcTypeChangeReq.Builder req = MsgPlfAcTypeChangeReq.newBuilder();
        req.setType(type);

        byte[] body = req.build().toByteArray();
        // The header is 28 bytes (2+4+2+2+2+8+8, from the subBytes widths), so the length is that
        // plus the serialized body. The field's starting value of 32 is replaced on every call, so
        // a later setType that changes the body size also changes the length.
        length = 28 + body.length;
        byte[] ret = byteMergerAll(ver, subBytes(toHH(length), 0, 4), seq1, cmd, subcmd,
                srcid1, desid1, body);
        return ret;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
