/*
 * Parses the gift shop payload into a list of GiftListBean with Gson and exposes it through a
 * getter that substitutes an empty list.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GiftListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GiftListResponse extends BaseAppResponse{
    private List<GiftListBean> mDataList;//礼物列表


    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        mDataList = mGson.fromJson(data, new TypeToken<List<GiftListBean>>() {
        }.getType());
    }

    public List<GiftListBean> getDataList() {
        // Null means parseJsonData got an empty payload or was never called; the empty list is
        // kept, so repeated calls return one instance.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
