/*
 * Requests ranking data from /level-sys/rank.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GameRankingRequest extends BaseAppRequest {

    public GameRankingRequest(String gameId){

       // game_id is sent only when non-empty; otherwise no parameters are added.
       if(!TextUtils.isEmpty(gameId)) {
           addParams("game_id",gameId);
       }
    }

    @Override
    protected String getApiUrl() {
        return "/level-sys/rank";
    }


}
