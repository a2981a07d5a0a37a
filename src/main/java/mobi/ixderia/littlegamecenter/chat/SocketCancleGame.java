/*
 * Builds one cancel request as bytes. parse() encodes the 28-byte header and appends a protobuf
 * MsgPlfPkCancelReq body holding the login uid and the game id. The command code is settable, so
 * setCommand must run before parse() for a different code to reach the header. parse() recomputes
 * length on every call.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketCancleGame implements ISendable {

    short version = 4097;         //版本
    int length = 32;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_PK_CANCEL_REQ.getNumber();          //协议命令
    short subCommand = 0;        //子命令 默认:0
    long srcid = 100016;           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）

    private int gameId;

    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] src_subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // The uid is fetched on every parse rather than at construction, so it follows the account
        // that is logged in when the packet is encoded.
        String uid = AccountManager.newInstance().getLoginUid(); //登录账号

        Platform.MsgPlfPkCancelReq.Builder builder = Platform.MsgPlfPkCancelReq.newBuilder();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric uid, or for one
        // beyond int range, so parse() fails in those cases.
        builder.setUid(Integer.parseInt(uid));
        // The game id goes into the body's type field. It defaults to 0 when setGameId is not
        // called.
        builder.setType(gameId);

        byte[] msgPlfAcApplyReqData = builder.build().toByteArray();

        // The header widths above total 28. For example, a 6-byte body gives a length of 34.
        int new_length = msgPlfAcApplyReqData.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The argument order is the byte order of the packet.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, src_subCommand, src_srcid, src_desid, msgPlfAcApplyReqData);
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
