/*
 * Request with no parameters, sent to the "/interact/clear" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveClearRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/interact/clear";
    }
}
