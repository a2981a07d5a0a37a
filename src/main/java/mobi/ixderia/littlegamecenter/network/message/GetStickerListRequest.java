/*
 * Requests the sticker list from "/sticker/get" and adds no parameters.
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetStickerListRequest extends BaseAppRequest {

    @Override
    protected String getApiUrl() {
        return "/sticker/get";
    }

}
