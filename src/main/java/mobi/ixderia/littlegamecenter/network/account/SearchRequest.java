/*
 * Sends the given text as the "query" parameter to the "/user/search" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SearchRequest extends BaseAppRequest{

    public SearchRequest(String userId){
        addParams("query",userId);
    }
    @Override
    protected String getApiUrl() {
        return "/user/search";
    }
}
