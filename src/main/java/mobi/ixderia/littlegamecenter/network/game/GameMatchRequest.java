/*
 * Asks /game/battle_result for the outcome of the battle whose id is sent as bid.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameMatchRequest extends BaseAppRequest {

    public GameMatchRequest(String gameFightId){
        addParams("bid",gameFightId);
    }

    @Override
    protected String getApiUrl() {
        return "/game/battle_result";
    }
}
