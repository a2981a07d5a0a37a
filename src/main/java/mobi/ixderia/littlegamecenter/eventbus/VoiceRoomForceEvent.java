/*
 * Event whose kind and integer uid are fixed at construction, while the tips text is optional and
 * filled later; getTips returns null until setTips has been called.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A kick: type 0 takes uid off the mike, 1 or 2 puts uid out of the room; tips is the server's text.
 */
public class VoiceRoomForceEvent {
    private final int type;
    private final int uid;
    /**
     * The only mutable field, and the one optional value: nothing in the constructor sets it.
     */
    private String tips;

    public VoiceRoomForceEvent(int type, int uid) {
        this.type = type;
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
