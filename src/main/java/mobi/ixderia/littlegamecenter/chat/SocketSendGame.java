/*
 * Builds a frame that asks for a PK match: a 28-byte header followed by a serialized
 * MsgPlfPkMatchReq that holds the logged-in uid and the game type. The caller sets gameId, and
 * then parse() produces the bytes, recomputing the length from the body size.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketSendGame implements ISendable {
    short        version        = 0x1001;
    int          length         = 32;
    short        seq            = 1;
    short        command        = (short) Common.PLATFORM_CMD.CMD_PLF_PK_MATCH_REQ.getNumber();
    short        subCommand     = 0;
    long        srcid          = 100016;
    long        desid          = 100017;
    /**
     * Sent as the request's type field. It stays 0 if never set.
     */
    private int gameId;

    @Override
    public byte[] parse() {
        byte[] firstField = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] secondField = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] thirdField = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] fourthField = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] fifthField = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] sixthField = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // The uid is read from the account at parse time. A null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        String fromId = AccountManager.newInstance().getLoginUid();
        Platform.MsgPlfPkMatchReq.Builder msg = Platform.MsgPlfPkMatchReq.newBuilder();
        msg.setUid(Integer.parseInt(fromId));
        msg.setType(gameId);
        byte[] seventhField = msg.build().toByteArray();

        // 28 header bytes plus the body, so a 6-byte body gives 34. In the merged output the
        // length bytes sit between version and seq.
        length = 28 + seventhField.length;
        byte[] secondFiled = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        return FormatTransfer.byteMergerAll(firstField, secondFiled, secondField, thirdField, fourthField, fifthField, sixthField, seventhField);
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

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }
}
