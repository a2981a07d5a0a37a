/*
 * Event holding a uid and a kind string, plus an optional third string. The two-argument
 * constructor leaves subType null. The three-argument one first delegates to it, then sets
 * subType, so both paths set the first two fields the same way.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A mike invite ("type_invite") or an answer to one ("type_accept", subType the action).
 */
public class VoiceRoomReceiveMaiEvent {
    private final String uid;
    private final String type;
    private String subType;

    public VoiceRoomReceiveMaiEvent(String uid, String type) {
        this.uid = uid;
        this.type = type;
    }

    public VoiceRoomReceiveMaiEvent(String uid, String type, String subType) {
        this(uid, type);
        this.subType = subType;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }
}
