/*
 * Builds a header-only packet: parse writes the 28-byte header with an empty body, so the length
 * field is always 28. The command defaults to AC_EXIT, and setCommand lets the same class send any
 * other command that needs no body. srcid and desid can be changed before parse like in the other
 * messages.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

/**
 * 只有包头、没有包体的消息
 */

public class SocketNoParamsMsg implements ISendable {

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_AC_EXIT_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    long desid = 100017l;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);
        byte[] srcid1 = subBytes(toHH(srcid), 0, 8);
        byte[] desid1 = subBytes(toHH(desid), 0, 8);

        // The empty array keeps the same merge call as the messages that have bodies, but it adds
        // zero bytes, so the packet is exactly 28 bytes long.
        byte[] body = new byte[0];
        // 28 + 0 = 28, which replaces the field's starting value of 32.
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

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }
}
