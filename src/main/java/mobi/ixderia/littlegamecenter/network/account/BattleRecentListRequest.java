/*
 * Builds the recent-game request for one other user, passing the other_uid string through
 * unchanged.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class BattleRecentListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/recent-game/get";
    }
    public BattleRecentListRequest(String other_uid) {
        addParams("other_uid", other_uid);
    }
}
