/*
 * Builds the frame for a CMD_PLF_AC_ENTER_REQ request: the 28-byte header plus a MsgPlfAcEnterReq
 * body. The body holds the current user's PkPlayerInfo, the target id and an enter type. Callers
 * set id and enter_type, and optionally the header ids, before parse(). parse() then reads the
 * login uid from AccountManager, serializes the body and writes the total length into the header.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketEnterRoomMsg implements ISendable {

    protected String content = "";
    protected String mTalkUserId = "";
    protected String mTalkUserName = "";
    protected String mTalkUserAvatar = "";
    /**
     * Copied into the body's enter type field, and 0 when never set.
     */
    private int enter_type;
    short version = 4097;
    int length = 32;
    short seq = 1;
    short command =(short) Common.PLATFORM_CMD.CMD_PLF_AC_ENTER_REQ.getNumber();
    short subCommand = 0;
    /**
     * Header ids that keep their defaults unless the setters replace them. They are independent of
     * the login uid placed in the body.
     */
    long srcid = 100016; //自己id
    long desid = 100017;
    private String msgId;
    /**
     * The body's id field, and 0 unless setId is called.
     */
    private int id;

    @Override
    public byte[] parse() {
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version),0,2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq),0,2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command),0,2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand),0,2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid),0,8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid),0,8);
       String loginUid = AccountManager.newInstance().getLoginUid();
        Common.PkPlayerInfo.Builder pkinfo=Common.PkPlayerInfo.newBuilder();
        // Throws NumberFormatException if the stored login uid is missing or not numeric, which
        // aborts parse().
        pkinfo.setUid(Integer.parseInt(loginUid));
        Platform.MsgPlfAcEnterReq.Builder msgPlfMessageNtf=Platform.MsgPlfAcEnterReq.newBuilder();
        msgPlfMessageNtf.setInfo(pkinfo);
        msgPlfMessageNtf.setId(id);
        msgPlfMessageNtf.setEnterType(enter_type);
        byte[] dataBody=msgPlfMessageNtf.build().toByteArray();
        // For a 12-byte body this gives 40, the full frame size.
        length = dataBody.length + 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length),0,4);
        // The merge order sets the layout: version 0-1, length 2-5, seq 6-7, command 8-9,
        // subCommand 10-11, srcid 12-19, desid 20-27, and the body from 28.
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
    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
