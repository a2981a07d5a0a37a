/*
 * Turns the JSON body of a pick reply into a list of GetPickBean through the inherited mGson and a
 * TypeToken that keeps the element type. parseJsonData fills the list. getDataList then hands it
 * out and never returns null.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GetPickBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetPickResponse extends BaseAppResponse{

    /**
     * Stays null until a non-empty body is parsed or getDataList first runs.
     */
    private List<GetPickBean> mDataList;
    @Override
    public void parseJsonData(String json) {
        // An empty or null body leaves the list untouched. An empty JSON array "[]" is not
        // filtered here, so Gson parses it to an empty list.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The anonymous TypeToken subclass carries List<GetPickBean> to Gson at runtime; a plain
        // List.class would give untyped maps.
        mDataList = mGson.fromJson(json,new TypeToken<List<GetPickBean>>(){}.getType());
    }

    public List<GetPickBean> getDataList() {
        // Lazily creates an empty list, so callers can iterate without a null check even when
        // nothing was parsed.
        if(null==mDataList){
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
