/*
 * Response for the online user list, whose body is ignored, so nothing is stored.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetOnlineUserListResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(String s) {

    }
}
