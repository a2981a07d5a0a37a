/*
 * Turns the score-upload reply into a SingleGameRank via mGson; the setter lets a caller replace
 * that value after parsing.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.SingleGameRank;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class SendGameScooreResponse extends BaseAppResponse {

    private SingleGameRank mSingleGameRank;
    @Override
    public void parseJsonData(String result) {
        // Empty or null bodies, and bodies starting with "[]", are skipped. getmSingleGameRank
        // then returns null unless a value was set by hand.
        if (TextUtils.isEmpty(result) || result.startsWith("[]")) {
            return;
        }
        mSingleGameRank = mGson.fromJson(result, SingleGameRank.class);
    }

    public SingleGameRank getmSingleGameRank() {
        return mSingleGameRank;
    }

    public void setmSingleGameRank(SingleGameRank mSingleGameRank) {
        this.mSingleGameRank = mSingleGameRank;
    }
}
