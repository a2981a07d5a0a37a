/*
 * Fetches a page of honour-star game data from /honour-star/game-data, sending "page" and
 * "page_rows" with request type "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetHonorGameRequest extends BaseAppRequest {

    public GetHonorGameRequest(int page, int page_rows) {
        addParams("page", page);
        addParams("page_rows", page_rows);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/game-data";
    }
    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}
