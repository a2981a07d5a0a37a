/*
 * Builds the frame announcing that the logged-in player is ready in a PK match, under
 * CMD_PLF_PK_READY_REQ by default. setCommand lets the same uid-only body go out under another
 * command. parse reads the current login uid, puts it in a Platform.MsgPlfPkReadyReq and puts the
 * 28-byte header in front.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketReadyGame implements ISendable {

    /**
     * unsigned short
     */
    short version = 0x1001;
    /**
     * unsigned int
     */
    int length = 4 + 4 + 8 + 8 + 8;
    /**
     * unsigned short
     */
    short seq = 1;
    /**
     * unsigned short
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_PK_READY_REQ.getNumber();
    /**
     * unsigned short
     */
    short subCommand = 0;
    /**
     * unsigned long 8
     */
    long srcid = 100016l;
    /**
     * unsigned long 8
     */
    long desid = 100017l;


    @Override
    public byte[] parse() {
        byte[] head = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq = FormatTransfer.subBytes(FormatTransfer.toHH(this.seq), 0, 2);
        byte[] cmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.command), 0, 2);
        byte[] subcmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] srcid = FormatTransfer.subBytes(FormatTransfer.toHH(this.srcid), 0, 8);
        byte[] desid = FormatTransfer.subBytes(FormatTransfer.toHH(this.desid), 0, 8);
        // Read on each call and parsed with Integer.parseInt, so parse needs a logged-in numeric
        // uid that fits in an int.
        String uid = AccountManager.newInstance().getLoginUid();
        Platform.MsgPlfPkReadyReq.Builder builder = Platform.MsgPlfPkReadyReq.newBuilder();
        builder.setUid(Integer.parseInt(uid));

        byte[] body = builder.build().toByteArray();
        // The header is 28 bytes (2 version, 4 length, 2 seq, 2 command, 2 subCommand, 8 srcid, 8
        // desid), so length equals the size of the returned frame.
        this.length = body.length + 4 + 4 + 8 + 8 + 4;
        byte[] len = FormatTransfer.subBytes(FormatTransfer.toHH(this.length), 0, 4);
        return FormatTransfer.byteMergerAll(head, len, seq, cmd, subcmd, srcid, desid, body);//head+length+seq+cmd+subcmd+srcid+desid+body;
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

    public short getCommand() {
        return command;
    }

    /**
     * The value set here is written as the 2-byte command field on the next parse call; the body
     * does not change.
     */
    public void setCommand(short command) {
        this.command = command;
    }
}
