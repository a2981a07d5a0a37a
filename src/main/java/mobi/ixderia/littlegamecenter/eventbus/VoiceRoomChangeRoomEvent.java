/*
 * Immutable event holding a room id and an owner id, both fixed in the constructor; only the owner
 * id can be read back, through getOwnerId.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The room's owner changed.
 */
public class VoiceRoomChangeRoomEvent {
    private final int roomId;
    private final int ownerId;

    public VoiceRoomChangeRoomEvent(int roomId, int ownerId) {
        this.roomId = roomId;
        this.ownerId = ownerId;
    }

    public int getOwnerId() {
        return ownerId;
    }
}
