/*
 * Parses the /package/index reply into one BuyPackageGameList object.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.BuyPackageGameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetBuyPackageGameResponse extends BaseAppResponse {

    private BuyPackageGameList mDataList;

    @Override
    public void parseJsonData(String s) {

        // Only null or empty input is skipped. A body starting with [] is not filtered here and is
        // passed to Gson.
        if(TextUtils.isEmpty(s)){
            return;
        }

        mDataList = mGson.fromJson(s,BuyPackageGameList.class);

    }

    public BuyPackageGameList getDataList() {
        return mDataList;
    }

}
