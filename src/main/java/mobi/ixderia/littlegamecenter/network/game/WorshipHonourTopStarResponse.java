/*
 * Parses the worship reply into a WorshipBean via mGson, which getWorship then returns.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.WorshipBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class WorshipHonourTopStarResponse extends BaseAppResponse {

    WorshipBean worshipBean;
    @Override
    public void parseJsonData(String result) {
        // Empty, null or "[]"-prefixed bodies are skipped, so getWorship returns null in those
        // cases.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        worshipBean = mGson.fromJson(result,WorshipBean.class);
    }

    public WorshipBean getWorship() {
        return worshipBean;
    }
}
