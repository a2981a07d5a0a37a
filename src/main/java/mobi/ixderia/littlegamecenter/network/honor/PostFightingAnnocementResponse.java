/*
 * Keeps the set-props reply as a raw string without parsing it.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class PostFightingAnnocementResponse extends BaseAppResponse {

    private String result;

    @Override
    public void parseJsonData(String result) {
        // Empty, null or "[]"-prefixed bodies leave result null, which getResult then returns.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        this.result=result;
    }

    public String getResult() {
        return result;
    }
}
