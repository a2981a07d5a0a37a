/*
 * Parses the web ranking reply into one GameRankWeb, exposed by a getter and setter.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetGameRankResponse extends BaseAppResponse {

    private GameRankWeb mGameRankWeb;
    @Override
    public void parseJsonData(String s) {
        // A null or empty body, or one starting with [], skips parsing and leaves mGameRankWeb as
        // it was, which is null unless set.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }
    mGameRankWeb= mGson.fromJson(s,GameRankWeb.class);
    }

    public GameRankWeb getmGameRankWeb() {
        return mGameRankWeb;
    }

    public void setmGameRankWeb(GameRankWeb mGameRankWeb) {
        this.mGameRankWeb = mGameRankWeb;
    }
}
