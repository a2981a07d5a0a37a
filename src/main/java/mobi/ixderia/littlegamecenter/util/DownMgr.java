/*
 * One shared flag object. The field is volatile so that a value written from a download thread is
 * seen by readers on other threads without locking.
 */
package mobi.ixderia.littlegamecenter.util;

/**
 * Whether no update download is running (true at start): UpdateManager clears it when a download
 * starts and sets it again when the download ends.
 */
public class DownMgr {

    private static final DownMgr INSTANCE = new DownMgr();
    private volatile boolean downFlag = true;

    public static DownMgr getInstance() {
        return INSTANCE;
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }
}
