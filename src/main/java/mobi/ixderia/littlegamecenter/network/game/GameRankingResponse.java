/*
 * Parses a ranking reply into a single GameRankingData object.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GameRankingData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameRankingResponse extends BaseAppResponse {

    GameRankingData gameRankingData;
    @Override
    public void parseJsonData(String s) {
        // An empty body, or one starting with [], is treated as no data, so getGameRankingData
        // returns null.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }

        gameRankingData= mGson.fromJson(s,GameRankingData.class);

    }

    public GameRankingData getGameRankingData() {
        return gameRankingData;
    }



}
