/*
 * Sends the album's new order to "/album/order" as one "ids" string built by the caller.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class SetAlbumOrderRequest extends BaseAppRequest {
    public SetAlbumOrderRequest(String ids) {
        addParams("ids", ids);
    }

    @Override
    protected String getApiUrl() {
        return "/album/order";
    }
}
