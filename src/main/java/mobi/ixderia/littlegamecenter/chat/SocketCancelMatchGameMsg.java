/*
 * Builds one cancel request as bytes. parse() encodes the 28-byte header and appends a protobuf
 * MsgPlfAcCancelReq body with the uid and type. Both are set through setters before parse(); if
 * not set, they default to 0. Unlike the other request classes, srcid here is a fixed default and
 * desid is 0.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketCancelMatchGameMsg implements ISendable {

    short version = 4097;         //版本
    int length = 28;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_AC_CANCEL_REQ.getNumber();              //协议命令
    short subCommand = 0;        //子命令 默认:0
    long srcid = 100016;           //源ID（随着命令改变）
    long desid = 0;         //目标ID（随着命令改变）

    private int uid;
    private int type;


    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] src_subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);


        Platform.MsgPlfAcCancelReq.Builder msgPlfAcCancelReq = Platform.MsgPlfAcCancelReq.newBuilder();
        // uid and type are read only at this point, so setter calls after parse() affect only the
        // next encoding.
        msgPlfAcCancelReq.setUid(uid);
        msgPlfAcCancelReq.setType(type);

        byte[] msgPlfAcCancelReqData = msgPlfAcCancelReq.build().toByteArray();

        // The header widths above total 28 (2+4+2+2+2+8+8). For example, a 4-byte body gives a
        // length of 32.
        int new_length = msgPlfAcCancelReqData.length + 28;

        length = new_length;
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // The argument order is the wire order, with length second.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, src_subCommand, src_srcid, src_desid, msgPlfAcCancelReqData);
    }

    public long getSrcid() {
        return srcid;
    }

    public void setSrcid(long srcid) {
        this.srcid = srcid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
