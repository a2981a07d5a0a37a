/*
 * Builds the index time request, which adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetIndexTimeRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/index/time";
    }
}
