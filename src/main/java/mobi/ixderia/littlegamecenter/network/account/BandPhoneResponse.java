/*
 * Parses the bind reply into a list of BindData, and getDataList always returns a list, empty when
 * nothing was parsed.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class BandPhoneResponse extends BaseAppResponse {

   private List<BindData> mDataList;

    @Override
    public void parseJsonData(String json) {
        // A null or empty body, or one starting with [], is skipped, so mDataList stays null until
        // the getter replaces it.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mDataList = mGson.fromJson(json, new TypeToken<List<BindData>>() {
            }.getType());
        }
    }
    public List<BindData> getDataList() {
        if (mDataList == null) {

            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
