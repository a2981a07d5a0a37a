/*
 * Both strings are fixed at construction. Subscribers read msg through getMsg, and a null msg is
 * stored as given.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * A server notice (from type "3" or "4") about the goddess's first gift; msg is the text to show.
 */
public class DoubleGodFirstGiftEvent {
    private final String msg;
    private final String fromType;

    public DoubleGodFirstGiftEvent(String msg, String fromType) {
        this.msg = msg;
        this.fromType = fromType;
    }

    public String getMsg() {
        return msg;
    }
}
