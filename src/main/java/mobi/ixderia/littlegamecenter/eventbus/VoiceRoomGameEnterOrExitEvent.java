/*
 * Event whose only fixed value is its kind string, returned by getTpye. The other values are
 * filled through setters, and the kind decides which ones the poster sets, so getUid or getUids
 * return null when the poster left them unset.
 */
package mobi.ixderia.littlegamecenter.eventbus;

import java.util.List;

/**
 * A room game began ("start", with the playing uids) or one player left it ("exit", with uid and state).
 */
public class VoiceRoomGameEnterOrExitEvent {
    private final String tpye;
    /**
     * Null unless setUid is called after construction.
     */
    private String uid;
    private int state;
    /**
     * Stored as the caller's list reference, not copied; null until setUids is called.
     */
    private List<Integer> uids;

    public VoiceRoomGameEnterOrExitEvent(String tpye) {
        this.tpye = tpye;
    }

    public String getTpye() {
        return tpye;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Integer> getUids() {
        return uids;
    }

    public void setUids(List<Integer> uids) {
        this.uids = uids;
    }
}
