/*
 * Builds the frame for a CMD_PLF_DC_GETLIST_REQ request: a 28-byte header followed by a
 * MsgPlfDcGetListReq body. The page, the two header ids and the command are read from the fields
 * on each parse() call, so setters take effect on the next parse().
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketEnterDcGetListRoomMsg implements ISendable {
    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";

    private String msgId;
    /**
     * Sent as the body's page field, and 0 when setPage is never called.
     */
    private int page;

    short version = 4097;
    int length = 32;
    short seq = 1;
    short command =(short) Common.PLATFORM_CMD.CMD_PLF_DC_GETLIST_REQ.getNumber();
    short subCommand = 0;
    /**
     * Default sender and receiver ids for the header, kept unless setSrcid or setDesid replaces
     * them.
     */
    long srcid = 100016; //自己id
    long desid = 100017;

    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version),0,2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq),0,2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command),0,2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand),0,2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid),0,8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid),0,8);
        Platform.MsgPlfDcGetListReq.Builder msgPlfMessageNtf=Platform.MsgPlfDcGetListReq.newBuilder();

        // The page is the only field put into the body.
        msgPlfMessageNtf.setPage(page);

        byte[] dataBody=msgPlfMessageNtf.build().toByteArray();
        // The total covers the 28 header bytes plus the body, so a 2-byte body gives 30.
        length = dataBody.length + 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length),0,4);
        // The pieces are merged in header order, with the body starting at offset 28.
        return FormatTransfer.byteMergerAll(
                bversion,
                llength,
                bseq,
                bcommand,
                bsubcommand,
                bsrcid,
                bdesid,
                dataBody
        );
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getmTalkUserId() {
        return mTalkUserId;
    }

    public void setmTalkUserId(String mTalkUserId) {
        this.mTalkUserId = mTalkUserId;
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
    public String getmTalkUserName() {
        return mTalkUserName;
    }

    public void setmTalkUserName(String mTalkUserName) {
        this.mTalkUserName = mTalkUserName;
    }

    public String getmTalkUserAvatar() {
        return mTalkUserAvatar;
    }

    public void setmTalkUserAvatar(String mTalkUserAvatar) {
        this.mTalkUserAvatar = mTalkUserAvatar;
    }
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public short getCommand() {
        return command;
    }

    /**
     * Changes only the 2-byte command in the header. Whatever command is set, parse() still builds
     * a MsgPlfDcGetListReq body.
     */
    public void setCommand(short command) {
        this.command = command;
    }
}
