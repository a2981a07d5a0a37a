/*
 * Builds one match-ready request as bytes. parse() encodes the 28-byte header and appends a
 * protobuf MsgPlfDcMatchReadyReq body holding the match id and the type. Both come from fields set
 * through setMacthId and setType, which must run before parse(). parse() sets length to body size
 * plus 28 each time it is called.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class DoubleGameReadyMsg implements ISendable {

    short version = 4097;         //版本
    int length = 32;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_MATCH_READY_REQ.getNumber();      //协议命令
    short subCommand = 0;        //子命令 默认:0
    /**
     * Read once, when the object is built. Long.parseLong throws NumberFormatException for a null
     * or non-numeric login uid, so construction fails in that case.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）

    int uid = 100017;              //玩家uid
    int micPos = 1;                //麦位
    int macthId = 100017;

    private int type = 0;


    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] src_subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        Platform.MsgPlfDcMatchReadyReq.Builder build = Platform.MsgPlfDcMatchReadyReq.newBuilder();
        // The match id defaults to 100017 and the type defaults to 0 when their setters are not
        // called.
        build.setId(macthId);
        build.setType(type);

        byte[] msgPlfAcCancelReqData = build.build().toByteArray();

        // 28 is the sum of the header widths requested above (2+4+2+2+2+8+8). For example, a
        // 5-byte body gives a length of 33.
        int new_length = msgPlfAcCancelReqData.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The arguments are in wire order: version, length, seq, command, subCommand, srcid,
        // desid, body.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, src_subCommand, src_srcid, src_desid, msgPlfAcCancelReqData);
    }

    public int getMacthId() {
        return macthId;
    }

    public void setMacthId(int macthId) {
        this.macthId = macthId;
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
