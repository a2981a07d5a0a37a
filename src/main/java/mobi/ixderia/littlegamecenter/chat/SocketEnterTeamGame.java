/*
 * Builds a header-only frame for the CMD_PLF_GP_ENTER_REQ request: 28 bytes with no body. The
 * sender id is taken from the logged-in account when the object is constructed, and setSrcid can
 * replace it afterwards.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketEnterTeamGame implements ISendable {
    short version = 4097;
    int length = 32;
    short seq = 1;
    short command =(short) Common.PLATFORM_CMD.CMD_PLF_GP_ENTER_REQ.getNumber(); //进入组队房间
    short subCommand = 0;
    /**
     * Parsed at construction, so creating the object without a numeric login uid throws
     * NumberFormatException.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid()); //自己id
    long desid = 100017;

    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version),0,2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq),0,2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command),0,2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand),0,2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid),0,8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid),0,8);
        // No body is appended, so the length is just the 28 header bytes (2+4+2+2+2+8+8).
        length = 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length),0,4);
        // Only the seven header pieces are merged, in the same order the other messages use.
        return FormatTransfer.byteMergerAll(
                bversion,
                llength,
                bseq,
                bcommand,
                bsubcommand,
                bsrcid,
                bdesid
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
