/*
 * Builds the version-info request; the no-argument constructor adds no parameters, and the other
 * one adds from.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class CheckVersionRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/version/info";
    }

    public CheckVersionRequest() {

    }
    public CheckVersionRequest(int from ) {
        addParams("from", from);
    }
}
