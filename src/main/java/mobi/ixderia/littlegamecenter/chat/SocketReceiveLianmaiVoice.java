/*
 * Builds the frame that answers a voice mic-link request, under CMD_PLF_MIKE_ACCEPT_REQ by
 * default; the one-argument constructor puts another command in the header and keeps the same
 * body. The Platform.MsgPlfMikeAcceptReq body names the logged-in user as speaker and mTalkUserId
 * as target, and carries the room id and a status value. Setters must run before the socket
 * library calls parse, which puts the 28-byte header in front.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketReceiveLianmaiVoice implements ISendable {
    /**
     * The target uid must parse as an int, so the empty default makes parse throw
     * NumberFormatException.
     */
    protected String mTalkUserId = "";
    protected String roomId = "";
    /**
     * Sent unchanged as the body's status; it is 0 unless setStatus is called.
     */
    private int status = 0;
    /**
     * unsigned short
     */
    short version = 0x1001;
    /**
     * unsigned int
     */
    int length = 4 + 4 + 8 + 8 + 8;
    /**
     * unsigned short
     */
    short seq = 1;
    /**
     * unsigned short
     */
    short command = (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_ACCEPT_REQ.getNumber();
    /**
     * unsigned short
     */
    short subCommand = 0;
    /**
     * unsigned long 8
     */
    long srcid = 100016l;
    /**
     * unsigned long 8
     */
    long desid = 100017l;

    public SocketReceiveLianmaiVoice() {
    }

    /**
     * The given command replaces the default in the 2-byte header field, and the body stays a
     * MsgPlfMikeAcceptReq.
     */
    public SocketReceiveLianmaiVoice(short command) {
        this.command = command;
    }

    @Override
    public byte[] parse() {
        byte[] head = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq = FormatTransfer.subBytes(FormatTransfer.toHH(this.seq), 0, 2);
        byte[] cmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.command), 0, 2);
        byte[] subcmd = FormatTransfer.subBytes(FormatTransfer.toHH(this.subCommand), 0, 2);
        byte[] srcid = FormatTransfer.subBytes(FormatTransfer.toHH(this.srcid), 0, 8);
        byte[] desid = FormatTransfer.subBytes(FormatTransfer.toHH(this.desid), 0, 8);
        // The current login uid, parsed with Integer.parseInt on each call, becomes sayUid.
        String uid = AccountManager.newInstance().getLoginUid();
        Platform.MsgPlfMikeAcceptReq.Builder builder = Platform.MsgPlfMikeAcceptReq.newBuilder();
        builder.setSayUid(Integer.parseInt(uid));
        builder.setTargetUid(Integer.parseInt(mTalkUserId));
        builder.setRoomId(roomId);
        builder.setStatus(status);

        byte[] body = builder.build().toByteArray();
        // Length is the body plus the 28 header bytes, so it equals the size of the returned
        // array.
        this.length = body.length + 4 + 4 + 8 + 8 + 4;
        byte[] len = FormatTransfer.subBytes(FormatTransfer.toHH(this.length), 0, 4);
        return FormatTransfer.byteMergerAll(head, len, seq, cmd, subcmd, srcid, desid, body);//head+length+seq+cmd+subcmd+srcid+desid+body;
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


    public String getRoomid() {
        return roomId;
    }

    /**
     * Stored in roomId, which goes into the body unchanged; a null would be rejected by the
     * protobuf string setter.
     */
    public void setRoomid(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
