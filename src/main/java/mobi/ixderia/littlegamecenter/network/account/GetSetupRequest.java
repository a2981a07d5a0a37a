/*
 * Request with no parameters of its own, sent to the "/game/get_setup" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetSetupRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/game/get_setup";
    }
}
