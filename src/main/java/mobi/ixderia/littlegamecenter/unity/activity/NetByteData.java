/*
 * Holds one raw byte array in a public field, stored as passed.
 */
package mobi.ixderia.littlegamecenter.unity.activity;

public class NetByteData {
    public byte[] Buffer;

    public NetByteData(byte[] bytes) {
        this.Buffer = bytes;
    }
}
