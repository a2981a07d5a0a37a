/*
 * Posts to /single/set with "game_id" and a string "s", both passed through exactly as given.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetSingleGameRequest extends BaseAppRequest {

    public SetSingleGameRequest(String gameId, String s) {
        addParams("game_id", gameId);
        addParams("s", s);
    }

    @Override
    protected String getApiUrl() {
        return "/single/set";
    }
}
