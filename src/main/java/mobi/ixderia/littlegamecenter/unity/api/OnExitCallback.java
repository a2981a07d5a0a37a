/*
 * The two choices offered by the exit dialog: keep playing or finish.
 */
package mobi.ixderia.littlegamecenter.unity.api;

public interface OnExitCallback {
    /**
     * 继续游戏
     */
    void onGoOn();
    /**
     * 退出游戏
     */
    void onFinish();
}
