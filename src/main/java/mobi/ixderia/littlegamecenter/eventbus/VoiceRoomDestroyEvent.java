/*
 * Immutable event recording the room id and owner id, both set once in the constructor; neither
 * value has an accessor.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The room was destroyed by the server.
 */
public class VoiceRoomDestroyEvent {
    private final int roomId;
    private final int ownerId;

    public VoiceRoomDestroyEvent(int roomId, int ownerId) {
        this.roomId = roomId;
        this.ownerId = ownerId;
    }
}
