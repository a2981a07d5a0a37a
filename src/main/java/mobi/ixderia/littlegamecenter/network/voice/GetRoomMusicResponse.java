/*
 * Parses the saved music payload into a list of Song with Gson.
 */
package mobi.ixderia.littlegamecenter.network.voice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.network.BaseAppResponse;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

/**
 * 获取房间收藏音乐
 */
public class GetRoomMusicResponse extends BaseAppResponse {
    private List<Song> mDataList;


    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Unlike ChatListResponse, this class skips a payload starting with "[]". An empty array
        // therefore reaches callers as the fallback empty list from getDataList.
        if (data.startsWith("[]")) {
            return;
        }

        mDataList = mGson.fromJson(data, new TypeToken<List<Song>>() {
        }.getType());
    }

    public List<Song> getDataList() {
        // The empty list is created once and kept, so later calls return the same instance.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }
}
