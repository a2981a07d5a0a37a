/*
 * Builds the withdrawal application request, passing the cash amount and cash type strings
 * unchanged as cash and cash_type.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ApplyWithdrawalRequest extends BaseAppRequest {
    @Override
    protected String getApiUrl() {
        return "/wallet/apply-withdrawal";
    }

    public ApplyWithdrawalRequest(String cash,String cash_type ) {

        addParams("cash", cash);
        addParams("cash_type", cash_type);

    }
}
