/*
 * Immutable event pairing an action type string with the uid it concerns, both kept as strings and
 * fixed at construction. It has exactly the same fields as VoiceRoomOptMaiEvent and
 * VoiceRoomPrivateOptMaiEvent.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A mike switched on or off: type is "type_event_micro_open" or "type_event_micro_close".
 */
public class VoiceRoomDoubleOptMaiEvent {
    private final String type;
    private final String uid;

    public VoiceRoomDoubleOptMaiEvent(String type, String uid) {
        this.type = type;
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
