/*
 * Sends one album photo id to the "/album/delete" path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class PostDeletePhotoRequest extends BaseAppRequest {
    public PostDeletePhotoRequest(String id) {
        addParams("id", id);
    }

    @Override
    protected String getApiUrl() {
        return "/album/delete";
    }
}
