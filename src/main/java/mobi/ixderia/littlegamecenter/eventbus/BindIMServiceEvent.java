/*
 * Carries one int bind state; the constants name 0 and 1, and the public field stays writable
 * despite the getter.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class BindIMServiceEvent {
    public final static int  BIND = 0;
    public final static int  UN_BIND = 1;
    public int bindState;

    public BindIMServiceEvent(int bindState) {
        this.bindState = bindState;
    }

    public int getBindState() {
        return bindState;
    }
}
