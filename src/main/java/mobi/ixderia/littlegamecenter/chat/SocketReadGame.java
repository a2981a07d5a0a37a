/*
 * Builds the frame that reports a game-ready state under CMD_PLF_AC_GAME_READY_REQ. Its
 * Platform.MsgPlfAcGameReadyReq body carries only the type value. parse puts the 28-byte header in
 * front and sets length to the body size plus 28.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

/**
 * srcid takes the logged-in uid when an instance is created, not when parse runs. Creating one
 * therefore needs a numeric login uid, since Long.parseLong throws otherwise, and a later login
 * change is not seen unless setSrcid is called.
 */
public class SocketReadGame implements ISendable {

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
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_GAME_READY_REQ.getNumber();
    /**
     * unsigned short
     */
    short subCommand = 0;
    /**
     * unsigned long 8
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());
    /**
     * unsigned long 8
     */
    long desid = 100017l;

    /**
     * The body's only field; it is 0 until setType is called.
     */
    private int type = 0;

    @Override
    public byte[] parse() {
        byte[] head = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq = FormatTransfer.subBytes(FormatTransfer.toHH(this.seq), 0, 2);
        byte[] cmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.command), 0, 2);
        byte[] subcmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] srcid = FormatTransfer.subBytes(FormatTransfer.toHH(this.srcid), 0, 8);
        byte[] desid = FormatTransfer.subBytes(FormatTransfer.toHH(this.desid), 0, 8);
        Platform.MsgPlfAcGameReadyReq.Builder builder = Platform.MsgPlfAcGameReadyReq.newBuilder();
        builder.setType(type);

        byte[] body = builder.build().toByteArray();
        // Length counts the 28 header bytes plus the body, so a 2-byte body gives 30, the full
        // frame size.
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
