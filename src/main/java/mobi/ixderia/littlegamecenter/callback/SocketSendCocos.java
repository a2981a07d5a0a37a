/*
 * Frames a caller-supplied byte array as an outgoing socket message. parse builds a 28-byte header
 * of version, total length, sequence, command, sub-command, source id and destination id, then
 * appends the bytes set through setByteData unchanged.
 */
package mobi.ixderia.littlegamecenter.callback;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketSendCocos implements ISendable{

    short version = 0x1001;
    /**
     * Each parse overwrites this with the real frame length.
     */
    int length = 32;
    short seq = 0x0001;
    private int   gameId;
    long srcid = 100016L;

    long desid = 100017L;
    /**
     * Default command, which setCommand can replace before parse.
     */
    short command = 8198;//消息命令
    short subCommand = 0; //消息子命令


    private byte[] byteData;

    @Override
    public byte[] parse() {

        byte[] version_byte = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_byte = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_byte = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] sub_byte = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);

        // Source and destination ids take eight bytes each, the four shorts two each and the
        // length four, which sums to the 28 added below.
        byte[] src_byte = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] dst_byte = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
        // byteData must be set before parse; a null array makes body.length throw
        // NullPointerException.
        byte[] body = byteData;
        // Length counts header plus body: a 100-byte body gives 128.
        length = body.length + 28;
        byte[] length_byte = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);

        byte[] result = FormatTransfer.byteMergerAll(version_byte,length_byte, seq_byte, command_byte, sub_byte, src_byte, dst_byte, body);

        return result;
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

    public byte[] getByteData() {
        return byteData;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }
}
