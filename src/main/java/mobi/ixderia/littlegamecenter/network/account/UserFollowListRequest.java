/*
 * Queries /follow/is_follow_list with a list of user ids and a game id, each of which may be left
 * out.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class UserFollowListRequest extends BaseAppRequest{

    public UserFollowListRequest(String gameId,String uidList){
        // Each parameter is added only when non-empty, so passing null or an empty string drops
        // that key from the request.
        if(!TextUtils.isEmpty(uidList)) {
            addParams("uids",uidList);
        }

        if(!TextUtils.isEmpty(gameId)){
            addParams("gameid",gameId);
        }
    }

    @Override
    protected String getApiUrl() {
        return "/follow/is_follow_list";
    }
}
