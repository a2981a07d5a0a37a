/*
 * Carries one followed room: its numeric id, room name, a name and an avatar string. There are no
 * setters or constructor, so values arrive only through deserialization or reflection.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;

public class VoiceRoomFollowBean implements Serializable {
    private int room_id;
    private String room_name;
    private String name;
    private String avatar;

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
