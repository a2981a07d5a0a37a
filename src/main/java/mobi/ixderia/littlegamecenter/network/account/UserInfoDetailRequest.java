/*
 * Fetches a user profile from /user/get.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserInfoDetailRequest extends BaseAppRequest {

    public UserInfoDetailRequest(String otherUserId) {
        // When no id is given, other_uid is omitted and no parameters are added.
        if(!TextUtils.isEmpty(otherUserId)) {
            addParams("other_uid",otherUserId);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/user/get";
    }
}
