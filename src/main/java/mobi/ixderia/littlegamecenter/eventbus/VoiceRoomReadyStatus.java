/*
 * Immutable event holding an integer type and an integer uid, both fixed in the constructor and
 * returned unchanged by the getters.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A room member's game ready state: type 1 ready, otherwise not ready.
 */
public class VoiceRoomReadyStatus {
    private final int type;
    private final int uid;

    public VoiceRoomReadyStatus(int type, int uid) {
        this.type = type;
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
