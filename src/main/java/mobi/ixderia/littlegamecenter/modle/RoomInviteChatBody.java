/*
 * A room-invite message body that adds a room id, share title and description, and fromWhere to
 * ChatBody. It has only setters, and the same four fields appear in ChatModelWrapperList.ShareBean
 * and MyMessage.
 */
package mobi.ixderia.littlegamecenter.modle;

public class RoomInviteChatBody extends ChatBody {
    private String room_id;
    private String share_title;
    private String share_desc;
    private int fromWhere;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }
}
