/*
 * Builds the invite secret-words request, adding the given integer type as its one parameter.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CipherTextRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/share/invite-secret-words";
    }
    public CipherTextRequest( int type) {
        addParams("type", type);
    }
}
