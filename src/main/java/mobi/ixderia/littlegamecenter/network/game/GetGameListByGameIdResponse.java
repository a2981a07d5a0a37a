/*
 * Parses the /package/config reply into one IdGetGameInfo object.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.IdGetGameInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetGameListByGameIdResponse extends BaseAppResponse {
    private IdGetGameInfo mDataList;

    @Override
    public void parseJsonData(String s) {

        // Null or empty input leaves mDataList null, and getDataList returns it with no fallback.
        if(TextUtils.isEmpty(s)){
            return;
        }

        mDataList = mGson.fromJson(s,IdGetGameInfo.class);

    }

    public IdGetGameInfo getDataList() {
        return mDataList;
    }
}
