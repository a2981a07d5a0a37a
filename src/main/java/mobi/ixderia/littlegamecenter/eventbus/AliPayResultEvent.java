/*
 * Immutable pair of an int result code and an error string, both fixed at construction and read
 * only through getters.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class AliPayResultEvent {
    private int resultCode;
    private String errStr;


    public AliPayResultEvent(int resultCode, String errStr) {
        this.resultCode = resultCode;
        this.errStr = errStr;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrStr() {
        return errStr;
    }
}
