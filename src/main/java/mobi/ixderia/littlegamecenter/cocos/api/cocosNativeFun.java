/*
 * Declares two static native methods: one receives a byte array, the other takes no arguments.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

public class cocosNativeFun {
    public static native void nativeSetResponseData(byte[] resultData);
    public static native void nativeReleaseCocos();
}
