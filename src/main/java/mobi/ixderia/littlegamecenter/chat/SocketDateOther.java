/*
 * Builds the frame for a CMD_PLF_DC_MATCH_REQ request: the same 28-byte header plus a
 * MsgPlfDcMatchReq body holding a mike position and a uid. The sender id is read from the
 * logged-in account when the object is created, not when parse() runs.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

/**
 * 匹配
 */
public class SocketDateOther implements ISendable {
    short version = 4097;
    int length = 32;
    short seq = 1;
    short command =(short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_REQ.getNumber();
    short subCommand = 0;
    /**
     * This is evaluated at construction. Creating the object with no logged-in uid, or a
     * non-numeric one, throws NumberFormatException from Long.parseLong.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid()); //自己id
    long desid = 100017;
    int uid=100017;
    int micPos =  1;
    private int type = 0;
    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
        Platform.MsgPlfDcMatchReq.Builder msgPlfMessageNtf = Platform.MsgPlfDcMatchReq.newBuilder();

        msgPlfMessageNtf.setMikePos(micPos);
        // The body uid is srcid narrowed to int, so it follows setSrcid.
        msgPlfMessageNtf.setUid((int)srcid);
        byte[] dataBody = msgPlfMessageNtf.build().toByteArray();
        // The length is the body size plus the 28 header bytes, so a 4-byte body gives 32.
        length = dataBody.length + 28;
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


    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Sets the value placed in the body's mike position field; the default is 1.
     */
    public void setMicPos(int micPos) {
        this.micPos = micPos;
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
