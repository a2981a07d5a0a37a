/*
 * Builds one chat-state request covering many messages. parse walks every ChatModelWrapper and
 * every entry of its list, emitting one ChatStatusItem per entry. Each item takes the entry's
 * message id and the wrapper's uid and target uid. The request is then serialized behind the
 * shared 28-byte header with the CMD_PLF_CHAT_STATE_REQ command.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapperList;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class ChatReadStatusList implements ISendable {

    protected long msgId;
    protected long targetUid;
    protected long uid;
    /**
     * Must be set before parse; a null list throws NullPointerException there, while an empty list
     * sends a request with no items.
     */
    protected List<ChatModelWrapper> chatModelWrappers;
    short version = 0x1001;
    int length = 32;
    short seq = 0x0001;
    short command = (short)Common.PLATFORM_CMD.CMD_PLF_CHAT_STATE_REQ.getNumber();//消息命令
    short subCommand = 0; //消息子命令
    long srcid = 100016L;//发送者id
    long desid = 100017L; //目标id

    @Override
    public byte[] parse() {
        byte[] version_byte = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_byte = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_byte = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] sub_byte = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);

        // Eight-byte source and destination ids; the defaults apply unless the setters are called
        // first.
        byte[] src_byte = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);//发送者id
        byte[] dst_byte = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8); //目标id

        ChatLog.MsgChatStatusReq.Builder builder1 = ChatLog.MsgChatStatusReq.newBuilder();
        // Example: wrappers holding 3 and 1 entries produce 4 items, the first three sharing the
        // first wrapper's uid and target uid.
        for (int i = 0; i < chatModelWrappers.size(); i++) {
            List<ChatModelWrapperList> lists = chatModelWrappers.get(i).getList();
            for (int j = 0; j < lists.size(); j++) {
                ChatLog.ChatStatusItem.Builder builder = ChatLog.ChatStatusItem.newBuilder();
                // Per entry, only the message id changes; uid and target uid repeat from the
                // enclosing wrapper.
                builder.setMsgId(Long.valueOf(lists.get(j).getMsg_id()));
                builder.setUid(Long.valueOf(chatModelWrappers.get(i).getUid()));
                builder.setTargetUid(Long.valueOf(chatModelWrappers.get(i).getTarget_uid()));
                builder1.addItem(builder);
            }
        }
        // With no items the request serializes to an empty body, and length becomes 28.
        byte[] body = builder1.build().toByteArray();
        length = body.length + 28;

        // Length is written only after the body size is known; the header itself is fixed at 28
        // bytes.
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

    public List<ChatModelWrapper> getChatModelWrappers() {
        return chatModelWrappers;
    }

    public void setChatModelWrappers(List<ChatModelWrapper> chatModelWrappers) {
        this.chatModelWrappers = chatModelWrappers;
    }
}
