/*
 * Opens a play log at /single/log-begin, sending only the game id as "game_id".
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SingleLogBeginRequest extends BaseAppRequest {

    public SingleLogBeginRequest(String gameId) {
        addParams("game_id",gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/single/log-begin";
    }
}
