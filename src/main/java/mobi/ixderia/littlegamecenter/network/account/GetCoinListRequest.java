/*
 * Builds the coin-list request, which adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetCoinListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/good/coin-list";
    }
}
