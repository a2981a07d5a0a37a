/*
 * Builds the frame for a CMD_PLF_PK_EXIT_REQ request: the 28-byte header plus a MsgPlfPkExitReq
 * body containing the current login uid. The uid is read from AccountManager on each parse() call.
 * The header ids come from fields that keep their defaults unless the setters change them.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketExitGame implements ISendable {

    short version = 4097;
    int length = 32;
    short seq = 1;
    short command =(short) Common.PLATFORM_CMD.CMD_PLF_PK_EXIT_REQ.getNumber();
    short subCommand = 0;
    long srcid = 100016; //自己id
    long desid = 100017;


    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version),0,2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq),0,2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command),0,2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand),0,2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid),0,8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid),0,8);
        String loginUid = AccountManager.newInstance().getLoginUid();
        Platform.MsgPlfPkExitReq.Builder msgPlfcommonAcOverReq=Platform.MsgPlfPkExitReq.newBuilder();
        // Integer.parseInt throws NumberFormatException when the login uid is absent or
        // non-numeric, so parse() returns no frame in that case.
        msgPlfcommonAcOverReq.setUid( Integer.parseInt(loginUid));
        byte[] dataBody=msgPlfcommonAcOverReq.build().toByteArray();
        // The length counts header and body, so a 3-byte body gives 31.
        length = dataBody.length + 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length),0,4);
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

    public short getCommand()
    {
        return command;
    }

    /**
     * Replaces only the header command; the body is still a MsgPlfPkExitReq.
     */
    public void setCommand(short command) {
        this.command = command;
    }
}
