/*
 * Parses the /index/pop reply into a NewGamePopData through the inherited mGson, and
 * getNewGameData returns it.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class NewGamePopResponse extends BaseAppResponse {

    private NewGamePopData gamePopData;

    @Override
    public void parseJsonData(String result) {
        // An empty or null body, or one starting with "[]", returns early and leaves gamePopData
        // null.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        gamePopData = mGson.fromJson(result, NewGamePopData.class);

    }

    public NewGamePopData getNewGameData() {
        return gamePopData;
    }
}
