/*
 * Request with no parameters, sent to the "/user/logout" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class LogoutRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/user/logout";
    }
}
