/*
 * Parses the game-data reply into a HonerGameOuterEntity via mGson, and the setter can replace
 * that value afterwards.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerGameOuterEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetHonorGameResponse extends BaseAppResponse {

    private HonerGameOuterEntity gameEntity;

    @Override
    public void parseJsonData(String result) {
        // Only empty or null bodies are skipped; a body beginning with "[]" is passed to fromJson
        // like any other.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        gameEntity = mGson.fromJson(result, HonerGameOuterEntity.class);
    }

    public HonerGameOuterEntity getGameEntity() {
        return gameEntity;
    }

    public void setGameEntity(HonerGameOuterEntity gameEntity) {
        this.gameEntity = gameEntity;
    }
}
