/*
 * Builds the header-only heartbeat packet through the socket library's pulse interface. parse()
 * encodes the seven header fields and appends no body. length therefore stays at its fixed 28,
 * which matches the header widths requested in parse().
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.libsocket.sdk.client.bean.IPulseSendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class PulseBean implements IPulseSendable {

    short version = 4097;         //版本
    int length = 28;             //数据包的长度
    short seq = 1;                 //包序
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_HEARTBEST_REQ.getNumber();             //协议命令
    short subCommand = 0;        //子命令 默认:0
    /**
     * This is a fixed default, not read from the account, unless setSrcid replaces it.
     */
    long srcid = 100016;           //源ID（随着命令改变）
    long desid = 100017;         //目标ID（随着命令改变）


    @Override
    public byte[] parse() {
        byte[] src_version = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        // Unlike the request classes, length is encoded as-is and never recomputed, because
        // nothing follows the header.
        byte[] src_length = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        byte[] src_seq = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] src_command = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] src_subCommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] src_srcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] src_desid = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
        // The argument order is the packet's byte order.
        return FormatTransfer.byteMergerAll(src_version, src_length, src_seq, src_command, src_subCommand, src_srcid, src_desid);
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
