/*
 * Builds a paged request for recent battles, with the page size fixed at 25 under the key
 * pagesize.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BattleLListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/game/recent_battles";
    }

    public BattleLListRequest(int page) {
        addParams("page", String.valueOf(page));
        addParams("pagesize", 25);
    }
}
