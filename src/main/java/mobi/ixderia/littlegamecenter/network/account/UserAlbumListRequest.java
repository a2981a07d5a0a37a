/*
 * Asks /album/get for the album of the user whose id is passed, sent as other_uid.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserAlbumListRequest extends BaseAppRequest {

    public UserAlbumListRequest(String otherId){
        addParams("other_uid",otherId);
    }

    @Override
    protected String getApiUrl() {
        return "/album/get";
    }
}
