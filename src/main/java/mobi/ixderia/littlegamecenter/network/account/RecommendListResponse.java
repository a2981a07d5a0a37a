/*
 * Reads the recommendation reply into one RecommendData object through the inherited mGson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.RecommendData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class RecommendListResponse extends BaseAppResponse {
    private RecommendData recommendList;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves recommendList null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        recommendList = mGson.fromJson(json, RecommendData.class);
    }

    public RecommendData getRecommendList() {
        return recommendList;
    }

    /**
     * Lets callers replace or clear the parsed data directly.
     */
    public void setRecommendList(RecommendData recommendList) {
        this.recommendList = recommendList;
    }
}
