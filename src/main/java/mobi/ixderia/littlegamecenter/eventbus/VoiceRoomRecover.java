/*
 * Immutable event carrying one integer status, set in the constructor and returned unchanged by
 * getStatus.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The room recovery reply: status 0 recovered, 1 the room is closed.
 */
public class VoiceRoomRecover {
    private final int status;

    public VoiceRoomRecover(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
