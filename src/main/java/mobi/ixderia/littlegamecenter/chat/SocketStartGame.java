/*
 * Builds a header-only frame carrying the CMD_PLF_AC_GAME_START_REQ command. parse packs version,
 * length, sequence, command, sub-command, source id and destination id with no protobuf body after
 * them.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketStartGame implements ISendable {
    short version = 4097;
    int length = 32;
    short seq = 1;
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_GAME_START_REQ.getNumber();
    short subCommand = 0;
    /**
     * This runs when the object is constructed, so the login uid must already be numeric text
     * within long range or construction throws NumberFormatException. setSrcid can replace it
     * afterwards.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());
    long desid = 100017;


    @Override
    public byte[] parse() {
        byte[] bt_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] bt_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] bt_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] bt_subcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] bt_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] bt_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
        // header only, no body
        length = 28;
        byte[] bt_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        return FormatTransfer.byteMergerAll(
                bt_version,
                bt_length,
                bt_seq,
                bt_command,
                bt_subcommand,
                bt_srcid,
                bt_desid);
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
