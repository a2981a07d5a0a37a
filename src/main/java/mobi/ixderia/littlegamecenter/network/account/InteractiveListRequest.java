/*
 * Asks "/interact/lists" for one page of interactions, 25 per page.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InteractiveListRequest extends BaseAppRequest {
    public InteractiveListRequest(int page) {
        // The page number is sent as a string, while page_size goes in as an int.
        addParams("page", String.valueOf(page));
        addParams("page_size", 25);
    }

    @Override
    protected String getApiUrl() {
        return "/interact/lists";
    }
}
