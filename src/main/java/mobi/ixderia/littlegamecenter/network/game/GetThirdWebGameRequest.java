/*
 * Builds a GET request whose path comes from the caller through getApiUrlWithoutLoginServer. It
 * sends the logged-in user id and a token made from the given main URL and the stored access
 * token.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetThirdWebGameRequest extends BaseAppRequest {
    private String   loginUrlPath;

    public GetThirdWebGameRequest(String mainUrl, String loginUrlPath){
       this.loginUrlPath=loginUrlPath;
        addParams("uid", AccountManager.newInstance().getLoginUid());
        // The token joins both parts with an underscore: mainUrl "abc" and access token "t1" give
        // "abc_t1".
        addParams("token", mainUrl+"_"+SpApi.getAccessToken());
    }


    @Override
    protected String getApiUrlWithoutLoginServer() {
        return loginUrlPath;
    }

    @Override
    protected String getApiUrl() {
        return "WEB_GAME";
    }

    @Override
    public String getRequestType() {
        return "GET";
    }
}
