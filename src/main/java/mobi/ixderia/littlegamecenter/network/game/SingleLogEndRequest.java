/*
 * Closes a play log at /single/log-end, forwarding the game id, score, exit, type and bid as
 * string parameters.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SingleLogEndRequest extends BaseAppRequest {

    /**
     * Every argument is sent unchanged; none is checked here for null or empty.
     */
    public SingleLogEndRequest(String gameId, String score,String exit,String type,String bid) {
        addParams("game_id",gameId);
        addParams("score",score);
        addParams("exit",exit);
        addParams("type",type);
        addParams("bid",bid);

    }

    @Override
    protected String getApiUrl() {
        return "/single/log-end";
    }
}
