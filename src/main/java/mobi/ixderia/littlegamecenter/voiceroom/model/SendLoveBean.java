/*
 * Carries a left and a right user id, each with an avatar string, plus an integer count, as a
 * plain mutable bean with no validation. The ids and count are 0 and the avatars null until set.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

public class SendLoveBean {

    /**
     * Fields pair by side: uidLeft goes with avatarLeft, and uidRight with avatarRight.
     */
    private int uidLeft;
    private int uidRight;
    private String avatarLeft;
    private String avatarRight;
    private int num;

    public int getUidLeft() {
        return uidLeft;
    }

    public void setUidLeft(int uidLeft) {
        this.uidLeft = uidLeft;
    }

    public int getUidRight() {
        return uidRight;
    }

    public void setUidRight(int uidRight) {
        this.uidRight = uidRight;
    }

    public String getAvatarLeft() {
        return avatarLeft;
    }

    public void setAvatarLeft(String avatarLeft) {
        this.avatarLeft = avatarLeft;
    }

    public String getAvatarRight() {
        return avatarRight;
    }

    public void setAvatarRight(String avatarRight) {
        this.avatarRight = avatarRight;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
