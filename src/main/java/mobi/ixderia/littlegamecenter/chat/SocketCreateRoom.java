/*
 * Builds one room-creation request as bytes. parse() encodes the 28-byte header from the fields
 * and appends a protobuf MsgPlfGpCreateReq body holding the game type and the current and maximum
 * member counts. All three values, and the command code if it should change, are set through
 * setters before parse(). parse() recomputes length on every call.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketCreateRoom implements ISendable {

    short version = 4097;         //版本
    int length = 32;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_GP_CREATE_REQ.getNumber();              //协议命令
    short subCommand = 0;        //子命令 默认:0
    long srcid = 100016;           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）

    private int gameId;
    private int cur_member;
    private int max_member;

    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        // The local array named subCommand hides the field, so the field is reached through
        // this.subCommand. The array is what gets merged below.
        byte[] subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        AccountManager.newInstance().getLoginUid(); //登录账号

        Platform.MsgPlfGpCreateReq.Builder builder = Platform.MsgPlfGpCreateReq.newBuilder();
        // The game id is sent in the body's type field. gameId, cur_member and max_member each
        // default to 0 if their setters are not called.
        builder.setType(gameId);
        builder.setCurMember(cur_member);
        builder.setMaxMember(max_member);

        byte[] body = builder.build().toByteArray();

        // 28 is the sum of the header widths requested above (2+4+2+2+2+8+8). For example, an
        // 8-byte body gives a length of 36.
        int new_length = body.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The argument order is the wire order. The fifth argument is the local subCommand array,
        // not the short field.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, subCommand, src_srcid, src_desid, body);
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

    /**
     * This is read at the next parse(), so a changed code affects only packets encoded after this
     * call.
     */
    public void setCommand(short command) {
        this.command = command;
    }

    public int getCur_member() {
        return cur_member;
    }

    public void setCur_member(int cur_member) {
        this.cur_member = cur_member;
    }

    public int getMax_member() {
        return max_member;
    }

    public void setMax_member(int max_member) {
        this.max_member = max_member;
    }
}
