/*
 * Parses the friend-list reply into one FriendsData object, which callers read through the getter
 * or replace through the setter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.FriendsData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class FriendsListResponse extends BaseAppResponse {

   FriendsData mFriendsData;

    @Override
    public void parseJsonData(String json) {
        // A skipped body leaves mFriendsData null, so the getter may return null.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mFriendsData=mGson.fromJson(json, FriendsData.class);
        }
    }


    public FriendsData getmFriendsData() {
        return mFriendsData;
    }

    public void setmFriendsData(FriendsData mFriendsData) {
        this.mFriendsData = mFriendsData;
    }
}
