/*
 * Parses the address-book reply into a list of AddressData, and hands callers a list that is never
 * null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.AddressData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class AddressListResponse extends BaseAppResponse {

   private List<AddressData> mDataList;

    @Override
    public void parseJsonData(String json) {
        // A null or empty body, or one starting with [], skips parsing and leaves mDataList null
        // on a fresh response.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mDataList = mGson.fromJson(json, new TypeToken<List<AddressData>>() {
            }.getType());
        }
    }
    public List<AddressData> getDataList() {
        // Swaps a null list for an empty one, so callers can iterate without checking.
        if (mDataList == null) {

            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
