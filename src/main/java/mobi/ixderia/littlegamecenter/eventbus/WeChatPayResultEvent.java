/*
 * Immutable pair of an int result code and an error string. Both are fixed at construction,
 * because the class exposes only getters.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class WeChatPayResultEvent {
    public WeChatPayResultEvent(int resultCode, String errStr) {
        this.resultCode = resultCode;
        this.errStr = errStr;
    }


    private int resultCode;
    private String errStr;

    public int getResultCode() {
        return resultCode;
    }


    public String getErrStr() {
        return errStr;
    }

}
