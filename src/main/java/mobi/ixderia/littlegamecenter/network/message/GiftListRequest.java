/*
 * Requests the gift shop list from "/gift/shop" and adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftListRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/gift/shop";
    }
}
