/*
 * Serializable chat line. account, message and type are fixed by the constructor and have no
 * setters, while the display details, target, emoji and expiry are filled in later through
 * setters.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;
import mobi.ixderia.littlegamecenter.proto.ChatLog;

/** One line of a voice room's chat. */
public class MessageBean implements Serializable {
    private String account;
    private String message;
    private String type;
    private String userHead;
    private String userName;
    private String sex;
    private int viewType;
    /**
     * Kept as a String, not a boolean, and returned as stored.
     */
    private String is_follow;
    /**
     * Target name and uid are both Strings and stay null unless set.
     */
    private String targetName;
    private String targetUid;
    /**
     * Holds the protobuf emoji for emoji lines; null unless set.
     */
    private ChatLog.RoomEmoji roomEmoji;
    /**
     * false until setExpire is called.
     */
    private boolean expire;

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public ChatLog.RoomEmoji getRoomEmoji() {
        return roomEmoji;
    }

    public void setRoomEmoji(ChatLog.RoomEmoji roomEmoji) {
        this.roomEmoji = roomEmoji;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    /**
     * Only these three fields are set here; every other String starts null, viewType 0 and expire
     * false.
     */
    public MessageBean(String account, String message, String type) {
        this.account = account;
        this.message = message;
        this.type = type;
    }
}
