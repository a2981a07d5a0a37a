/*
 * Holds one process-wide flag telling whether the socket session is logged in; SocketSendData
 * checks it before every send.
 */
package mobi.ixderia.littlegamecenter.util;

/**
 * socket 登录状态
 */

public class SocketLoginStatus {
    private boolean socketLoginStatus = false;
    /**
     * Created eagerly when the class initializes, so getInstance needs no locking and always
     * returns the same object.
     */
    private static SocketLoginStatus instance = new SocketLoginStatus();

    private SocketLoginStatus() {
    }

    public static SocketLoginStatus getInstance() {
        return instance;
    }

    public boolean isSocketLoginStatus() {
        return socketLoginStatus;
    }

    public void setSocketLoginStatus(boolean socketLoginStatus) {
        this.socketLoginStatus = socketLoginStatus;
    }
}
