/*
 * Builds one match-cancel request as bytes. parse() encodes the 28-byte header from the fields and
 * appends a protobuf MsgPlfDcMatchCancelReq body holding the match id. Call setMatchId before
 * parse(), since parse reads matchId when it runs. length is recomputed from the body on every
 * call, so its initial 32 only shows before the first parse.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class DoubleGameCancleMsg implements ISendable {

    short version = 4097;         //版本
    int length = 32;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_CANCEL_REQ.getNumber();      //协议命令
    short subCommand = 0;        //子命令 默认:0
    /**
     * Read once, when the object is built. Long.parseLong throws NumberFormatException if the
     * login uid is null or not a decimal number, so no instance can be made until a numeric uid
     * exists.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）

    int uid = 100017;              //玩家uid
    int micPos = 1;                //麦位
    int matchId = 1;               //匹配id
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


        Platform.MsgPlfDcMatchCancelReq.Builder msgPlfDcMatchCancelReq = Platform.MsgPlfDcMatchCancelReq.newBuilder();
        // The match id is the only body field. Left at its default of 1, the request names match
        // 1.
        msgPlfDcMatchCancelReq.setId(matchId);

        byte[] msgPlfAcCancelReqData = msgPlfDcMatchCancelReq.build().toByteArray();

        // The 28 is the sum of the header widths requested above (2+4+2+2+2+8+8). For example, a
        // 4-byte body gives a length of 32.
        int new_length = msgPlfAcCancelReqData.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The argument order is the packet's byte order. length goes second although it is
        // computed last.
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
