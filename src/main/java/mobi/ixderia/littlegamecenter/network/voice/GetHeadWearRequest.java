/*
 * Asks "/headwear/image" for a headwear image by sending the given id as "id", with getRequestType
 * overridden to "POST_FORM".
 */
package mobi.ixderia.littlegamecenter.network.voice;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetHeadWearRequest extends BaseAppRequest {
    public GetHeadWearRequest(int id) {
        addParams("id", id);
    }

    @Override
    protected String getApiUrl() {
        return "/headwear/image";
    }

    @Override
    public String getRequestType() {
        return "POST_FORM";
    }

}
