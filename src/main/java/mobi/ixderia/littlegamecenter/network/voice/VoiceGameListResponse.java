/*
 * Parses the reply as a JSON array of VoiceGameEntity and exposes it as a list.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class VoiceGameListResponse extends BaseAppResponse {

    List<VoiceGameEntity> gameList;

    @Override
    public void parseJsonData(String jsonData) {
        if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("[]")) {
            VoiceGameEntity[] groupCategoryInfos = mGson.fromJson(jsonData, VoiceGameEntity[].class);
            // Arrays.asList returns a fixed-size list backed by the array, so add or remove on it
            // throws UnsupportedOperationException.
            gameList = Arrays.asList(groupCategoryInfos);
        }
    }

    /**
     * Null, not an empty list, for an empty body or one starting with "[]".
     */
    public List<VoiceGameEntity> getGameList() {
        return gameList;
    }
}
