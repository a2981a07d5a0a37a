/*
 * Frames the logout request. The header uses the LOGOUT command, while the body is a login-request
 * message that holds only the current account's uid. parse reads that uid from AccountManager at
 * call time and builds the two 8-byte id slots inline, so setSrcid and setDesid take effect on the
 * next parse.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common.PLATFORM_CMD;
import mobi.ixderia.littlegamecenter.proto.Platform.MsgPlfLoginReq;

import static mobi.ixderia.littlegamecenter.util.FormatTransfer.byteMergerAll;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.subBytes;
import static mobi.ixderia.littlegamecenter.util.FormatTransfer.toHH;

/**
 * 退出登录
 */

public class SocketLogout implements ISendable {

    protected String type;

    short version = (4096+1);
    int length = 32;
    short seq = 1;
    short command = (short)PLATFORM_CMD.CMD_PLF_LOGOUT_REQ_VALUE;
    short subCommand = 0;
    long srcid = 100016l;
    long desid = 100017l;

    @Override
    public byte[] parse() {

        byte[] ver = subBytes(toHH(version), 0, 2);
        byte[] seq1 = subBytes(toHH(seq), 0, 2);
        byte[] cmd = subBytes(toHH(command), 0, 2);
        byte[] subcmd = subBytes(toHH(subCommand), 0, 2);

        String loginUid = AccountManager.newInstance().getLoginUid();
        MsgPlfLoginReq.Builder req = MsgPlfLoginReq.newBuilder();
        // The stored login uid must be a decimal integer string. Otherwise Integer.parseInt throws
        // and no packet is produced.
        req.setUid(Integer.parseInt(loginUid));

        byte[] body = req.build().toByteArray();
        // The length is 28 header bytes plus the body, written into the 4-byte slot after the
        // version. A body of n bytes gives 28 + n.
        length = 28 + body.length;
        byte[] ret = byteMergerAll(ver, subBytes(toHH(length), 0, 4), seq1, cmd, subcmd,
                subBytes(toHH(srcid), 0, 8), subBytes(toHH(desid), 0, 8), body);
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
}
