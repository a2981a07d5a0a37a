/*
 * Holds one int connection state set once; LOGIN_SUCCESS names 16, but any int is accepted.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM 监听连接状态
 */
public class ConnectStateChangeEvent {

    public final static int  LOGIN_SUCCESS = 16;

    private int connectState;

    public ConnectStateChangeEvent(int connectState) {
        this.connectState = connectState;
    }

    public int getConnectState() {
        return connectState;
    }
}
