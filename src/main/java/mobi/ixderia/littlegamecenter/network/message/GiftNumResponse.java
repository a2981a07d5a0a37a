/*
 * Parses the gift count payload into a list of GiftNumBean with Gson. With no "[]" check here, an
 * empty JSON array yields an empty list rather than a skipped parse.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GiftNumBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftNumResponse extends BaseAppResponse {
    private List<GiftNumBean> mDataList;//礼物数量列表

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        mDataList = mGson.fromJson(data, new TypeToken<List<GiftNumBean>>() {
        }.getType());
    }

    public List<GiftNumBean> getDataList() {
        // Falls back to a stored empty list when nothing was parsed, so the getter never returns
        // null.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
