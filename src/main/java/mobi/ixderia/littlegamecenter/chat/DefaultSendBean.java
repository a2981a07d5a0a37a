/*
 * Builds the platform login request. parse fetches the logged-in uid from AccountManager and the
 * access token from SpApi at call time and puts them in a MsgPlfLoginReq. It frames the serialized
 * body with the 28-byte header and the CMD_PLF_LOGIN_REQ command.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class DefaultSendBean implements ISendable {

    short version = 0x1001;
    int length = 32;
    short seq = 0x0001;
    short command = (short)Common.PLATFORM_CMD.CMD_PLF_LOGIN_REQ.getNumber();//消息命令
    short subCommand = 0; //消息子命令
    long srcid = 100016;//发送者id

    long desid = 100017; //目标id
    protected String type;



    @Override
    public byte[] parse() {
        byte[] version_byte = FormatTransfer.subBytes(FormatTransfer.toHH(version), 0, 2);
        byte[] seq_byte = FormatTransfer.subBytes(FormatTransfer.toHH(seq), 0, 2);
        byte[] command_byte = FormatTransfer.subBytes(FormatTransfer.toHH(command), 0, 2);
        byte[] sub_byte = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand), 0, 2);

        String uid = AccountManager.newInstance().getLoginUid();

        Platform.MsgPlfLoginReq.Builder builder = Platform.MsgPlfLoginReq.newBuilder();
        // Integer.parseInt throws NumberFormatException for a null, non-numeric or
        // out-of-int-range uid, so parse fails unless a numeric login uid is stored.
        builder.setUid(Integer.parseInt(uid));
        // The token is read fresh on each parse, so the next send picks up a refreshed token.
        builder.setToken(SpApi.getAccessToken());

        byte[] body = builder.build().toByteArray();
        // Header size 28 plus body: a 40-byte body gives 68.
        length = body.length + 28;

        byte[] length_byte = FormatTransfer.subBytes(FormatTransfer.toHH(length), 0, 4);
        // Ids keep the defaults above unless setSrcid or setDesid ran before parse.
        byte[] src_byte = FormatTransfer.subBytes(FormatTransfer.toHH(srcid), 0, 8);
        byte[] dst_byte = FormatTransfer.subBytes(FormatTransfer.toHH(desid), 0, 8);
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
}
