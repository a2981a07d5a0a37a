/*
 * Hands a prebuilt byte array to the socket client's ISendable send path.
 */
package mobi.ixderia.littlegamecenter.callback;

import com.xuhao.android.common.interfacies.client.msg.ISendable;

/**
 * A packet the Unity game built itself, header included; it is sent as it is.
 */
public class SocketSendUnity implements ISendable {

    private byte[] byteData;

    @Override
    public byte[] parse() {
        // The same array is returned each time, not a copy; it is null until setByteData is
        // called.
        return byteData;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }
}
