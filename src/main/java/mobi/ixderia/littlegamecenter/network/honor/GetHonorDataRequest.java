/*
 * Fetches a page of honour-star journey data from /honour-star/journey, sending "page" and
 * "page_rows" with request type "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.honor;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetHonorDataRequest extends BaseAppRequest {

    public GetHonorDataRequest(int page, int pageSize) {
        addParams("page", page);
        addParams("page_rows", pageSize);
    }

    @Override
    protected String getApiUrl() {
        return "/honour-star/journey";
    }
    @Override
    public String getRequestType() {
        return "POST_FORM";

    }
}
