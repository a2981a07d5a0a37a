/*
 * Reads the interaction-list reply into one InteractiveList object through the inherited mGson.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.InteractiveList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class InteractiveListResponse extends BaseAppResponse {
    InteractiveList mInteractiveList;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves mInteractiveList null, so callers must
        // null-check the getter.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        mInteractiveList = mGson.fromJson(json, InteractiveList.class);
    }

    public InteractiveList getmInteractiveList() {
        return mInteractiveList;
    }

    /**
     * Lets callers replace or clear the parsed list directly.
     */
    public void setmInteractiveList(InteractiveList mInteractiveList) {
        this.mInteractiveList = mInteractiveList;
    }
}
