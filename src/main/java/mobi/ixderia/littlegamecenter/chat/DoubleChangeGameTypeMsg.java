/*
 * Builds a request to change the game type at a mic position. parse puts micPos and type into a
 * MsgPlfDcChangeGameReq and frames it with the 28-byte header and the CMD_PLF_DC_CHANGE_GAME_REQ
 * command. The logged-in user serves as the source id.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class DoubleChangeGameTypeMsg implements ISendable {

    short version = 0x1001;
    int length = 32;
    short seq = 0x0001;
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_DC_CHANGE_GAME_REQ.getNumber();//消息命令
    short subCommand = 0; //消息子命令
    /**
     * Evaluated when the object is constructed, so a login uid must already be stored; a null or
     * non-numeric value makes Long.parseLong throw NumberFormatException and construction fails.
     */
    long srcid = Long.parseLong(AccountManager.newInstance().getLoginUid());//操作者id

    long desid = 100017; //目标id
    int uid = 100017;
    /**
     * Defaults to 1 and is sent as-is; call setMicPos before parse to change it.
     */
    int micPos = 1; //上麦的位置
    /**
     * Sent as the request's type field; it stays 0 unless setType is called.
     */
    private int type = 0;

    @Override
    public byte[] parse() {

        byte[] version_byte = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_byte = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_byte = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] sub_byte = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);

        byte[] src_byte = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        // The destination keeps its default unless setDesid is called.
        byte[] dst_byte = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        Platform.MsgPlfDcChangeGameReq.Builder builder = Platform.MsgPlfDcChangeGameReq.newBuilder();
        builder.setMikePos(micPos);
        builder.setType(type);

        byte[] body = builder.build().toByteArray();

        // Length includes the 28-byte header: an 8-byte body gives 36.
        length = body.length + 28;
        byte[] length_byte = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        byte[] result = FormatTransfer.byteMergerAll(version_byte,length_byte, seq_byte, command_byte, sub_byte, src_byte, dst_byte, body);

        return result;
    }

    public void setUid(int uid){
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
