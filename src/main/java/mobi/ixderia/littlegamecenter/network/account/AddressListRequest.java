/*
 * Builds the paged request for the friends address-book endpoint, adding the page number and a
 * page size fixed at 999 as parameters.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class AddressListRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/friends/address_books";
    }

    public AddressListRequest(int page,String searchword) {

        addParams("page", String.valueOf(page));
        addParams("pagesize", String.valueOf(999));
    }
}
