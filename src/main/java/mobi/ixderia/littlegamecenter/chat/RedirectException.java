/*
 * An unchecked exception that carries the ConnectionInfo to which a redirect points.
 */
package mobi.ixderia.littlegamecenter.chat;

import com.xuhao.android.libsocket.sdk.client.ConnectionInfo;

public class RedirectException extends RuntimeException {
    public ConnectionInfo redirectInfo;

    public RedirectException(ConnectionInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}
