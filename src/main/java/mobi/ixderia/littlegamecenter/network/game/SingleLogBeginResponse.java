/*
 * Parses the log-begin reply into a SingleLog via mGson. This is the same model type that
 * SingleLogEndResponse produces for the log-end call.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SingleLogBeginResponse extends BaseAppResponse {

    private SingleLog mSingleLog;
    @Override
    public void parseJsonData(String result) {
        // An empty or null body, or one starting with "[]", leaves mSingleLog null.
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
