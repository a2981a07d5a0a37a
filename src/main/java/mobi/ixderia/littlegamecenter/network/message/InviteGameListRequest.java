/*
 * Requests the game list from "/recent-game/get-play-with-games" for the user whose id is sent as
 * "other_uid".
 */
package mobi.ixderia.littlegamecenter.network.message;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class InviteGameListRequest extends BaseAppRequest {

    public InviteGameListRequest(String otherUid) {
        addParams("other_uid", otherUid);
    }

    @Override
    protected String getApiUrl() {
        return "/recent-game/get-play-with-games";
    }
}
