/*
 * Flat, mutable record with a getter and setter per field and no validation: any value, including
 * null or a negative count, is stored as given. Fields that no setter has touched keep Java
 * defaults (null, 0, 0.0f, false). Two static comparators order lists by messageTimestamp in
 * opposite directions.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.Comparator;

/** One chat message or session row as the chat screens and the local database use it. */
public class ChatModel implements Serializable {
    /**
     * Raw JSON text kept alongside the parsed fields; no setter keeps the two in step.
     */
    private String bodyJson;
    /**
     * Both ChatUser references are written with the model by Java serialization. ChatUser must be
     * Serializable too, or writeObject fails with NotSerializableException when either is
     * non-null.
     */
    private ChatUser chatUser;
    private ChatUser loginUser;
    private String messageId;
    /**
     * Sort key of both comparators. An unset value is 0, so such a row lands last when sorting
     * newest first and first when sorting oldest first.
     */
    private long messageTimestamp;
    /**
     * These three are plain ints with no range check in this class, and 0 is what an unset one
     * reads.
     */
    private int messageActionType;
    private int messageState;
    private int messageType;
    private String messageContent;
    private String sessionContent;
    private int sessionType;
    /**
     * No lower bound: setUnReadCount stores negative numbers too, and nothing here increments it.
     */
    private int unReadCount;
    private String gameId;
    private String gameImage;
    private String gameName;
    /**
     * A String, so any status check against it is a text comparison.
     */
    private String gameStatus;
    /**
     * Plain int with no unit fixed in this class; 0 when unset.
     */
    private int voiceDuration;
    private String title;
    private String pic;
    private String desc;
    private String link;
    private long emoj_id;
    private String emoj_url;
    private boolean is_gif;
    /**
     * Both floats default to 0.0f. A ratio computed from width and height has to allow for that
     * zero divisor.
     */
    private float width;
    private float height;
    private String room_id;
    private String share_title;
    private String share_desc;
    private int fromWhere;
    private String giftName;
    private String giftImg;
    /**
     * A long, so counts above 2147483647 (Integer.MAX_VALUE) are kept without overflow.
     */
    private long giftCount;
    private int giftBg;
    /**
     * giftBg and animId are ints that read 0 when the model never set them.
     */
    private int animId;

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }

    public ChatUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(ChatUser loginUser) {
        this.loginUser = loginUser;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getMessageTimestamp() {
        return messageTimestamp;
    }

    public void setMessageTimestamp(long messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    public int getMessageActionType() {
        return messageActionType;
    }

    public void setMessageActionType(int messageActionType) {
        this.messageActionType = messageActionType;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getSessionContent() {
        return sessionContent;
    }

    public void setSessionContent(String sessionContent) {
        this.sessionContent = sessionContent;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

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

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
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

    public String getEmoj_url() {
        return emoj_url;
    }

    public void setEmoj_url(String emoj_url) {
        this.emoj_url = emoj_url;
    }

    /**
     * Named after the field, so bean tools derive the property name is_gif from isIs_gif.
     */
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

    public String getRoom_id() {
        return room_id;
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

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftBg() {
        return giftBg;
    }

    public void setGiftBg(int giftBg) {
        this.giftBg = giftBg;
    }

    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    /**
     * Static, so it needs no ChatModel instance. As a nested class it reads the private
     * messageTimestamp directly.
     */
    public static class ComparatorChatModelWrapper implements Comparator<ChatModel> {

        /** Sessions: newest first. */
        @Override
        public int compare(ChatModel a, ChatModel b) {
            // Arguments swapped: with a at 1000 and b at 2000 this returns 1, so a sorts after b
            // and the larger timestamp comes first. Long.compare avoids the overflow that
            // subtracting and casting to int could cause.
            return Long.compare(b.messageTimestamp, a.messageTimestamp);
        }
    }

    /**
     * Same key in natural order. Equal timestamps return 0, and Collections.sort and List.sort are
     * stable, so ties keep their input order.
     */
    public static class ComparatorChatModelWrapperAnother implements Comparator<ChatModel> {

        /** Messages of one chat: oldest first. */
        @Override
        public int compare(ChatModel a, ChatModel b) {
            // With a at 1000 and b at 2000 this returns -1, placing a first.
            return Long.compare(a.messageTimestamp, b.messageTimestamp);
        }
    }
}
