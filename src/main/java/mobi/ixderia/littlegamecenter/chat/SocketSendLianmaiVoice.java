/*
 * Builds a frame for one of two mike requests between the logged-in user and mTalkUserId in room
 * roomId. The command decides the body: the invite command builds MsgPlfMikeInviteReq, and any
 * other value builds MsgPlfMikeQuitReq with the same three fields. parse() stores the serialized
 * body in sendMsg and puts the 28-byte header in front, with length set to 28 plus the body size.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketSendLianmaiVoice implements ISendable {
    protected String       mTalkUserId    = "";
    /**
     * Passed to the body as is. A null set through setRoomid makes the protobuf setter throw
     * NullPointerException.
     */
    protected String roomId = "";
    short        version        = 0x1001;
    int          length         = 32;
    short        seq            = 1;
    short        command        = (short) Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber();
    short        subCommand     = 0;
    long        srcid          = 100016;
    long        desid          = 100017;
    /**
     * Holds the body from the last parse(). Each call replaces it.
     */
    byte[] sendMsg;


    public SocketSendLianmaiVoice() {
    }

    /**
     * Replaces the default invite command. Any value other than the invite command makes parse()
     * build a quit request.
     */
    public SocketSendLianmaiVoice(short mcommand) {

        this.command = mcommand;

    }

    @Override
    public byte[] parse() {
        byte[] firstField = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] secondField = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] thirdField = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] fourthField = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);
        byte[] fifthField = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] sixthField = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);

        // A null or non-numeric uid, like an unset mTalkUserId, makes Integer.parseInt throw in
        // either branch.
        String fromId = AccountManager.newInstance().getLoginUid();
        // Only an exact match with the invite command builds an invite. Every other command takes
        // the quit branch.
        if (command==(short)  Common.PLATFORM_CMD.CMD_PLF_MIKE_INVITE_REQ.getNumber()){
        Platform.MsgPlfMikeInviteReq.Builder msg = Platform.MsgPlfMikeInviteReq.newBuilder();

        msg.setSayUid(Integer.parseInt(fromId));

        msg.setTargetUid(Integer.parseInt(mTalkUserId));

        msg.setRoomId(roomId);
        sendMsg = msg.build().toByteArray();
        }else {
            Platform.MsgPlfMikeQuitReq.Builder msg = Platform.MsgPlfMikeQuitReq.newBuilder();

            msg.setSayUid(Integer.parseInt(fromId));

            msg.setTargetUid(Integer.parseInt(mTalkUserId));

            msg.setRoomId(roomId);
            sendMsg = msg.build().toByteArray();
        }


        // A 20-byte body, for example, gives a length of 48.
        length = 28 + sendMsg.length;

        byte[] secondFiled = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        return FormatTransfer.byteMergerAll(firstField, secondFiled, secondField, thirdField, fourthField, fifthField, sixthField, sendMsg);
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
     * The room id used by both the invite and the quit body.
     */
    public void setRoomid(String mRoomid) {
        this.roomId = mRoomid;
    }
}
