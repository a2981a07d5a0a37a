/*
 * Sends a worship action to /honour-star/worship. The uid argument goes out as "target_uid", next
 * to "game_id".
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class WorshipHonourTopStarRequest extends BaseAppRequest {

    public WorshipHonourTopStarRequest(String gameId,String uid) {
        addParams("game_id",gameId);
        addParams("target_uid",uid);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/worship";
    }
}
