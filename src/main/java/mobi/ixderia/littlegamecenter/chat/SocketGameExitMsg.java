/*
 * Frames a state request for the socket connection, with the state value as the only protobuf
 * field. parse writes version, length, sequence, command, subcommand and the two ids in that
 * order, then appends the body. Every field is read when parse is called.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfAcStateReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketGameExitMsg implements ISendable {

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_AC_STATE_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    long desid = 100017l;
    /**
     * This is the only field sent in the request body. It stays 0 unless setState is called before
     * parse.
     */
    private int state;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        MsgPlfAcStateReq.Builder req = MsgPlfAcStateReq.newBuilder();
        req.setState(state);

        byte[] body = req.build().toByteArray();
        // The length is recomputed on each call as 28 header bytes plus the body. Changing the
        // state between calls can therefore change the length written into the header.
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


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
