/*
 * Requests the top honour star data for a game from /honour-star/top, sending the id as game_id.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class HonourTopStarRequest  extends BaseAppRequest {

    public HonourTopStarRequest(String gameId){
        addParams("game_id",gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/top";
    }
}
