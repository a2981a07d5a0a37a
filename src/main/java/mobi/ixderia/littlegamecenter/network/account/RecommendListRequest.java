/*
 * Requests recommended friends from "/friends/recommand".
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class RecommendListRequest extends BaseAppRequest {
    public RecommendListRequest(int page) {
        addParams("page", String.valueOf(page));
        // A page size of "999" lets one request return the whole list in practice.
        addParams("pagesize", "999");
    }

    @Override
    protected String getApiUrl() {
        return "/friends/recommand";
    }
}
