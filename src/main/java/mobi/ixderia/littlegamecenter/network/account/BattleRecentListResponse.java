/*
 * Parses the recent-game reply into a list of RecentPlayResultItem, and getDataList always returns
 * a list, empty when nothing was parsed.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.RecentPlayResultItem;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class BattleRecentListResponse extends BaseAppResponse {
   private List<RecentPlayResultItem> mDataList;

    @Override
    public void parseJsonData(String json) {
        // A null or empty body, or one starting with [], is skipped, so mDataList stays null until
        // the getter fills it.
        if (!TextUtils.isEmpty(json) && !json.startsWith("[]")) {
            mDataList = mGson.fromJson(json, new TypeToken<List<RecentPlayResultItem>>() {
            }.getType());
        }
    }
    public List<RecentPlayResultItem> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
