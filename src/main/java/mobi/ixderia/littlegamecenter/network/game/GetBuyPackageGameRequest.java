/*
 * Requests /package/index for an integer game id, sent under the key game.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetBuyPackageGameRequest extends BaseAppRequest {

    public GetBuyPackageGameRequest(int gameId){
        addParams("game",gameId);
    }

    @Override
    protected String getApiUrl() {
        return "/package/index";
    }
}
