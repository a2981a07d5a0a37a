/*
 * Requests the gift counts from "/gift/num"; the empty constructor adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftNumRequest extends BaseAppRequest {

    public GiftNumRequest() {

    }

    @Override
    protected String getApiUrl() {
        return "/gift/num";
    }
}
