/*
 * Describes one received custom message as a subtype string and a uid string, plus either a room
 * id or an OriginalData payload depending on the constructor used. All three constructors set
 * subType and uid, while type and pos are set only through setters, so they start as null and 0.
 * Receivers read the values through getters, though data is also a public field.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import com.xuhao.android.common.basic.bean.OriginalData;

/**
 * @Description 语音房自定义消息接收事件
 */

public class DoubleAutoTextReceiveEvent {
    /**
     * The TYPE_EVENT_ constants are plain string tags; nothing in this class checks that subType
     * equals one of them.
     */
    public static final String TYPE_EVENT_ROOM_ENTER = "type_event_room_enter";
    public static final String TYPE_EVENT_ROOM_EXIT = "type_event_room_exit";
    public static final String TYPE_EVENT_MAI_REQUEST = "type_event_mai_request";
    public static final String TYPE_EVENT_MAI_SUCCESS = "type_event_mai_success";
    public static final String TYPE_EVENT_MAI_FORCE_LEAVE = "type_event_mai_force_leave";
    public static final String TYPE_EVENT_MAI_LEAVE = "type_event_mai_leave";
    public static final String TYPE_EVENT_START_GAME = "type_event_start_game";
    public static final String TYPE_EVENT_AUTO_CHANGE_OWNER = "type_event_auto_change_owner";
    public static final String TYPE_EVENT_ROOM_FORCE_EXIT = "type_event_room_force_exit";
    public static final String TYPE_EVENT_AUTO_CHANGE_TYPE = "type_event_auto_change_type";

    public static final String TYPE_EVENT_ROOM_SETTING_PRIVATE = "type_event_room_setting_private";//房间由密码改为私聊

    /**
     * No constructor sets this, so it stays null until setType is called.
     */
    private String type;
    private String subType;
    private String uid;
    /**
     * Public as well as behind getData and setData, so it can change without the setter; null
     * unless the OriginalData constructor or the setter supplied it.
     */
    public OriginalData data;
    /**
     * Defaults to 0 until setPos runs, so an unset position reads the same as position 0.
     */
    private int pos;
    private String roomId;

    public DoubleAutoTextReceiveEvent(String subType, String uid) {
        this.subType = subType;
        this.uid = uid;
    }

    /**
     * Leaves data null, while the OriginalData constructor leaves roomId null, so at most one of
     * the two is set at construction.
     */
    public DoubleAutoTextReceiveEvent(String subType, String uid, String roomId) {
        this.subType = subType;
        this.uid = uid;
        this.roomId = roomId;
    }

    public DoubleAutoTextReceiveEvent(String subType, String uid, OriginalData data) {
        this.subType = subType;
        this.uid = uid;
        this.data = data;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public OriginalData getData() {
        return data;
    }

    public void setData(OriginalData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints type, subType, uid and data only; pos and roomId are not included.
        return "VoiceRoomAutoTextReceiveEvent{" +
                "type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                ", uid='" + uid + '\'' +
                ", data=" + data +
                '}';
    }
}
