/*
 * Carries one public int uid, which is 0 until assigned after construction.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * description: 房间X马上推荐
 */
public class RoomFollowDialogEvent {

    public int uid;

    public RoomFollowDialogEvent() {
    }
}
