/*
 * Describes a red-dot update: the type is fixed at construction, while the show flag, message, uid
 * and unread count are optional extras set afterwards.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class ResetRedDotEvent {
    /**
     * Two type codes, 1 and 2; the constructor accepts any int.
     */
    public static final int RED_DOT_TYPE_MESSAGE = 1;
    public static final int RED_DOT_TYPE_USER = 2;

    private int redDotType;
    /**
     * The extras default to false, null and 0, which read the same as explicitly set values.
     */
    private boolean needShowRedDot;
    private String msg;
    private String uid;
    private int unReadCount;

    public ResetRedDotEvent(int redDotType) {
        this.redDotType = redDotType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getRedDotType() {
        return redDotType;
    }

    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(boolean needShowRedDot) {
        this.needShowRedDot = needShowRedDot;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
