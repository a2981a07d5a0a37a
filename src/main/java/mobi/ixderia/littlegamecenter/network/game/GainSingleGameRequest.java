/*
 * Requests one game's data from /single/get, sending the id as game_id.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GainSingleGameRequest extends BaseAppRequest {

    public GainSingleGameRequest(String gameId){
        addParams("game_id",gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/single/get";
    }
}
