/*
 * Builds one match-exit request as bytes. parse() encodes the 28-byte header from the fields and
 * appends a protobuf MsgPlfDcMatchExitReq body with the sender id and the match id. Set matchId,
 * and srcid if it should differ from the login uid, before parse(), because both are read only
 * then. parse() rewrites length from the body size each time.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class DoubleGameExitMsg implements ISendable {

    short version = 4097;         //版本
    int length = 32;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_EXIT_REQ.getNumber();    //协议命令
    short subCommand = 0;        //子命令 默认:0
    /**
     * Read once, when the object is built. Long.parseLong throws NumberFormatException for a null
     * or non-numeric login uid, which makes construction fail.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）

    int uid = 100017;              //玩家uid
    int matchId = 100017;              //匹配id

    int micPos = 1;                //麦位
    int action = 1;
    private int type = 0;


    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] src_subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        Platform.MsgPlfDcMatchExitReq.Builder builder = Platform.MsgPlfDcMatchExitReq.newBuilder();
        // The body's uid is srcid narrowed to int, keeping only its low 32 bits. A later setSrcid
        // changes both the header and this body field.
        builder.setUid((int) srcid);
        // matchId starts at 100017, so an unset match id sends that number.
        builder.setId(matchId);

        byte[] msgPlfAcCancelReqData = builder.build().toByteArray();

        // The header widths above total 28 bytes (2+4+2+2+2+8+8). For example, a 7-byte body gives
        // a length of 35.
        int new_length = msgPlfAcCancelReqData.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The argument order is the byte order on the wire, with length second.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, src_subCommand, src_srcid, src_desid, msgPlfAcCancelReqData);
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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
