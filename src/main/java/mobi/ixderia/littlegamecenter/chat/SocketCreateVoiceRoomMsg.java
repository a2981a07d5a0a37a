/*
 * Builds the binary frame for a CMD_PLF_AC_CREATE_REQ request. The frame is a 28-byte header
 * followed by a protobuf MsgPlfAcCreateReq body. Callers fill the settings and the sender id
 * through the setters, and parse() then reads those fields, serializes the body and writes the
 * total length into the header. parse() changes no state other than length, so it can be called
 * again after a setter changes a value.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.FormatTransfer;

public class SocketCreateVoiceRoomMsg implements ISendable {
    short version = 4097;
    int length = 28;
    /**
     * Stays 1 for every frame, because nothing in the class changes it.
     */
    short  seq = 1;
    short  command =(short) Common.PLATFORM_CMD.CMD_PLF_AC_CREATE_REQ.getNumber();
    short  subCommand = 0;
    /**
     * Has no initializer, so the header carries 0 here unless setSrcid is called before parse().
     */
    long  srcid; //自己id
    long  desid = 0;
    private int type =1;  //方式
    private int isPrivate;
    private int isNotify;
    private int gameId;
    /**
     * Has no default, and the generated protobuf string setter rejects null. setName must
     * therefore be called before parse(), or parse() throws NullPointerException.
     */
    private String name;
    /**
     * Starts as an empty string so that parse() works when no background is set.
     */
    private String backgroundUrl="";
    private int creater;
    @Override
    public byte[] parse() {
        // Each header field is cut to its wire width: 2 bytes for each short, 8 for each id and 4
        // for the length. Together 2+4+2+2+2+8+8 make the 28-byte header.
        byte[] bversion = FormatTransfer.subBytes(FormatTransfer.toHH(version),0,2);
        byte[] bseq = FormatTransfer.subBytes(FormatTransfer.toHH(seq),0,2);
        byte[] bcommand = FormatTransfer.subBytes(FormatTransfer.toHH(command),0,2);
        byte[] bsubcommand = FormatTransfer.subBytes(FormatTransfer.toHH(subCommand),0,2);
        byte[] bsrcid = FormatTransfer.subBytes(FormatTransfer.toHH(srcid),0,8);
        byte[] bdesid = FormatTransfer.subBytes(FormatTransfer.toHH(desid),0,8);
        Platform.MsgPlfAcCreateReq.Builder msgPlfMessageNtf=Platform.MsgPlfAcCreateReq.newBuilder();
        msgPlfMessageNtf.setPriv(isPrivate);
        msgPlfMessageNtf.setType(type);
        msgPlfMessageNtf.setNotify(isNotify);
        msgPlfMessageNtf.setGameId(gameId);
        msgPlfMessageNtf.setName(name);
        msgPlfMessageNtf.setBackgroundUrl(backgroundUrl);
        msgPlfMessageNtf.setCreater(creater);
        byte[] dataBody=msgPlfMessageNtf.build().toByteArray();
        // The total counts the header as well, so a 15-byte body gives 43. It can only be computed
        // after the body is serialized, which is why the length is encoded last.
        length = dataBody.length + 28;
        byte[] llength = FormatTransfer.subBytes(FormatTransfer.toHH(length),0,4);
        // The merge order fixes the layout: version at offsets 0-1, length 2-5, seq 6-7, command
        // 8-9, subCommand 10-11, srcid 12-19, desid 20-27, and the body from 28.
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

    public void setSrcid(long srcid) {
        this.srcid = srcid;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getCreater() {
        return creater;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }
}
