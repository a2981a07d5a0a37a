/*
 * Builds a chat-state request for one message. parse wraps msgId, uid and targetUid in a single
 * ChatStatusItem and adds it to a MsgChatStatusReq. It then serializes that protobuf behind the
 * same 28-byte header used by the other messages, with the CMD_PLF_CHAT_STATE_REQ command. Fields
 * are read at parse time, so the setters must run first.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class ChatReadStatus implements ISendable {

    /**
     * Left at 0 if never set; parse sends whatever value is present.
     */
    protected long msgId;
    protected long targetUid;
    protected long uid;
    short version = 0x1001;
    int length = 32;
    short seq = 0x0001;
    short command = (short)Common.PLATFORM_CMD.CMD_PLF_CHAT_STATE_REQ.getNumber();//消息命令
    short subCommand = 0; //消息子命令
    /**
     * Header defaults, used unless setSrcid or setDesid changes them before parse.
     */
    long srcid = 100016L;//发送者id
    long desid = 100017L; //目标id

    @Override
    public byte[] parse() {
        byte[] version_byte = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_byte = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_byte = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] sub_byte = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);

        byte[] src_byte = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);//发送者id
        byte[] dst_byte = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8); //目标id

        ChatLog.ChatStatusItem.Builder builder = ChatLog.ChatStatusItem.newBuilder();
        builder.setMsgId(msgId);
        builder.setUid(uid);
        builder.setTargetUid(targetUid);

        ChatLog.MsgChatStatusReq.Builder builder1 = ChatLog.MsgChatStatusReq.newBuilder();
        // The request holds a repeated item list; this message always sends exactly one entry.
        builder1.addItem(builder);
        byte[] body = builder1.build().toByteArray();
        // The header is 28 bytes, so a 12-byte body gives a length of 40.
        length = body.length + 28;

        // Built only after the body exists, because the length field depends on its size.
        byte[] length_byte = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        return FormatTransfer.byteMergerAll(version_byte,length_byte, seq_byte, command_byte, sub_byte, src_byte, dst_byte, body);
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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
