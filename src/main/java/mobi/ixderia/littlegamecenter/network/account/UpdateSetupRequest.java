/*
 * Updates one setup value on /game/update_setup, sending the first argument as field and the
 * second as val, both unchecked.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UpdateSetupRequest extends BaseAppRequest{
    public UpdateSetupRequest(String displayHotGames,String val){
        addParams("field",displayHotGames);
        addParams("val",val);
    }

    @Override
    protected String getApiUrl() {
        return "/game/update_setup";
    }
}
