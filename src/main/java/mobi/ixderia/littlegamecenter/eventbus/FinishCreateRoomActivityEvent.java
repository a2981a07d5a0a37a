/*
 * Carries no data; the event's type alone is the signal.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 广播关闭CreateRoomActivity
 */

public class FinishCreateRoomActivityEvent {

    public FinishCreateRoomActivityEvent(){
    }
}
