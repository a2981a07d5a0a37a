/*
 * Keeps a successful order reply's data text unparsed in payToken; after a reply whose code is not
 * 200 parseJsonData never runs, so payToken stays null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

/**
 * The created recharge order as JSON text; callers read its "params" (WeChat) or "content" (Alipay).
 */
public class PayOrderResponse extends BaseAppResponse {
    private String payToken;

    @Override
    public void parseJsonData(String json) {
        payToken = json;
    }

    public String getPayToken() {
        return payToken;
    }
}
