/*
 * Builds the wallet earnings request, which adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainWalletEarnRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/wallet/my-earnings";
    }
}
