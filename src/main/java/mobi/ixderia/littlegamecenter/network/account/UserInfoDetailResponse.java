/*
 * Parses a user profile reply into a single UserInfo.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserInfoDetailResponse extends BaseAppResponse {

    UserInfo userInfo;
    @Override
    public void parseJsonData(String s) {

        // An empty body, or one starting with [], leaves userInfo null, and getUserInfo returns it
        // as is.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }
        userInfo = mGson.fromJson(s, UserInfo.class);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
