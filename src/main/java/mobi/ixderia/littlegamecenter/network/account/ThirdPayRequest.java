/*
 * Builds an order-creation request for a game item purchase, sending the game, item, amount and
 * both payment choices as strings to /gameprops/create-order.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class ThirdPayRequest extends BaseAppRequest {

    /**
     * All five values are added as given, with no empty checks.
     */
    public ThirdPayRequest(String gameId, String gamePropsId, String amount, String payType, String payMethod) {
        addParams("game_id",gameId);
        addParams("game_props_id",gamePropsId);
        addParams("amount",amount);
        addParams("pay_type",payType);
        addParams("pay_method",payMethod);
    }

    @Override
    protected String getApiUrl() {
        return "/gameprops/create-order";
    }
}
