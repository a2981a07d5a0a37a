/*
 * Carries an int state and an int error code, both public and writable.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class RoomBgStateChangedEvent {

    public int state;
    public int errorCode;

    public RoomBgStateChangedEvent(int state, int errorCode) {
        this.state = state;
        this.errorCode = errorCode;
    }
}
