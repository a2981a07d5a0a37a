/*
 * Builds the follow/like request for a target user, sending the integer type as a decimal string.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetLikeRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/follow/like";
    }

    public GetLikeRequest(String id, int type) {
        addParams("target_uid", id);
        addParams("type", String.valueOf(type));
    }
}
