/*
 * Parses the log-end reply into a SingleLog through mGson, and the setter allows the result to be
 * overridden.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SingleLogEndResponse  extends BaseAppResponse {

    private SingleLog mSingleLog;
    @Override
    public void parseJsonData(String result) {
        // Skips empty or null bodies and those beginning with "[]", in which case getmSingleLog
        // returns null.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        mSingleLog = mGson.fromJson(result,SingleLog.class);
    }

    public SingleLog getmSingleLog() {
        return mSingleLog;
    }

    public void setmSingleLog(SingleLog mSingleLog) {
        this.mSingleLog = mSingleLog;
    }
}
