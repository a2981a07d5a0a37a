/*
 * A mutable pair filled by setters: uid starts null and follow starts at 0 until they are set.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * The login user followed (1) or unfollowed (0) the user uid, so lists showing uid can update.
 */
public class FollowStateEvent {
    private String uid;
    private int follow;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
