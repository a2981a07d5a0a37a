/*
 * Value object describing one voice-room notice by its subType, the acting user's uid and,
 * optionally, a room id or a raw OriginalData payload. Each of the three constructors sets subType
 * and uid, and each fills in at most one extra field. The type and pos fields start as null and 0
 * and change only through their setters. Apart from toString, all members are plain accessors, so
 * the class does no validation and adds no behaviour.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import com.xuhao.android.common.basic.bean.OriginalData;

public class VoiceRoomAutoTextReceiveEvent {


    /**
     * Candidate values for subType. Nothing in this class checks that subType is one of them, so
     * any string is accepted.
     */
    public static final String TYPE_EVENT_ROOM_ENTER = "type_event_room_enter";         //玩家进入房间
    public static final String TYPE_EVENT_ROOM_EXIT = "type_event_room_exit";           //玩家退出房间
    public static final String TYPE_EVENT_MAI_LEAVE = "type_event_mai_leave";           //玩家下麦
    public static final String TYPE_EVENT_MAI_REQUEST = "type_event_mai_request";       //玩家上麦,申请中
    public static final String TYPE_EVENT_MAI_SUCCESS = "type_event_mai_success";       //玩家上麦成功
    public static final String TYPE_EVENT_MAI_FORCE_LEAVE = "type_event_mai_force_leave";   //玩家下麦，通过间接的强制通知的
    public static final String TYPE_EVENT_ROOM_FORCE_EXIT = "type_event_room_force_exit";   //玩家退出，通过间接的强制通知的
    public static final String TYPE_EVENT_START_GAME = "type_event_start_game";         //房主开始游戏
    public static final String TYPE_EVENT_ROOM_SETTING_PRIVATE = "type_event_room_setting_private";//房主设置房间为私人房间
    public static final String TYPE_EVENT_AUTO_CHANGE_OWNER = "type_event_auto_change_owner";
    public static final String TYPE_EVENT_AUTO_CHANGE_TYPE = "type_event_auto_change_type";
    public static final String TYPE_EVENT_ROOM_EMOJI = "type_event_room_emoji";

    /**
     * Raw payload, public and also reachable through getData and setData. It is null unless the
     * third constructor or setData supplies it.
     */
    public OriginalData data;

    /**
     * No constructor sets type or pos, so a new instance has type null and pos 0 until their
     * setters run.
     */
    public VoiceRoomAutoTextReceiveEvent(String subType, String uid){
        this.subType = subType;
        this.uid = uid;
    }

    /**
     * Same as the two-argument form, plus a room id. data is left null here.
     */
    public VoiceRoomAutoTextReceiveEvent(String subType, String uid,String roomId){
        this.subType = subType;
        this.uid = uid;
        this.roomId = roomId;
    }

    /**
     * Carries the raw payload instead of a room id, so roomId stays null unless setRoomId is
     * called.
     */
    public VoiceRoomAutoTextReceiveEvent(String subType, String uid, OriginalData data){
        this.subType = subType;
        this.uid = uid;
        this.data = data;
    }

    /**
     * type is kept separately from subType and can be set only through setType.
     */
    private String type;
    private String subType;
    private String uid;
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * A plain int, so an event that never calls setPos reports position 0.
     */
    private int pos;        //位置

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

    /**
     * The output covers type, subType, uid and data; roomId and pos are not printed.
     */
    @Override
    public String toString() {
        return "VoiceRoomAutoTextReceiveEvent{" +
            "type='" + type + '\'' +
            ", subType='" + subType + '\'' +
            ", uid='" + uid + '\'' +
            ", data=" + data +
            '}';
    }
}
