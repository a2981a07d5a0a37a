/*
 * Builds a group mode-change request whose body holds a member value and a type, where the type
 * comes from gameId. srcid is filled from the logged-in uid when the object is created, not when
 * parse runs. If the account changes afterwards, setSrcid is needed to send the new uid. The other
 * fields are read at parse time.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfGpModeChangeReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

public class SocketModelChangeTeamGame implements ISendable {

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_GP_MODE_CHANGE_REQ_VALUE;
    short subCommand = 0;
    /**
     * This runs in the field initializer, so creating this class throws NumberFormatException if
     * the login uid is missing or is not a decimal long.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());
    long desid = 100017l;
    int member;
    int gameId;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        MsgPlfGpModeChangeReq.Builder req = MsgPlfGpModeChangeReq.newBuilder();
        req.setMember(member);
        // The proto's type field receives gameId; this class has no separate type field.
        req.setType(gameId);

        byte[] body = req.build().toByteArray();
        // The length is the 28-byte header plus the two-field body, and it is recomputed on every
        // call.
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


    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }
}
