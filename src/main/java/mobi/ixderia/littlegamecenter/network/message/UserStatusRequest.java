/*
 * Requests "/user/status" for a pair of users, sending the two ids as "uid" and "other_uid".
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserStatusRequest extends BaseAppRequest {

    public UserStatusRequest(String uid, String other_uid) {
        addParams("uid", uid);
        addParams("other_uid", other_uid);

    }

    @Override
    protected String getApiUrl() {
        return "/user/status";
    }
}
