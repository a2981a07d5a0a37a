/*
 * Parses the recent-battles reply into a list of BattleList, and getDataList always returns a
 * list, never null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BattleList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class BattleLListResponse extends BaseAppResponse {
   private List<BattleList> mDataList;

    @Override
    public void parseJsonData(String json) {
        // A null or empty body, or one starting with [], is skipped, and getDataList then lazily
        // supplies an empty list.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mDataList = mGson.fromJson(json, new TypeToken<List<BattleList>>() {
            }.getType());
        }
    }
    public List<BattleList> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
