/*
 * Requests /friends/friends-to-game with an integer type parameter.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetFriendsToGameRequest extends BaseAppRequest {

    /**
     * TYPE_ALL and TYPE_FRIENDS are the two type values defined here, though the constructor sends
     * any int as given.
     */
    public static final int TYPE_ALL = 0 ;
    public static final int TYPE_FRIENDS = 1 ;

    public GetFriendsToGameRequest(int type){
        addParams("type",type);
    }

    @Override
    protected String getApiUrl() {
        return "/friends/friends-to-game";
    }
}
