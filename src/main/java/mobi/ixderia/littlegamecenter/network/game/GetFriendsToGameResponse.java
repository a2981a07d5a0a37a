/*
 * Parses the friends-to-game reply into one GetFriendsToGameList, held with a getter and setter.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetFriendsToGameResponse extends BaseAppResponse {

    private GetFriendsToGameList mFriendsToGameList;

    @Override
    public void parseJsonData(String s) {
        // A null or empty body, or one starting with [], returns early, so the field keeps null or
        // whatever setmFriendsToGameList stored before.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        mFriendsToGameList = mGson.fromJson(s,GetFriendsToGameList.class);
    }

    public GetFriendsToGameList getmFriendsToGameList() {
        return mFriendsToGameList;
    }

    public void setmFriendsToGameList(GetFriendsToGameList mFriendsToGameList) {
        this.mFriendsToGameList = mFriendsToGameList;
    }
}
