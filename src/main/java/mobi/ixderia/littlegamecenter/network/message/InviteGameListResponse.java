/*
 * Parses the payload into a list of GameList models from the chat UI library with Gson.
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import cn.jiguang.imui.commons.models.GameList;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class InviteGameListResponse extends BaseAppResponse {

    private List<GameList> mDataList;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The TypeToken keeps the element type, so Gson builds GameList objects and not generic
        // maps.
        mDataList = mGson.fromJson(data, new TypeToken<List<GameList>>() {
        }.getType());
    }

    public List<GameList> getDataList() {
        // Returns a stored empty list instead of null when the payload was empty or never parsed.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
