/*
 * Parses the bind-info reply into a list of BindData, passing every body to Gson without the empty
 * check used elsewhere.
 */
package mobi.ixderia.littlegamecenter.network.account;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GainBindInfoResponse extends BaseAppResponse {

    private List<BindData> mDataList;

    @Override
    public void parseJsonData(String json) {
        mDataList = mGson.fromJson(json, new TypeToken<List<BindData>>() {
        }.getType());
    }

    /**
     * Turns a null parse result into an empty list, so getDataList never returns null.
     */
    public List<BindData> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        return mDataList;
    }
}
