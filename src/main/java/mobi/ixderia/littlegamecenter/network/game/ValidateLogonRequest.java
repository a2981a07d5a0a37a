/*
 * Checks a login at /user/check_token by sending the uid and the access token as "uid" and
 * "access_token".
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ValidateLogonRequest extends BaseAppRequest{
    public ValidateLogonRequest(String uid, String accessToken) {
        addParams("uid", uid);
        addParams("access_token", accessToken);
    }

    @Override
    protected String getApiUrl() {
        return "/user/check_token";
    }
}
