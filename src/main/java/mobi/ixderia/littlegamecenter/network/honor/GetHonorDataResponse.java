/*
 * Logs the raw journey reply under the tag "honor_" and then parses it into a HonerStarEntity with
 * mGson.
 */
package mobi.ixderia.littlegamecenter.network.honor;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.honer_game.entity.HonerStarEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class GetHonorDataResponse extends BaseAppResponse {
    private HonerStarEntity starEntity;

    @Override
    public void parseJsonData(String result) {
        // Only an empty or null body is skipped. Unlike most of the sibling responses, a body
        // starting with "[]" still reaches fromJson.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LogUtils.i("honor_", "getHonorStarData=parseJsonData=" + result);
        starEntity = mGson.fromJson(result, HonerStarEntity.class);
    }

    public HonerStarEntity getStarEntity() {
        return starEntity;
    }
}
