/*
 * Turns the album reply into a list of AlbumItem entries, which callers read through getDataList.
 */
package mobi.ixderia.littlegamecenter.network.account;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class UserAlbumListResponse extends BaseAppResponse {
    private List<AlbumItem> mDataList;

    @Override
    public void parseJsonData(String s) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build AlbumItem objects rather than maps.
        TypeToken<List<AlbumItem>> typeToken = new TypeToken<List<AlbumItem>>() {
        };
        mDataList = mGson.fromJson(s, typeToken.getType());
    }

    public List<AlbumItem> getDataList() {
        // This never returns null: a missing list is replaced by a new empty one, which is then
        // kept for later calls.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
