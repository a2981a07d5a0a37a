/*
 * Implements the jiguang IMUI IMessage contract for one chat row. The constructor fixes the text
 * and type, and every other value arrives through setters. Anything not set stays null, 0 or
 * false; for example, getFromUser is null until setUserInfo is called. The fields cover share,
 * notification, emoji, image size and game messages together, matching ChatModelInfo, so one class
 * can show any body kind. getRoomId, getRoomTitle and getNotifiLink are extra readers over
 * room_id, share_title and link.
 */
package mobi.ixderia.littlegamecenter.modle;

import cn.jiguang.imui.commons.models.IMessage;
import java.io.Serializable;

/** A message as the chat list shows it; type is an IMessage.MessageType ordinal. */
public class MyMessage implements IMessage, Serializable {
    private String text;
    /**
     * Set only by the constructor, so a message never changes kind; showing another kind needs a
     * new MyMessage.
     */
    private int type;
    private String messageId;
    private String timeString;
    private DefaultUser userInfo;
    /**
     * Null until setMessageStatus is called, so code that reads the status must set it first.
     */
    private IMessage.MessageStatus messageStatus;
    private String mediaFilePath;
    private long duration;
    private long countTime;
    private long updateTime;
    private String updatePath;
    private String gameId;
    private String gameName;
    private String gameStatus;
    /**
     * Has no getter of its own; getRoomId is the only way to read it.
     */
    private String room_id;
    private String share_title;
    private String share_desc;
    private int fromWhere;
    private String title;
    private String pic;
    private String desc;
    private String link;
    private long emoj_id;
    private boolean is_gif;
    /**
     * Floats, the same as ChatModelInfo's width and height, so the values copy across without
     * conversion.
     */
    private float width;
    private float height;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setUserInfo(DefaultUser userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public IMessage.MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(IMessage.MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getEmoj_id() {
        return emoj_id;
    }

    public void setEmoj_id(long emoj_id) {
        this.emoj_id = emoj_id;
    }

    public boolean isIs_gif() {
        return is_gif;
    }

    public void setIs_gif(boolean is_gif) {
        this.is_gif = is_gif;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Sets only text and type; messageId and timeString stay null until their setters run, so list
     * code that keys on ids needs setMessageId first.
     */
    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    /**
     * Narrows the IUser return type to DefaultUser, so callers need no cast; it returns null until
     * setUserInfo is called.
     */
    @Override
    public DefaultUser getFromUser() {
        return userInfo;
    }

    public String getRoomId() {
        return room_id;
    }

    /**
     * Returns the same share_title that getShare_title returns.
     */
    public String getRoomTitle() {
        return share_title;
    }

    /**
     * Returns the same link that getLink returns.
     */
    public String getNotifiLink() {
        return link;
    }
}
