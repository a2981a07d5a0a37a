/*
 * Builds a header-only frame for the CMD_PLF_GP_EXIT_REQ request. The frame holds version, length,
 * seq, command, subCommand and the two ids, 28 bytes in total with an empty body.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketExitGameRoom implements ISendable {
    short version = 4097;
    int length = 32;
    short seq = 1;
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_GP_EXIT_REQ.getNumber(); //退出游戏房间
    short subCommand = 0;
    /**
     * Default ids written at offsets 12-19 and 20-27 of the header unless setSrcid or setDesid
     * changes them.
     */
    long srcid = 100016; //自己id
    long desid = 100017;
    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
        byte[] dataBody = new byte[0];
        // Set to 28 because the empty body adds nothing. The 32 from the initializer is
        // overwritten before the frame is built.
        length = 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        return FormatTransfer.byteMergerAll(
                bversion,
                llength,
                bseq,
                bcommand,
                bsubcommand,
                bsrcid,
                bdesid,
                dataBody
        );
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
}
