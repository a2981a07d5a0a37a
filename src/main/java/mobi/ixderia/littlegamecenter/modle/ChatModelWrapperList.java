/*
 * Holds one offline message: an id, a msg_type string, text content or a url, two time values, and
 * optional nested parts. The nested beans repeat the ChatBody kinds under snake_case keys.
 * GameBean matches the game fields, GraphicMsgBean matches NotifiChatBody, and ShareBean matches
 * RoomInviteChatBody. A part that the message does not carry stays null, so callers must check it
 * before use.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ChatModelWrapperList implements Serializable {
    private String msg_id;
    private String msg_type;
    private String content;
    private String url;
    /**
     * chat_time is an int and create_time is a long, so the two cannot be assumed to share one
     * scale.
     */
    private int chat_time;
    private long create_time;
    private EmojData emoj;
    private GameBean game;
    private GiftData gift;
    private GraphicMsgBean graphic_msg;
    private ShareBean share;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getChat_time() {
        return chat_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public EmojData getEmoj() {
        return emoj;
    }

    public GameBean getGame() {
        return game;
    }

    public GiftData getGift() {
        return gift;
    }

    public GraphicMsgBean getGraphic_msg() {
        return graphic_msg;
    }

    public ShareBean getShare() {
        return share;
    }

    /**
     * Has the game id, name and image that GameTeamInviteChatBody sets, but no status or room id.
     */
    public static class GameBean implements Serializable {
        private String game_id;
        private String game_name;
        private String game_image;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_image() {
            return game_image;
        }
    }

    /**
     * Has the same title, pic, desc and link that NotifiChatBody sets and that ChatModelInfo
     * reads.
     */
    public static class GraphicMsgBean implements Serializable {
        private String title;
        private String pic;
        private String desc;
        private String link;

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
    }

    /**
     * Has the same four fields as RoomInviteChatBody; fromWhere defaults to 0 when it is absent.
     */
    public static class ShareBean implements Serializable {
        private String room_id;
        private String share_title;
        private String share_desc;
        private int fromWhere;

        public String getRoom_id() {
            return room_id;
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
    }
}
