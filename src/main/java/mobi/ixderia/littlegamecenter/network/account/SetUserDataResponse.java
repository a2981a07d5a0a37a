/*
 * Reads the updated profile from the "/user/set" reply into a UserInfo object.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SetUserDataResponse extends BaseAppResponse {

    UserInfo userInfo;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves userInfo null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        userInfo = mGson.fromJson(json, UserInfo.class);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
