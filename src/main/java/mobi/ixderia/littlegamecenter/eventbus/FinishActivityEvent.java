/*
 * Carries one int finish code; the constants name six values.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 广播关闭Activity
 */

public class FinishActivityEvent {

    public static final int EXIT_SETTING_ACTIVITY = 100;
    public static final int CMD_PLF_PK_EXIT_NTF = 200; //对手退出配对
    public static final int CMD_PLF_PK_CANCEL_REP = 300; //配对取消
    /**
     * READY is 500 but GO is 400, so the values do not follow declaration order.
     */
    public static final int CMD_PLF_PK_READY_NTF_READY = 500;//准备
    public static final int CMD_PLF_PK_READY_NTF_GO = 400;//确定进入游戏
    public static final int CMD_PLF_LOGOUT_REQ = 600;//登出

    private int finishType;

    /**
     * Leaves finishType at 0, which no constant uses.
     */
    public FinishActivityEvent(){
    }

    public FinishActivityEvent(int finishType) {
        this.finishType = finishType;
    }

    public int getFinishType() {
        return finishType;
    }
}
