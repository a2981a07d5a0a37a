/*
 * Carries no data; receiving an instance is the whole signal.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * IM 连接失败
 */
public class ConnectFalseEvent {

    public ConnectFalseEvent() {
    }
}
