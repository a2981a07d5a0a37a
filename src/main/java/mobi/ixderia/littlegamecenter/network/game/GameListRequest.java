/*
 * Builds the /index/get list request from the logged-in user id, a fixed game value and a stored
 * preference flag.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameListRequest extends BaseAppRequest {

    public GameListRequest(){
        addParams("uid", AccountManager.newInstance().getLoginUid());
        // game is always sent as 0.
        addParams("game", 0);
        // game_experience is 1 when the stored buyPackageGoGame flag is true. It is 0 otherwise,
        // including when the flag was never saved, since the default passed is false.
        addParams("game_experience", SpApi.getBooleanByKey(GameApplication.getsInstance(),"buyPackageGoGame",false) ? 1 : 0);
    }

    @Override
    protected String getApiUrl() {
        return "/index/get";
    }
}
