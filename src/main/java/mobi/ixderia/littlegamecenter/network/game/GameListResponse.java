/*
 * Parses the /index/get reply into a list of GameList entries.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GameListResponse extends BaseAppResponse{

    private List<GameList> mDataList;

    @Override
    public void parseJsonData(String s) {

        // An empty or null body returns early and leaves mDataList null.
        if(TextUtils.isEmpty(s)){
            return;
        }

        mDataList = mGson.fromJson(s,new TypeToken<List<GameList>>() {
        }.getType());

    }

    public List<GameList> getDataList() {

        // A null list is replaced by a new empty one and kept, so callers always get a list, even
        // after a skipped parse.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        return mDataList;
    }
}
