/*
 * Carries an int type and a long uid, both fixed at construction; the four constants name types
 * 100 to 400.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 连麦事件
 */
public class LianmaiActivityNewEvent {

    public static final int CMD_PLF_MIKE_REP = 100;         //请求rep & 挂断rep（通知被挂断者）
    public static final int CMD_PLF_MIKE_ACCEPT_NTF = 200;   //连麦准备好
    public static final int CMD_PLF_MIKE_INVITE_NTF = 300;   //邀请连麦
    public static final int CMD_PLF_MIKE_QUIT_NTF = 400;      //连麦挂断



    private long sayUid; //其他人的id
    private int mLianmaiType;

    /**
     * The no-argument form leaves the type at 0, matching no constant, and sayUid at 0.
     */
    public LianmaiActivityNewEvent() {
    }

    public LianmaiActivityNewEvent(int mLianmaiType, long sayUid) {
        this.mLianmaiType = mLianmaiType;
        this.sayUid = sayUid;
    }

    public int getmLianmaiType() {
        return mLianmaiType;
    }

    public long getSayUid() {
        return sayUid;
    }
}
