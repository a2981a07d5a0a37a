/*
 * Builds the request for the friends-black list, which adds no parameters of its own.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class FriendsBlackRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/friends-black/get";
    }

}
