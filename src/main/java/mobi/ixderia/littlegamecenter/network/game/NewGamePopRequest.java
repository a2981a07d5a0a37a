/*
 * Requests /index/pop, passing the constructor's string unchanged as the "uid" parameter.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class NewGamePopRequest extends BaseAppRequest {


    public NewGamePopRequest(String isLoginInt) {
        addParams("uid", isLoginInt);
    }

    @Override
    protected String getApiUrl() {
        return "/index/pop";
    }
}
