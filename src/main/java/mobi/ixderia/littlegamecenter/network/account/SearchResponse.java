/*
 * Keeps the raw search reply body as a string, with no JSON parsing.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SearchResponse extends BaseAppResponse {

    private String userId;
    @Override
    public void parseJsonData(String userId) {
        // The parameter holds the whole reply body. An empty body, or one starting with "[]",
        // leaves the field unchanged.
        if (TextUtils.isEmpty(userId) || userId.startsWith("[]")) {
            return;
        }else {
            this.userId=userId;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
