/*
 * Creates a payment order at "/pay/create-order" from four caller-supplied strings.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class PayOrderRequest extends BaseAppRequest {

    /**
     * All four values, including amount, are passed on as strings exactly as given, with no checks
     * here.
     */
    public PayOrderRequest(String productId, String amount, String payType, String payMethod) {
        addParams("product_id", productId);
        addParams("amount", amount);
        addParams("pay_type", payType);
        addParams("pay_method", payMethod);
    }

    @Override
    protected String getApiUrl() {
        return "/pay/create-order";
    }
}
