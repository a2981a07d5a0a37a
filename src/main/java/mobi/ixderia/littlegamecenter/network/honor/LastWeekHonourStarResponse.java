/*
 * Parses the /honour-star/star reply into a LastWeekHonourStarBean via mGson, which is exposed
 * through its getter.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class LastWeekHonourStarResponse extends BaseAppResponse {

    LastWeekHonourStarBean lastWeekHonourStarBean;

    @Override
    public void parseJsonData(String result) {
        // Empty or null bodies, and those starting with "[]", leave the bean null, so callers of
        // the getter must handle null.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        this.lastWeekHonourStarBean=mGson.fromJson(result,LastWeekHonourStarBean.class);
    }


    public LastWeekHonourStarBean getLastWeekHonourStarBean() {
        return lastWeekHonourStarBean;
    }
}
