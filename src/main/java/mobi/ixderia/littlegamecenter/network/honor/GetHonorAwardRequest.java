/*
 * Fetches one page of honour-star awards from /honour-star/awards. The pageNum argument is sent as
 * "page_rows".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetHonorAwardRequest extends BaseAppRequest {

    public GetHonorAwardRequest(int page, int pageNum){
        addParams("page", page);
        addParams("page_rows", pageNum);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/awards";
    }
    /**
     * Overrides the request type with "POST_FORM". Every honour-star request in this package does
     * the same except LastWeekHonourStarRequest.
     */
    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}
