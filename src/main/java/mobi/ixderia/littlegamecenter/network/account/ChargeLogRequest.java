/*
 * Builds a paged wallet charge-log request, with the rows per page fixed at 25 as page_rows.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ChargeLogRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/wallet/my-charge-log";
    }

    public ChargeLogRequest(int page) {

        addParams("page_rows", String.valueOf(25));
        addParams("page", page);

    }
}
