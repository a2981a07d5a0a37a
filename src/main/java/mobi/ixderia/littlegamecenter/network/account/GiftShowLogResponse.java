/*
 * Parses any of the gift, earnings or withdrawal log replies into one GiftRecordsData object.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.GiftRecordsData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftShowLogResponse extends BaseAppResponse {
    GiftRecordsData mGiftRecordsData;

    @Override
    public void parseJsonData(String json) {
        // An empty body, or one starting with "[]", leaves mGiftRecordsData null.
        if (TextUtils.isEmpty(json) || json.startsWith("[]")) {
            return;
        }
        mGiftRecordsData = mGson.fromJson(json, GiftRecordsData.class);
    }

    public GiftRecordsData getmGiftRecordsData() {
        return mGiftRecordsData;
    }

    /**
     * Lets callers replace or clear the parsed data directly.
     */
    public void setmGiftRecordsData(GiftRecordsData mGiftRecordsData) {
        this.mGiftRecordsData = mGiftRecordsData;
    }
}
