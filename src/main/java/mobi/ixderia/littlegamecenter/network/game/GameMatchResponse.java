/*
 * Parses a battle result reply into one BattleResult object, held in mDataList with a getter and
 * setter.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.BattleResult;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameMatchResponse extends BaseAppResponse {

    private BattleResult mDataList;

    @Override
    public void parseJsonData(String s) {

        // A null or empty body, or one starting with [], skips parsing and leaves the field null
        // unless setmDataList stored a value.
        if (TextUtils.isEmpty(s) ||  s.startsWith("[]")) {
            return;
        }


        mDataList =  mGson.fromJson(s,BattleResult.class);
    }

    public BattleResult getmDataList() {
        return mDataList;
    }

    public void setmDataList(BattleResult mDataList) {
        this.mDataList = mDataList;
    }
}
