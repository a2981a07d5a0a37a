/*
 * Requests /friends/online-guys for a game, passing its id as game_id.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetOnlineUserListRequest extends BaseAppRequest {

    String gameId;

    public GetOnlineUserListRequest(String gameId){
        this.gameId=gameId;
        addParams("game_id",gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/friends/online-guys";
    }
}
