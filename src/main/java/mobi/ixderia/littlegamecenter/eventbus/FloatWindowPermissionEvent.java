/*
 * The flag is final and set once in the constructor, so an instance cannot change after it is
 * posted.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * Posted (with true) when the user leaves a voice room from its menu, for the room's float window.
 */
public class FloatWindowPermissionEvent {
    private final boolean state;

    public FloatWindowPermissionEvent(boolean state) {
        this.state = state;
    }
}
