/*
 * Parses the contribution-top reply into one ContributionBean through a TypeToken, and callers can
 * only read it through getResult.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetContributionListResponse extends BaseAppResponse {

   private ContributionBean result;
    @Override
    public void parseJsonData(String json) {
        // A null, empty or []-prefixed body leaves result null, so getResult may return null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            result= mGson.fromJson(json, new TypeToken<ContributionBean>() {
            }.getType());
        }
    }
    public ContributionBean getResult() {
        return result;
    }
}
