/*
 * Builds the bind-info request with the given type, reading the uid from AccountManager when the
 * request is constructed.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainBindInfoRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/user/bind_info";
    }

    public GainBindInfoRequest(String type) {
        addParams("uid", AccountManager.newInstance().getLoginUid());
        addParams("type",type);
    }

}
