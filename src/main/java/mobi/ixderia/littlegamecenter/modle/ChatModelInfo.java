/*
 * Holds one chat message body after it is read from JSON. Every field has a getter but no setter,
 * and there is no constructor, so values get in only when the JSON is read. The field names match
 * the setters of GameTeamInviteChatBody, GiftChatBody, ImageChatBody, NotifiChatBody,
 * RoomInviteChatBody and ShareChatBody. That lets one instance read a body of any of those kinds.
 * Fields that the given kind does not carry keep their defaults: null, 0 or false.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

/** A chat message body as parsed from its JSON: the union of the fields of every ChatBody kind. */
public class ChatModelInfo implements Serializable {
    /**
     * Shared by every kind, so it is the value callers look at before trusting the kind-specific
     * fields below.
     */
    private String type;
    private String ts;
    private String id;
    private int fromSys;
    private int version;
    /**
     * A nested ChatUser object that is read from the same body; it is null when the JSON has no
     * user part.
     */
    private ChatUser userInfo;
    private String body;
    private String url;
    private String size;
    private int duration;
    /**
     * Width and height are read as floats here, while ImageChatBody declares them as String.
     */
    private float width;
    private float height;
    private String gameImage;
    private String gameName;
    private String gameStatus;
    private String gameId;
    /**
     * The snake_case names are kept as they stand because the field names are the JSON keys;
     * renaming a field would stop its key from being read.
     */
    private String room_id;
    private String title;
    private String pic;
    private String desc;
    private String link;
    private long emoj_id;
    private String emoj_url;
    /**
     * For a boolean field named is_gif, bean naming gives the getter the name isIs_gif.
     */
    private boolean is_gif;
    private String share_title;
    private String share_desc;
    private int fromWhere;
    private String giftName;
    private String giftImg;
    private long giftId;
    private long giftPrice;
    private long giftCount;
    private int animId;
    private int giftBg;

    public String getType() {
        return type;
    }

    public String getTs() {
        return ts;
    }

    public String getId() {
        return id;
    }

    public int getFromSys() {
        return fromSys;
    }

    public int getVersion() {
        return version;
    }

    public ChatUser getUserInfo() {
        return userInfo;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }

    public int getDuration() {
        return duration;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public long getEmoj_id() {
        return emoj_id;
    }

    public String getEmoj_url() {
        return emoj_url;
    }

    public boolean isIs_gif() {
        return is_gif;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public long getGiftId() {
        return giftId;
    }

    public long getGiftPrice() {
        return giftPrice;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public int getAnimId() {
        return animId;
    }

    public int getGiftBg() {
        return giftBg;
    }
}
